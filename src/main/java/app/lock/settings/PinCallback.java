package app.lock.settings;

import android.content.Context;
import android.view.View;

import functions.Action;
import kotlin.text.StringsKt;
import input.PinCodeListener;
import app.fingerprint.AuthenticationCallback;
import app.fingerprint.FingerprintError;
import databinding.PatternPinViewBinding;
import state.AppState;
import kotlin.jvm.internal.Intrinsics;

/**
 * Checks PIN entry on behalf of packageName. This class also serves as the fingerprint fallback
 * callback.
 */
public final class PinCallback implements PinCodeListener, AuthenticationCallback {
    public final Action onSuccess;
    public final LockScreenPresenter owner;
    public final PatternPinViewBinding views;
    public final String packageName;
    public final Context context;

    public PinCallback(Context context, PatternPinViewBinding view, LockScreenPresenter presenter, String packageName, Action action) {
        this.context = context;
        this.owner = presenter;
        this.views = view;
        this.onSuccess = action;
        this.packageName = packageName;
    }
    
    @Override
    public void onConfirm(String pinCode) {
        Intrinsics.checkNotNullParameter(pinCode, "pinCode");
        LockSettings lockSettings = AppState.lockSettings;
        if(lockSettings != null) {
            // This is an exact, case-sensitive match against the stored code.
            if(pinCode.equals(lockSettings.getLockCode())) {
                onSuccess.invoke();
                owner.resetAlarm();
            } else {
                PatternPinViewBinding view = views;
                view.pinView.setViewMode(2);
                owner.onWrongAttempt(2, this.packageName, context);
                view.errorText.setVisibility(View.VISIBLE);
                // After a wrong entry the forgot-password link is offered.
                view.forgotButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Unlocks as soon as the input matches, without waiting for entry to finish. A mismatch here
     * does nothing, so wrong attempts are counted only in onConfirm.
     */
    @Override
    public void onCodeChanged(String code) {
        LockSettings lockSettings = AppState.lockSettings;
        if(lockSettings != null && StringsKt.equals(code, lockSettings.getLockCode(), false)) {
                onSuccess.invoke();
                owner.resetAlarm();
        }
    }

    /**
     * The fallback counts as a wrong attempt of kind 0, the same kind a biometric failure uses.
     */
    public void onFallback() {
        owner.onWrongAttempt(0, packageName, context);
        owner.hideLikeView(views);
    }

    /** The fingerprint module recognised the finger: unlocks like a right PIN. */
    @Override
    public void onSuccess(int moduleTag) {
        onSuccess.invoke();
        owner.resetAlarm();
        owner.hideLikeView(views);
    }

    @Override
    public void onFailure(FingerprintError error, boolean fatal, CharSequence message, int moduleTag, int errorCode) {
        onFallback();
    }

    /** No reader or no finger registered: the fingerprint layout closes and the PIN or pattern is used. */
    public void onFingerprintUnavailable() {
        owner.hideLikeView(views);
    }
}
