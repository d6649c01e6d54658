/*
 * Turns the fingerprint prompt's results into lock-screen actions. It holds the presenter and the
 * lock-screen views. Each method takes the PIN callback, which may be null.
 */
package app.lock.settings;

import android.view.View;

import databinding.PatternPinViewBinding;

/**
 * The lock screen's side of the platform fingerprint prompt (FingerprintAuthenticator), with the same
 * outcomes as BiometricCallback: success unlocks through the PIN callback's action, a finger not
 * recognised counts as a wrong attempt, an error or cancel brings the fingerprint button back.
 */
public final class FingerprintResultCallback {
    public final LockScreenPresenter owner;
    public final PatternPinViewBinding views;

    public FingerprintResultCallback(LockScreenPresenter owner, PatternPinViewBinding views) {
        this.owner = owner;
        this.views = views;
    }

    public void onSucceeded(PinCallback unlock) {
        // With no PIN callback there is nothing to unlock, so only the presenter's hideLikeView
        // runs.
        if (unlock != null) {
            unlock.onSuccess(0);
        } else {
            owner.hideLikeView(views);
        }
    }

    public void onFailed(PinCallback unlock) {
        // A wrong attempt is counted only when a callback supplies the package and context, but
        // the error text is shown in both cases.
        if (unlock != null) owner.onWrongAttempt(0, unlock.packageName, unlock.context);
        views.errorText.setVisibility(View.VISIBLE);
    }

    public void onError() {
        views.fingerprintButton.setVisibility(View.VISIBLE);
        owner.hideLikeView(views);
    }
}
