/*
 * Binds a mixed list of Application rows to a RecyclerView, where each row's item type picks one
 * of three holders: ADV rows, app rows with name, icon and lock animation, and section header
 * rows. App and section holders store themselves as their view's tag, so onClick and onTouch,
 * registered here on the row views, get back to the holder and, through its adapter position, to
 * the Application in apps. Tapping an app row animates the lock and toggles it through
 * AppLockManager, unless lockSettings reports no first tap yet, in which case the tap is only
 * recorded and a LockStateChangedEvent is posted.
 */
package app.applist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.lanvazo.lock.applockerpro.models.Application;
import com.lanvazo.lock.applockerpro.utils.MSettings;
import com.cylanex.sharedPreferences.Settings;
import com.lock.app.pro.applockerpro.webmob.R;

import java.util.ArrayList;
import java.util.List;

import mainscreen.LockStateChangedEvent;

import app.lock.settings.AppLockManager;
import app.lock.settings.LockSettings;

import org.greenrobot.eventbus.EventBus;

import state.AppState;
import com.lanvazo.lock.applockerpro.utils.AppUtils;
import kotlin.jvm.internal.Intrinsics;

public final class AppListAdapter extends RecyclerView.Adapter implements View.OnClickListener, View.OnTouchListener {
    /**
     * Current rows, replaced as a whole by updateList and read by position in binding and click
     * handling.
     */
    public List apps;

    public AppListAdapter(ArrayList arrayList) {
        this.apps = arrayList;
    }

    /**
     * Shows another list (a filter or a search result) and binds every row again.
     */
    public final void updateList(List list) {
        this.apps = list;
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return this.apps.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // The ordinal of the row's item type is the view type, and onCreateViewHolder compares
        // against the same ordinals, so the two must stay in step.
        return ((Application) this.apps.get(position)).getItemType().ordinal();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AppViewHolder appHolder;
        SectionViewHolder sectionViewHolder;
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        // ADV holders match neither this branch nor the section branch, so they are left as
        // inflated.
        if (viewHolder instanceof AppViewHolder) {
            appHolder = (AppViewHolder) viewHolder;
        } else {
            appHolder = null;
        }
        if (appHolder != null) {
            TextView nameView = appHolder.appName;
            Context nameContext = nameView.getContext();
            Intrinsics.checkNotNullExpressionValue(nameContext, "it.appName.context");
            nameView.setText(((Application) this.apps.get(position)).getName(nameContext));
            Application iconApp = (Application) this.apps.get(position);
            ImageView iconView = ((AppViewHolder) viewHolder).appIcon;
            Context iconContext = iconView.getContext();
            Intrinsics.checkNotNullExpressionValue(iconContext, "holder.appIcon.context");
            Drawable drawable = iconApp.getDrawable(iconContext);
            appHolder.appIcon.setImageDrawable(drawable);
            Application lockApp = (Application) this.apps.get(position);
            Context lockContext = iconView.getContext();
            Intrinsics.checkNotNullExpressionValue(lockContext, "holder.appIcon.context");
            // The lock state is read from the Application with the view's context on every bind,
            // not kept in the holder.
            boolean isLocked = lockApp.isLocked(lockContext);
            LottieAnimationView lottieAnimationView = appHolder.lockAnimation;
            // frame 90 shows the locked state, frame 79 the unlocked one
            int lockFrame;
            if (isLocked) {
                lockFrame = 90;
            } else {
                lockFrame = 79;
            }
            lottieAnimationView.setFrame(lockFrame);
            Application tintApp = (Application) this.apps.get(position);
            Context tintContext = iconView.getContext();
            Intrinsics.checkNotNullExpressionValue(tintContext, "holder.appIcon.context");
            // Locked rows get the color with alpha ff (opaque) and unlocked rows the same color
            // with alpha 00 (transparent); onClick uses the same two colors when it flips a row.
            AppUtils.tintLottie(lottieAnimationView, Color.parseColor(tintApp.isLocked(tintContext) ? "#ffFFA500" : "#00FFA500"));
        }
        if (viewHolder instanceof SectionViewHolder) {
            sectionViewHolder = (SectionViewHolder) viewHolder;
        } else {
            sectionViewHolder = null;
        }
        if (sectionViewHolder != null) {
            // The position goes under the R.id.lock key, apart from the untagged slot holding the
            // holder, and onTouch reads it back from this key.
            sectionViewHolder.itemView.setTag(R.id.lock, Integer.valueOf(position));
            Application.ItemType itemType = ((Application) this.apps.get(position)).getItemType();
            TextView sectionName = sectionViewHolder.appName;
            Context sectionContext = sectionName.getContext();
            Intrinsics.checkNotNullExpressionValue(sectionContext, "it.appName.context");
            sectionName.setText(itemType.getName(sectionContext));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Any view type other than the ADV and App ordinals gets a section holder, so a new item
        // type would show as a section row.
        if (viewType == Application.ItemType.ADV.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_list_adv_item, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "view");
            return new AdvViewHolder(view);
        } else if (viewType == Application.ItemType.App.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_list_item, parent, false);
            // onClick relies on the AppViewHolder constructor having put the holder in this view's
            // tag.
            view.setOnClickListener(this);
            return new AppViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_list_section_item, parent, false);
            view.setOnTouchListener(this);
            view.setOnClickListener(this);
            return new SectionViewHolder(view);
        }
    }

    @Override
    public final void onClick(View view) {
        Object tag;
        try {
            if (view != null) {
                tag = view.getTag();
            } else {
                tag = null;
            }
            // Only app rows act on a click; section rows carry a SectionViewHolder tag and pass
            // through without effect.
            if (tag instanceof AppViewHolder) {
                AppViewHolder appViewHolder = (AppViewHolder) tag;
                LottieAnimationView lottieAnimationView = appViewHolder.lockAnimation;
                lottieAnimationView.cancelAnimation();
                LockSettings lockSettings = AppState.lockSettings;
                // With no LockSettings in AppState the toggle branch is skipped and only the event
                // is posted.
                if (lockSettings != null && lockSettings.isFirstLockTapped()) {
                    Application application = (Application) this.apps.get(appViewHolder.getAdapterPosition());
                    Context context = view.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "v.context");
                    // The state is read before toggling, so the animation shows the coming change:
                    // a locked app plays backward from frame 90 to 79, an unlocked one forward
                    // from 79 to 90.
                    if (application.isLocked(context)) {
                        lottieAnimationView.setMinAndMaxFrame(79, 90);
                        lottieAnimationView.setFrame(90);
                        lottieAnimationView.setSpeed(-1.0f);
                        AppUtils.tintLottie(lottieAnimationView, Color.parseColor("#00FFA500"));
                    } else {
                        lottieAnimationView.setFrame(79);
                        lottieAnimationView.setMinAndMaxFrame(79, 90);
                        lottieAnimationView.setSpeed(1.0f);
                        AppUtils.tintLottie(lottieAnimationView, Color.parseColor("#ffFFA500"));
                    }
                    // The lock is toggled only when an AppLockManager instance exists; the
                    // animation plays either way.
                    AppLockManager appLockManager = AppLockManager.instance;
                    if (appLockManager != null) {
                        String packageName = ((Application) this.apps.get(appViewHolder.getAdapterPosition())).getPackageName();
                        appLockManager.toggleLock(view.getContext(), packageName);
                    }
                    lottieAnimationView.playAnimation();
                    return;
                }
                // first tap: remember it and notify listeners instead of toggling the lock
                LockSettings lockSettings2 = AppState.lockSettings;
                if (lockSettings2 != null) {
                    Settings.setSetting(MSettings.KEYS.FIRST_LOCK_TAPPED.key(), 1, lockSettings2.context);
                }
                // Listeners are told even when no LockSettings exists to record the tap.
                EventBus.getDefault().post(new LockStateChangedEvent());
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        Object tag = null;
        // Only the lifting of a finger on a section row is looked at, reading the position that
        // binding stored under R.id.lock.
        if (motionEvent != null && motionEvent.getAction() == MotionEvent.ACTION_UP) {
            if (view != null) {
                tag = view.getTag();
            }
            if (tag instanceof SectionViewHolder) {
                SectionViewHolder sectionViewHolder = (SectionViewHolder) tag;
                Object positionTag = sectionViewHolder.itemView.getTag(R.id.lock);
                Integer num = null;
                if (positionTag instanceof Integer) {
                    num = (Integer) positionTag;
                }
                if (num != null) {
                    num.intValue();
                }
            }
        }
        // Returning false leaves the event unconsumed, so the row's click listener still gets the
        // tap.
        return false;
    }
}
