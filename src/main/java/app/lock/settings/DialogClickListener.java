package app.lock.settings;

import android.content.DialogInterface;

import databinding.PatternPinViewBinding;

/**
 * Whichever dialog button is pressed, whatever its index n, the like view is hidden.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final LockScreenPresenter owner;
    public final PatternPinViewBinding views;

    public DialogClickListener(LockScreenPresenter user, PatternPinViewBinding viewBinding) {
        this.owner = user;
        this.views = viewBinding;
    }

    @Override 
    public final void onClick(DialogInterface dialogInterface, int n) {
        owner.hideLikeView(views);
    }
}
