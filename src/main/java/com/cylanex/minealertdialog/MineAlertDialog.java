/*
 * Builds everything once in the constructor: it inflates MineDialogBinding, puts its root into a
 * plain Dialog and routes the four buttons through one click handler. Each builder call then fills
 * and reveals one part of that shared binding, so calls may come in any order before show, and a
 * repeated call replaces the earlier text. show and dismiss only drive the inner Dialog, so the
 * same instance can be shown again with its content intact.
 */
package com.cylanex.minealertdialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.cylanex.minealertdialog.databinding.MineDialogBinding;

/**
 * The app's common dialog: an optional title icon or Lottie animation, a title, a sub heading, an
 * optional extra view, yes/no buttons and two bottom buttons. Every setter returns the dialog so
 * that calls can be chained. Parts that are never set stay hidden.
 *
 * <p>Clicks on the yes, no and bottom buttons only reach the listener; the dialog never dismisses
 * itself, so each listener decides whether to call {@link #dismiss()}.
 *
 * <p>This is not a {@link Dialog} subclass (its setTitle(int) returns the dialog for chaining); it
 * owns a plain Dialog that shows {@link #mainView}.
 */
public class MineAlertDialog {

    /**
     * Receives clicks on the yes, no and bottom buttons. clickedView is the button itself, so it
     * can be compared with parent.mainView.yesButton, noButton, bottomBtn1 or bottomBtn2.
     */
    public static abstract class MineAlertListener {
        public abstract void itemClicked(MineAlertDialog parent, View clickedView);
    }

    /**
     * Public so listeners can compare the clicked view with its buttons and callers can reach any
     * part of the layout directly.
     */
    public final MineDialogBinding mainView;

    /**
     * Root of the layout added by addtoExtraViewHolder, or null when none was added.
     */
    public View extaView;

    private final Context context;
    /**
     * Created once; show and dismiss reuse it, so content set before one show is still there at
     * the next.
     */
    private final Dialog dialog;
    /**
     * Null until setListener is called; clicks that arrive before then are ignored.
     */
    private MineAlertListener listener;

    public MineAlertDialog(Context context) {
        this.context = context;
        mainView = MineDialogBinding.inflate(LayoutInflater.from(context));
        dialog = new Dialog(context);
        // Window features must be requested before content is set, so this call has to stay ahead
        // of setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(mainView.getRoot());

        // One handler serves all four buttons and reads the listener field at click time, so
        // setListener may come after construction or replace an earlier listener.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.itemClicked(MineAlertDialog.this, v);
                }
            }
        };
        mainView.yesButton.setOnClickListener(clickListener);
        mainView.noButton.setOnClickListener(clickListener);
        mainView.bottomBtn1.setOnClickListener(clickListener);
        mainView.bottomBtn2.setOnClickListener(clickListener);
    }

    /**
     * Shows the yes button with textRes, plus secondTextRes as its second text unless it is -1,
     * and the Lottie asset lottieAsset unless it is null or empty.
     */
    public MineAlertDialog enableYesButton(int textRes, int secondTextRes, String lottieAsset) {
        mainView.yesButton1stText.setText(textRes);
        setSecondText(mainView.yesButton2stText, secondTextRes);
        setAnimation(mainView.yesButtonAnimation, lottieAsset);
        mainView.yesButton.setVisibility(View.VISIBLE);
        // Runs after the button is shown, so the check sees its new visibility.
        updateSeparator();
        return this;
    }

    /**
     * Same as enableYesButton, for the no button.
     */
    public MineAlertDialog enableNoButton(int textRes, int secondTextRes, String lottieAsset) {
        mainView.noButton1stText.setText(textRes);
        setSecondText(mainView.noButton2stText, secondTextRes);
        setAnimation(mainView.noButtonAnimation, lottieAsset);
        mainView.noButton.setVisibility(View.VISIBLE);
        updateSeparator();
        return this;
    }

    public MineAlertDialog setTitle(int textRes) {
        mainView.title.setText(textRes);
        mainView.title.setVisibility(View.VISIBLE);
        return this;
    }

    public MineAlertDialog setTitle(String text) {
        mainView.title.setText(text);
        mainView.title.setVisibility(View.VISIBLE);
        return this;
    }

    public MineAlertDialog setSubHeading(String text) {
        mainView.subHeading.setText(text);
        mainView.subHeading.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Plays the Lottie asset in a loop above the title. A null or empty name hides the animation.
     */
    public MineAlertDialog setTitleAnimation(String assetName) {
        setAnimation(mainView.titleAnimation, assetName);
        return this;
    }

    /**
     * Scales the title animation view about its centre; the space it takes in the layout stays
     * the same.
     */
    public MineAlertDialog setTitleAnimationScale(float scale) {
        mainView.titleAnimation.setScaleX(scale);
        mainView.titleAnimation.setScaleY(scale);
        return this;
    }

    public MineAlertDialog setTitleIcon(int drawableRes) {
        mainView.titleImage.setImageResource(drawableRes);
        mainView.titleImage.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Lays the yes and no buttons out side by side, sharing the width, instead of one above the
     * other.
     */
    public MineAlertDialog setButtonsHorizental() {
        mainView.buttons.setOrientation(LinearLayout.HORIZONTAL);
        shareWidth(mainView.yesButton);
        shareWidth(mainView.noButton);
        return this;
    }

    public MineAlertDialog setBottomBtn1(int textRes) {
        mainView.bottomBtn1.setText(textRes);
        mainView.bottomBtn1.setVisibility(View.VISIBLE);
        // The shared bottom row is shown by either setter; a bottom button that was never set
        // stays hidden inside it.
        mainView.bottomBtns.setVisibility(View.VISIBLE);
        return this;
    }

    public MineAlertDialog setBottomBtn2(int textRes) {
        mainView.bottomBtn2.setText(textRes);
        mainView.bottomBtn2.setVisibility(View.VISIBLE);
        mainView.bottomBtns.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Inflates layoutRes into the extra view holder and keeps its root in extaView.
     */
    public MineAlertDialog addtoExtraViewHolder(int layoutRes) {
        // Inflating against the holder without attaching lets the root's XML layout params be
        // built for the holder's type; addView then attaches it. A second call adds another view,
        // and extaView keeps only the newest.
        extaView = LayoutInflater.from(context).inflate(layoutRes, mainView.extraViewHolder, false);
        mainView.extraViewHolder.addView(extaView);
        return this;
    }

    public MineAlertDialog setListener(MineAlertListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Shows the dialog; with cancelable false, the back key and touches outside do not close it.
     */
    public void show(boolean cancelable) {
        // Set on every show, so the same dialog can be shown cancelable once and non-cancelable
        // later.
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    /**
     * Shows the dialog as cancelable.
     */
    public void show() {
        show(true);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    private static void setSecondText(TextView view, int textRes) {
        // -1 means no second text and hides the view; any other value is taken as a string
        // resource id.
        if (textRes == -1) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(textRes);
            view.setVisibility(View.VISIBLE);
        }
    }

    private static void setAnimation(LottieAnimationView view, String assetName) {
        if (TextUtils.isEmpty(assetName)) {
            // Stopping the loop before hiding keeps an animation from an earlier call from running
            // unseen.
            view.cancelAnimation();
            view.setVisibility(View.GONE);
        } else {
            view.setAnimation(assetName);
            // The asset loops until it is cancelled or replaced.
            view.setRepeatCount(LottieDrawable.INFINITE);
            view.setVisibility(View.VISIBLE);
            view.playAnimation();
        }
    }

    private void updateSeparator() {
        // The separator shows only when both buttons are visible: enableYesButton alone hides it,
        // and a following enableNoButton shows it.
        boolean both = mainView.yesButton.getVisibility() == View.VISIBLE
                && mainView.noButton.getVisibility() == View.VISIBLE;
        mainView.buttonsSeprator.setVisibility(both ? View.VISIBLE : View.GONE);
    }

    private static void shareWidth(View button) {
        // The cast requires the button's parent to be a LinearLayout; width 0 with weight 1 on
        // both buttons splits the row evenly, for example 600 px into 300 and 300, margins aside.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button.getLayoutParams();
        params.width = 0;
        params.weight = 1;
        button.setLayoutParams(params);
    }
}
