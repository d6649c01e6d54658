/*
 * Binds the themes screen's buttons, list, progress bar and message in one pass over
 * activity_themes. Unlike its siblings it has a single inflate with no parent, so the root always
 * comes back detached and the caller attaches it. bind checks six ids in the order of the fields
 * and throws on the first one that is absent. The constructor is private, so bind is the only way
 * to get an instance.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lock.app.pro.applockerpro.webmob.R;

/**
 * Typed handles for activity_themes: the themes screen's buttons, theme list, loading indicator
 * and message.
 */
public final class ActivityThemesBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final ImageView rewardButton;

    @NonNull
    public final ImageView purchaseButton;

    @NonNull
    public final RecyclerView themeList;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final TextView message;

    /**
     * Private: instances come only from bind, so every field has passed its null check.
     */
    private ActivityThemesBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
            @NonNull ImageView rewardButton, @NonNull ImageView purchaseButton,
            @NonNull RecyclerView themeList, @NonNull ProgressBar progress, @NonNull TextView message) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.rewardButton = rewardButton;
        this.purchaseButton = purchaseButton;
        this.themeList = themeList;
        this.progress = progress;
        this.message = message;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityThemesBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so layout attributes on the root element are not converted into
        // LayoutParams; whoever attaches the root sets them.
        return bind(inflater.inflate(R.layout.activity_themes, null, false));
    }

    @NonNull
    public static ActivityThemesBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so that a missing view can be reported by name.
        int id;
        // The order here follows the constructor arguments, not the alphabet. With purchase_button
        // and message both absent, the exception names purchase_button and message is never looked
        // up.
        missingId: {
            id = R.id.back_button;
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }
            id = R.id.reward_button;
            ImageView rewardButton = ViewBindings.findChildViewById(rootView, id);
            if (rewardButton == null) {
                break missingId;
            }
            id = R.id.purchase_button;
            ImageView purchaseButton = ViewBindings.findChildViewById(rootView, id);
            if (purchaseButton == null) {
                break missingId;
            }
            id = R.id.theme_list;
            RecyclerView themeList = ViewBindings.findChildViewById(rootView, id);
            if (themeList == null) {
                break missingId;
            }
            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }
            id = R.id.message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }
            // rootView must be a ConstraintLayout, or this cast throws ClassCastException after
            // all six lookups have already passed.
            return new ActivityThemesBinding((ConstraintLayout) rootView, backButton, rewardButton,
                    purchaseButton, themeList, progress, message);
        }
        // Resolves the failing id to its resource name, for example one ending in :id/theme_list.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
