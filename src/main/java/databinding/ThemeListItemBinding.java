/*
 * Gives typed access to the five child views of the theme_list_item layout and to its root.
 * inflate creates the layout without attaching it, adds it to the parent only when asked, and
 * hands the root to bind. bind finds every child by id and builds the binding only when all five
 * exist; otherwise it throws, naming the first id it could not find. All fields are final and set
 * once by the constructor, so a binding keeps pointing at the views it was built with.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.lock.app.pro.applockerpro.webmob.R;

/**
 * Typed handles for theme_list_item, one row of the theme list: thumbnail, title, like and
 * download buttons and the ad-payment animation.
 */
public final class ThemeListItemBinding implements ViewBinding {
    /**
     * Kept private and returned by getRoot; its type is ConstraintLayout because bind casts the
     * root view to that type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LottieAnimationView addPayment;

    @NonNull
    public final ImageView download;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final ImageView like;

    @NonNull
    public final TextView title;

    /**
     * Public because ThemeListAdapter looks the views up itself and builds the binding
     * directly, in this argument order; bind does the same lookups.
     */
    public ThemeListItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull LottieAnimationView addPayment, @NonNull ImageView download,
            @NonNull AppCompatImageView icon, @NonNull ImageView like, @NonNull TextView title) {
        this.rootView = rootView;
        this.addPayment = addPayment;
        this.download = download;
        this.icon = icon;
        this.like = like;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ThemeListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has nothing to build the root's layout params from, so
        // the layout_width and layout_height written on the layout's root are dropped.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ThemeListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached: when asked to attach, the inflater would return the parent and
        // bind would search the wrong view. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.theme_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ThemeListItemBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so that a missing view can be reported by name.
        int id;
        // Every failed lookup breaks out of this labelled block past the return, leaving id set to
        // the missing view's id; for example, with no like view present id holds R.id.like and the
        // message names it.
        missingId: {
            id = R.id.add_payment;
            LottieAnimationView addPayment = ViewBindings.findChildViewById(rootView, id);
            if (addPayment == null) {
                break missingId;
            }

            id = R.id.download;
            ImageView download = ViewBindings.findChildViewById(rootView, id);
            if (download == null) {
                break missingId;
            }

            id = R.id.icon;
            AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.like;
            ImageView like = ViewBindings.findChildViewById(rootView, id);
            if (like == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // rootView must be a ConstraintLayout; any other type throws a ClassCastException.
            return new ThemeListItemBinding((ConstraintLayout) rootView, addPayment, download, icon,
                    like, title);
        }
        // getResourceName gives the full name in package:type/entry form, so the message shows the
        // id's entry name rather than its number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
