/*
 * Holds typed references to every view of the mine_dialog layout, so callers can reach them
 * without repeated id lookups. A caller either inflates the layout through one of the two inflate
 * methods or passes an existing view to bind. Both paths end in bind, which looks up each of the
 * twenty child views by id and builds the object only if all of them are present. If any view is
 * missing, bind stops at the first gap and throws, naming that id. All fields are final, so the
 * views found at bind time are never looked up again.
 */
package com.cylanex.minealertdialog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.lock.app.pro.applockerpro.webmob.R;

/**
 * Implements ViewBinding so that code handling bindings in general can ask for the root through
 * getRoot.
 */
public final class MineDialogBinding implements ViewBinding {
    /**
     * Kept private and reached only through getRoot, which narrows the return type to
     * RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button bottomBtn1;

    @NonNull
    public final Button bottomBtn2;

    @NonNull
    public final LinearLayout bottomBtns;

    @NonNull
    public final LinearLayout buttons;

    /**
     * Bound to the view with id buttons_seprator; the field name is that id written in camel case.
     */
    @NonNull
    public final LinearLayout buttonsSeprator;

    /**
     * Bound to the view with id extra_view_holder.
     */
    @NonNull
    public final LinearLayout extraViewHolder;

    @NonNull
    public final ConstraintLayout mainLayout;

    @NonNull
    public final LinearLayout noButton;

    @NonNull
    public final TextView noButton1stText;

    @NonNull
    public final TextView noButton2stText;

    /**
     * noButton, its two text views and this animation view are four separate lookups; the binding
     * records nothing about how they nest in the layout.
     */
    @NonNull
    public final LottieAnimationView noButtonAnimation;

    @NonNull
    public final ConstraintLayout parentLayout;

    @NonNull
    public final TextView subHeading;

    @NonNull
    public final TextView title;

    @NonNull
    public final LottieAnimationView titleAnimation;

    /**
     * Bound to the view with id title_image.
     */
    @NonNull
    public final ImageView titleImage;

    @NonNull
    public final LinearLayout yesButton;

    @NonNull
    public final TextView yesButton1stText;

    @NonNull
    public final TextView yesButton2stText;

    @NonNull
    public final LottieAnimationView yesButtonAnimation;

    /**
     * Private, so the only way to get an instance is through bind, which passes only views it has
     * already checked for null.
     */
    private MineDialogBinding(@NonNull RelativeLayout rootView, @NonNull Button bottomBtn1,
            @NonNull Button bottomBtn2, @NonNull LinearLayout bottomBtns,
            @NonNull LinearLayout buttons, @NonNull LinearLayout buttonsSeprator,
            @NonNull LinearLayout extraViewHolder, @NonNull ConstraintLayout mainLayout,
            @NonNull LinearLayout noButton, @NonNull TextView noButton1stText,
            @NonNull TextView noButton2stText, @NonNull LottieAnimationView noButtonAnimation,
            @NonNull ConstraintLayout parentLayout, @NonNull TextView subHeading,
            @NonNull TextView title, @NonNull LottieAnimationView titleAnimation,
            @NonNull ImageView titleImage, @NonNull LinearLayout yesButton,
            @NonNull TextView yesButton1stText, @NonNull TextView yesButton2stText,
            @NonNull LottieAnimationView yesButtonAnimation) {
        this.rootView = rootView;
        this.bottomBtn1 = bottomBtn1;
        this.bottomBtn2 = bottomBtn2;
        this.bottomBtns = bottomBtns;
        this.buttons = buttons;
        this.buttonsSeprator = buttonsSeprator;
        this.extraViewHolder = extraViewHolder;
        this.mainLayout = mainLayout;
        this.noButton = noButton;
        this.noButton1stText = noButton1stText;
        this.noButton2stText = noButton2stText;
        this.noButtonAnimation = noButtonAnimation;
        this.parentLayout = parentLayout;
        this.subHeading = subHeading;
        this.title = title;
        this.titleAnimation = titleAnimation;
        this.titleImage = titleImage;
        this.yesButton = yesButton;
        this.yesButton1stText = yesButton1stText;
        this.yesButton2stText = yesButton2stText;
        this.yesButtonAnimation = yesButtonAnimation;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MineDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the inflater does not turn the root's layout_ attributes into layout
        // parameters, and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MineDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false even when attaching, so the returned view is the layout root rather than
        // the parent; a non-null parent is still used to build layout parameters for the root.
        View root = inflater.inflate(R.layout.mine_dialog, parent, false);
        // Attachment is done by hand after inflation, so with attachToParent true the caller must
        // supply a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // Both inflate variants end here, so they share the lookups and the missing-view check
        // with direct calls to bind.
        return bind(root);
    }

    /**
     * Requires rootView to be a RelativeLayout, because the constructor call casts it; any other
     * root type fails with ClassCastException, but only after all twenty lookups succeed.
     */
    @NonNull
    public static MineDialogBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so that a missing view can be reported by name.
        int id;
        // A failed lookup breaks out of this labeled block to the throw below, with id still
        // holding the id that failed. Success returns from inside the block and never reaches the
        // throw.
        missingId: {
            // Lookups run in a fixed order, so when several views are missing only the first one
            // in this order is named. For example, if both subHeading and title are absent, the
            // message names subHeading.
            id = R.id.bottomBtn1;
            // findChildViewById searches the views below rootView, not rootView itself, and
            // returns null when no view has the id.
            Button bottomBtn1 = ViewBindings.findChildViewById(rootView, id);
            if (bottomBtn1 == null) {
                break missingId;
            }

            id = R.id.bottomBtn2;
            Button bottomBtn2 = ViewBindings.findChildViewById(rootView, id);
            if (bottomBtn2 == null) {
                break missingId;
            }

            id = R.id.bottomBtns;
            LinearLayout bottomBtns = ViewBindings.findChildViewById(rootView, id);
            if (bottomBtns == null) {
                break missingId;
            }

            id = R.id.buttons;
            LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
            if (buttons == null) {
                break missingId;
            }

            id = R.id.buttons_seprator;
            LinearLayout buttonsSeprator = ViewBindings.findChildViewById(rootView, id);
            if (buttonsSeprator == null) {
                break missingId;
            }

            id = R.id.extra_view_holder;
            LinearLayout extraViewHolder = ViewBindings.findChildViewById(rootView, id);
            if (extraViewHolder == null) {
                break missingId;
            }

            id = R.id.mainLayout;
            ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainLayout == null) {
                break missingId;
            }

            id = R.id.noButton;
            LinearLayout noButton = ViewBindings.findChildViewById(rootView, id);
            if (noButton == null) {
                break missingId;
            }

            id = R.id.noButton1stText;
            TextView noButton1stText = ViewBindings.findChildViewById(rootView, id);
            if (noButton1stText == null) {
                break missingId;
            }

            id = R.id.noButton2stText;
            TextView noButton2stText = ViewBindings.findChildViewById(rootView, id);
            if (noButton2stText == null) {
                break missingId;
            }

            id = R.id.noButtonAnimation;
            LottieAnimationView noButtonAnimation = ViewBindings.findChildViewById(rootView, id);
            if (noButtonAnimation == null) {
                break missingId;
            }

            id = R.id.parentLayout;
            ConstraintLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
            if (parentLayout == null) {
                break missingId;
            }

            id = R.id.subHeading;
            TextView subHeading = ViewBindings.findChildViewById(rootView, id);
            if (subHeading == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.titleAnimation;
            LottieAnimationView titleAnimation = ViewBindings.findChildViewById(rootView, id);
            if (titleAnimation == null) {
                break missingId;
            }

            id = R.id.title_image;
            ImageView titleImage = ViewBindings.findChildViewById(rootView, id);
            if (titleImage == null) {
                break missingId;
            }

            id = R.id.yesButton;
            LinearLayout yesButton = ViewBindings.findChildViewById(rootView, id);
            if (yesButton == null) {
                break missingId;
            }

            id = R.id.yesButton1stText;
            TextView yesButton1stText = ViewBindings.findChildViewById(rootView, id);
            if (yesButton1stText == null) {
                break missingId;
            }

            id = R.id.yesButton2stText;
            TextView yesButton2stText = ViewBindings.findChildViewById(rootView, id);
            if (yesButton2stText == null) {
                break missingId;
            }

            id = R.id.yesButtonAnimation;
            LottieAnimationView yesButtonAnimation = ViewBindings.findChildViewById(rootView, id);
            if (yesButtonAnimation == null) {
                break missingId;
            }

            // Reached only when all twenty lookups returned a view.
            return new MineDialogBinding((RelativeLayout) rootView, bottomBtn1, bottomBtn2,
                    bottomBtns, buttons, buttonsSeprator, extraViewHolder, mainLayout, noButton,
                    noButton1stText, noButton2stText, noButtonAnimation, parentLayout, subHeading,
                    title, titleAnimation, titleImage, yesButton, yesButton1stText, yesButton2stText,
                    yesButtonAnimation);
        }
        // Gives the full resource name, for example "com.cylanex.minealertdialog:id/title" when the
        // title lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported with an exception instead of a null return, so a caller never
        // receives a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
