package app.lock.settings;

import android.content.DialogInterface;

import databinding.PatternPinViewBinding;

/**
 * Whichever dialog button is pressed, whatever its index, the like view is hidden.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final LockScreenPresenter owner;
    public final PatternPinViewBinding views;

    public DialogClickListener(LockScreenPresenter presenter, PatternPinViewBinding viewBinding) {
        this.owner = presenter;
        this.views = viewBinding;
    }

    @Override 
    public final void onClick(DialogInterface dialogInterface, int which) {
        owner.hideLikeView(views);
    }
}
