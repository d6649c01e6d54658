package app.lock.settings;

import android.content.DialogInterface;

import databinding.BannerBinding;

/**
 * Whichever dialog button is pressed, whatever its index, the like view is hidden.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final LockScreenPresenter owner;
    public final BannerBinding views;

    public DialogClickListener(LockScreenPresenter presenter, BannerBinding viewBinding) {
        this.owner = presenter;
        this.views = viewBinding;
    }

    @Override 
    public final void onClick(DialogInterface dialogInterface, int which) {
        owner.hideLikeView(views);
    }
}
