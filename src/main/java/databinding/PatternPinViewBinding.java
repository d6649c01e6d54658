/*
 * Binds the lock-screen layout pattern_pin_view. Both inflate overloads lead to bind, which runs
 * fourteen lookups in alphabetical id order and returns a binding only when all of them succeed.
 * The constructor is private, so, unlike the sibling bindings with public constructors, every
 * instance has passed those checks, and each public field stays final and non-null for the
 * binding's life. A missing id comes out as a NullPointerException naming the resource; a view of
 * the wrong class comes out as a ClassCastException at the assignment that receives it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.PinLockView;
import com.cylanex.manager.views.baners.AdView;
import com.lock.app.pro.applockerpro.webmob.R;

/**
 * Typed handles for pattern_pin_view, the lock screen shown over a locked app: background,
 * app icon and name, pattern and PIN pads, error text, fingerprint button and overlay,
 * forgot/recover/options buttons, like button and the banner ad container.
 */
public final class PatternPinViewBinding implements ViewBinding {
    /**
     * Reached only through getRoot; all fourteen public views are found beneath it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView appIcon;

    @NonNull
    public final TextView appNameText;

    @NonNull
    public final ImageView backgroundImage;

    /**
     * bind only finds this ad container; the binding neither loads nor configures it.
     */
    @NonNull
    public final AdView banner;

    @NonNull
    public final TextView errorText;

    /**
     * fingerprintAnimation and likeButton have the same type, so swapping their ids in the layout
     * would still bind with no error and silently exchange the two fields.
     */
    @NonNull
    public final LottieAnimationView fingerprintAnimation;

    @NonNull
    public final ImageView fingerprintButton;

    @NonNull
    public final LinearLayout fingerprintLayout;

    @NonNull
    public final TextView forgotButton;

    @NonNull
    public final LottieAnimationView likeButton;

    @NonNull
    public final ImageView optionsButton;

    @NonNull
    public final PatternLockView patternView;

    @NonNull
    public final PinLockView pinView;

    @NonNull
    public final TextView recoverButton;

    /**
     * Private so that every instance comes from bind and has passed all of its lookups.
     */
    private PatternPinViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView appIcon,
            @NonNull TextView appNameText, @NonNull ImageView backgroundImage,
            @NonNull AdView banner, @NonNull TextView errorText,
            @NonNull LottieAnimationView fingerprintAnimation, @NonNull ImageView fingerprintButton,
            @NonNull LinearLayout fingerprintLayout, @NonNull TextView forgotButton,
            @NonNull LottieAnimationView likeButton, @NonNull ImageView optionsButton,
            @NonNull PatternLockView patternView, @NonNull PinLockView pinView,
            @NonNull TextView recoverButton) {
        // Only stores references; the non-null guarantee comes from bind, the only caller.
        this.rootView = rootView;
        this.appIcon = appIcon;
        this.appNameText = appNameText;
        this.backgroundImage = backgroundImage;
        this.banner = banner;
        this.errorText = errorText;
        this.fingerprintAnimation = fingerprintAnimation;
        this.fingerprintButton = fingerprintButton;
        this.fingerprintLayout = fingerprintLayout;
        this.forgotButton = forgotButton;
        this.likeButton = likeButton;
        this.optionsButton = optionsButton;
        this.patternView = patternView;
        this.pinView = pinView;
        this.recoverButton = recoverButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PatternPinViewBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes are not turned into layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PatternPinViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached: when asked to attach, the inflater would return the parent and
        // bind would search the wrong view. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.pattern_pin_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PatternPinViewBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so that a missing view can be reported by name.
        int id;
        // The lookups run in alphabetical id order and stop at the first gap. If both banner and
        // pin_view were absent, the message would name banner, and pin_view would never be
        // searched.
        missingId: {
            id = R.id.app_icon;
            ImageView appIcon = ViewBindings.findChildViewById(rootView, id);
            if (appIcon == null) {
                break missingId;
            }

            id = R.id.app_name_text;
            TextView appNameText = ViewBindings.findChildViewById(rootView, id);
            if (appNameText == null) {
                break missingId;
            }

            id = R.id.background_image;
            ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
            if (backgroundImage == null) {
                break missingId;
            }

            id = R.id.banner;
            // If another class of view carries the banner id, this assignment throws a
            // ClassCastException instead of reporting a missing view.
            AdView banner = ViewBindings.findChildViewById(rootView, id);
            if (banner == null) {
                break missingId;
            }

            id = R.id.error_text;
            TextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }

            id = R.id.fingerprint_animation;
            LottieAnimationView fingerprintAnimation = ViewBindings.findChildViewById(rootView, id);
            if (fingerprintAnimation == null) {
                break missingId;
            }

            id = R.id.fingerprint_button;
            ImageView fingerprintButton = ViewBindings.findChildViewById(rootView, id);
            if (fingerprintButton == null) {
                break missingId;
            }

            id = R.id.fingerprint_layout;
            LinearLayout fingerprintLayout = ViewBindings.findChildViewById(rootView, id);
            if (fingerprintLayout == null) {
                break missingId;
            }

            id = R.id.forgot_button;
            TextView forgotButton = ViewBindings.findChildViewById(rootView, id);
            if (forgotButton == null) {
                break missingId;
            }

            id = R.id.like_button;
            LottieAnimationView likeButton = ViewBindings.findChildViewById(rootView, id);
            if (likeButton == null) {
                break missingId;
            }

            id = R.id.options_button;
            ImageView optionsButton = ViewBindings.findChildViewById(rootView, id);
            if (optionsButton == null) {
                break missingId;
            }

            id = R.id.pattern_view;
            PatternLockView patternView = ViewBindings.findChildViewById(rootView, id);
            if (patternView == null) {
                break missingId;
            }

            id = R.id.pin_view;
            PinLockView pinView = ViewBindings.findChildViewById(rootView, id);
            if (pinView == null) {
                break missingId;
            }

            id = R.id.recover_button;
            TextView recoverButton = ViewBindings.findChildViewById(rootView, id);
            if (recoverButton == null) {
                break missingId;
            }

            // rootView must be a ConstraintLayout; any other type throws a ClassCastException.
            return new PatternPinViewBinding((ConstraintLayout) rootView, appIcon, appNameText,
                    backgroundImage, banner, errorText, fingerprintAnimation, fingerprintButton,
                    fingerprintLayout, forgotButton, likeButton, optionsButton, patternView,
                    pinView, recoverButton);
        }
        // Reached only through a break, so id is the first lookup that failed and getResourceName
        // gives its readable package:id/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
