package app.lock.settings;

import android.content.DialogInterface;

import databinding.BannerBinding;

/**
 * Whichever dialog button is pressed, whatever its index n, the like view is hidden.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final LockScreenPresenter owner;
    public final BannerBinding views;

    public DialogClickListener(LockScreenPresenter user, BannerBinding viewBinding) {
        this.owner = user;
        this.views = viewBinding;
    }

    @Override 
    public final void onClick(DialogInterface dialogInterface, int n) {
        owner.hideLikeView(views);
    }
}
