/*
 * Binds a list of downloadable themes into RecyclerView rows and sends clicks on the rows to a
 * single listener, this adapter. Each row's root, like and download views carry the ThemeListItem
 * as their plain tag, and the root and like views also carry a string under R.id.tag_key that
 * onClick reads to choose an action: like, open a preview gallery, or download. Row state comes
 * from AppState.lockSettings, which gives the selected theme a check mark and liked themes a
 * filled heart. Like and download requests go to the ThemeActions listener, which onClick casts to
 * ThemesActivity.
 */
package app.theme;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lanvazo.lock.applockerpro.models.network.ThemeDetail;
import com.lanvazo.lock.applockerpro.models.network.ThemeListItem;
import com.lanvazo.lock.applockerpro.ui.activitys.themes.ThemesActivity;
import com.lock.app.pro.applockerpro.webmob.R;

import dialog.listener.ViewerDismissClickListener;
import dialog.listener.ThemeDownloadClickListener;

import databinding.ThemeListItemBinding;

import com.stfalcon.imageviewer.StfalconImageViewer;
import com.stfalcon.imageviewer.viewer.builder.BuilderData;

import state.AppState;

import app.lock.MainThreadTask;
import app.lock.settings.LockSettings;
import app.viewer.ViewerImageLoader;

import java.util.ArrayList;

public final class ThemeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Receives like and download requests; while it is null those clicks are ignored, and any
     * implementation other than ThemesActivity fails the cast in onClick.
     */
    public ThemeActions listener;

    /**
     * Backing list, read by position on every bind; changes to it show up only after a matching
     * notify call on the adapter.
     */
    public ArrayList<ThemeListItem> items;

    public ThemeListAdapter(ArrayList<ThemeListItem> items) {
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Every row uses the same layout, so one view type covers all positions.
        return 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of any other type are left as they are.
        ThemeViewHolder themeViewHolder = holder instanceof ThemeViewHolder ? (ThemeViewHolder) holder : null;
        if (themeViewHolder != null) {
            ThemeListItemBinding binding = themeViewHolder.binding;
            // The item goes into each clickable view's plain tag and the action name into the
            // keyed tag; onClick needs both, and because the download button gets no keyed tag it
            // falls to the download branch.
            binding.getRoot().setTag(items.get(position));
            binding.getRoot().setTag(R.id.tag_key, "showPreview");
            binding.like.setTag(R.id.tag_key, "like");
            binding.like.setTag(items.get(position));
            binding.download.setTag(items.get(position));
            binding.title.setText(items.get(position).getName());
            // A positive ad payment shows and plays the animated badge; zero or less hides it and
            // pauses the animation, so a recycled row that showed it stops playing.
            if (items.get(position).getAdPayment() > 0L) {
                binding.addPayment.setVisibility(View.VISIBLE);
                binding.addPayment.playAnimation();
            } else {
                binding.addPayment.setVisibility(View.GONE);
                LottieAnimationView addPayment = binding.addPayment;
                addPayment.pauseAnimation();
            }
            // the currently applied theme shows a check mark instead of the download arrow
            LockSettings lockSettings = AppState.lockSettings;
            ThemeDetail themeDetail;
            // The short-circuit keeps this false when the settings or the selected theme are
            // absent; the match is by numeric ID only.
            boolean selected = lockSettings != null
                    && (themeDetail = lockSettings.getSelectedTheme()) != null
                    && themeDetail.getId() == items.get(position).getId();
            if (selected) {
                binding.download.setImageResource(R.drawable.checked);
            } else {
                binding.download.setImageResource(R.drawable.arrow);
            }

            // Center-cropped, with a placeholder while loading and a fallback image if the load
            // fails.
            RequestOptions options = new RequestOptions().transform(new CenterCrop()).placeholder(R.drawable.theme_placeholder).error(R.drawable.crash);

            Context context = themeViewHolder.itemView.getContext();


            String thumbnail = items.get(position).getThumbnail();

            com.bumptech.glide.RequestBuilder<Drawable> requestBuilder = Glide.with(context).asDrawable().load(thumbnail).apply(options);

            // 10dp corner radius, rounded to whole pixels
            float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().getDisplayMetrics());
            // The guard keeps Math.round from turning NaN into a 0px radius; at density 2.0 the
            // 10dp value is 20.0 and gives 20px, and at 2.625 it is 26.25 and rounds to 26px.
            if (Float.isNaN(radius)) {
                throw new IllegalArgumentException("Cannot round NaN value.");
            }
            RoundedCorners roundedCorners = new RoundedCorners(Math.round(radius));

            requestBuilder.apply(new RequestOptions().transform(roundedCorners)).into(binding.icon);

            ImageView likeView = binding.like;
            LockSettings lockSettings1 = AppState.lockSettings;
            boolean liked = false;
            // Without settings, every heart is shown empty.
            if (lockSettings1 != null) {
                long likesId = items.get(position).getId();
                if (lockSettings1.getThemeLikes().contains(likesId)) {
                    liked = true;
                }
            }
            likeView.setImageResource(liked ? R.drawable.like : R.drawable.like_empty);
            themeViewHolder.itemView.setOnClickListener(this);
        }
    }

    @Override
    public final void onClick(View v) {

        // Views whose tag is not a ThemeListItem, and a null view, are ignored.
        ThemeListItem theme = null;

        Object object = v != null ? v.getTag() : null;
        if (object instanceof ThemeListItem) {
            theme = (ThemeListItem) object;
        }
        if (theme != null && v != null) {
            // The keyed tag picks the action; a tagged view with no keyed string, such as the
            // download button, reaches the final else branch.
            if ("like".equals(v.getTag(R.id.tag_key))) {
                ThemeActions themeActions = this.listener;
                if (themeActions != null) {
                    ((ThemesActivity) themeActions).onLikeClicked(theme);
                }
            } else if ("showPreview".equals(v.getTag(R.id.tag_key))) {
                // A null or empty preview list makes a tap on the row do nothing.
                int size = 0;
                if (theme.getPreview() != null)  size = theme.getPreview().size();
                if (size > 0) {
                    // Selectors 0 and 1 are handed to the overlay's download button and like icon
                    // below.
                    ThemeSelectAction downloadAction = new ThemeSelectAction(this, 0);
                    ThemeSelectAction likeAction = new ThemeSelectAction(this, 1);
                    // Inflated without a parent, so the overlay stays detached until the image
                    // viewer hosts it over the images.
                    View overlay = View.inflate(v.getContext(), R.layout.theme_slide_show_overlay, null);
                    // viewId always holds the ID being looked up, so the exception below names the
                    // first view missing from the overlay layout.
                    int viewId = R.id.btn_download;
                    Button downloadBtn = (Button) ViewBindings.findChildViewById(overlay, R.id.btn_download);
                    if (downloadBtn != null) {
                        viewId = R.id.close_btn;
                        AppCompatImageView closeBtn = (AppCompatImageView) ViewBindings.findChildViewById(overlay, R.id.close_btn);
                        if (closeBtn != null) {
                            viewId = R.id.desc;
                            TextView desc = (TextView) ViewBindings.findChildViewById(overlay, R.id.desc);
                            if (desc != null) {
                                viewId = R.id.like_icon;
                                AppCompatImageView likeIcon = (AppCompatImageView) ViewBindings.findChildViewById(overlay, R.id.like_icon);
                                if (likeIcon != null) {
                                    viewId = R.id.mup;
                                    View mup = ViewBindings.findChildViewById(overlay, R.id.mup);
                                    if (mup != null) {
                                        viewId = R.id.title;
                                        TextView titleView = (TextView) ViewBindings.findChildViewById(overlay, R.id.title);
                                        if (titleView != null) {
                                            // Reached only when all six overlay views were found;
                                            // the cast assumes the layout's root is a
                                            // ConstraintLayout.
                                            ConstraintLayout layout = (ConstraintLayout) overlay;
                                            boolean liked = false;
                                            LockSettings lockSettings = AppState.lockSettings;
                                            if (lockSettings != null) {
                                                long id = theme.getId();
                                                // The heart follows the same rule as the list rows:
                                                // it is filled when the theme ID is in the saved
                                                // likes.
                                                liked = lockSettings.getThemeLikes().contains(id);
                                            }
                                            likeIcon.setImageResource(liked ? R.drawable.like : R.drawable.like_empty);
                                            titleView.setText(theme.getName());
                                            // The description is formatted from the theme's like
                                            // and use counts.
                                            desc.setText(v.getContext() != null ? v.getContext().getString(R.string.theme_detail_desc, theme.getLikes(), theme.getUses()) : null);
                                            // The two ViewerImageLoader instances, with 9 and 10,
                                            // serve as the gallery's image loader and its
                                            // image-change listener.
                                            StfalconImageViewer.Builder gallery = new StfalconImageViewer.Builder(v.getContext(), theme.getPreview(), new ViewerImageLoader(9));
                                            ViewerImageLoader changeListener = new ViewerImageLoader(10);

                                            BuilderData viewerConfig = gallery.config;
                                            viewerConfig.imageChangeListener = changeListener;
                                            viewerConfig.overlayView = layout;
                                            // With swipe-to-dismiss off, the overlay's close
                                            // button, wired below, dismisses the viewer.
                                            viewerConfig.swipeToDismissAllowed = false;
                                            int background = ContextCompat.getColor(v.getContext(), R.color.back_ground);
                                            viewerConfig.backgroundColor = background;
                                            // show() displays the gallery and returns the viewer,
                                            // which the overlay buttons below need to act on it.
                                            StfalconImageViewer viewer = gallery.show();



                                            // Both overlay buttons use the same listener class;
                                            // selector 0 with the download action and 1 with the
                                            // like action decide what runs, and each gets the item
                                            // and the open viewer.
                                            downloadBtn.setOnClickListener(new ThemeDownloadClickListener(downloadAction, 0, theme, viewer));


                                            likeIcon.setOnClickListener(new ThemeDownloadClickListener(likeAction, 1, theme, viewer));
                                            closeBtn.setOnClickListener(new ViewerDismissClickListener(viewer, 0));


                                            ArrayList<String> preview = theme.getPreview();

                                            // A delayed MainThreadTask is scheduled with the
                                            // viewer only when there is more than one preview
                                            // image; it runs on the main thread after 2000 ms.
                                            if ((preview != null ? preview.size() : 0) > 1) {
                                                // retry until the main looper accepts the delayed slideshow runnable
                                                Handler handler = new Handler(Looper.getMainLooper());
                                                while (!handler.postDelayed(new MainThreadTask(viewer, 15), 2000L)) {
                                                }
                                            }
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Reached only after a null lookup, with viewId still holding that view's ID;
                    // a missing close_btn, for example, is reported by its resource name.
                    String missingId = overlay.getResources().getResourceName(viewId);
                    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                }
            } else {
                // Any other tagged view, here the download button, asks the listener to download
                // the item.
                ThemeActions themeActions = this.listener;
                if (themeActions != null) {
                    ((ThemesActivity) themeActions).onDownloadClicked(theme);
                }
            }
        }
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.theme_list_item, parent, false);
        // Same pattern as in onClick: viewId names the view being looked up, so a layout without it
        // fails with its resource name.
        int viewId = R.id.add_payment;

        LottieAnimationView addPayment = (LottieAnimationView) ViewBindings.findChildViewById(itemView, R.id.add_payment);

        if (addPayment == null) {} else {
            viewId = R.id.download;

            ImageView download = (ImageView)ViewBindings.findChildViewById(itemView, R.id.download);

            if (download == null) {} else {
                viewId = R.id.icon;

                AppCompatImageView icon = (AppCompatImageView)ViewBindings.findChildViewById(itemView, R.id.icon);

                if (icon == null) {} else {
                    viewId = R.id.like;

                    ImageView like = (ImageView)ViewBindings.findChildViewById(itemView, R.id.like);

                    if (like == null) {} else {
                        viewId = R.id.title;

                        TextView title = (TextView)ViewBindings.findChildViewById(itemView, R.id.title);

                        if (title == null) {} else {

                            // All five children were found; the binding is built by hand from
                            // them, and the adapter listens on the download, like and root views.
                            ThemeListItemBinding binding = new ThemeListItemBinding((ConstraintLayout)itemView, addPayment, download, icon, like, title);
                            ThemeViewHolder themeViewHolder = new ThemeViewHolder(binding);

                            ThemeListItemBinding themeItemBinding = themeViewHolder.binding;
                            themeItemBinding.download.setOnClickListener(this);
                            themeItemBinding.like.setOnClickListener(this);
                            themeItemBinding.getRoot().setOnClickListener(this);

                            return themeViewHolder;
                        }
                    }
                }
            }
        }

        // Any null lookup ends here, with viewId naming the first missing child.
        String missingId = itemView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));

    }
}
