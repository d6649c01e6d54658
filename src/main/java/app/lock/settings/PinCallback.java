package app.lock.settings;

import android.content.Context;
import android.view.View;

import functions.Action;
import m3.StringUtils;
import s.PinCodeListener;
import app.fingerprint.AuthenticationCallback;
import databinding.BannerBinding;
import state.AppState;

/**
 * Checks PIN entry on behalf of packageName. This class also serves as the fingerprint fallback
 * callback.
 */
public final class PinCallback implements PinCodeListener, AuthenticationCallback {
    public final Action onSuccess;
    public final LockScreenPresenter owner;
    public final BannerBinding views;
    public final String packageName;
    public final Context context;

    public PinCallback(Context context, BannerBinding view, LockScreenPresenter user, String packageName, Action action) {
        this.context = context;
        this.owner = user;
        this.views = view;
        this.onSuccess = action;
        this.packageName = packageName;
    }
    
    @Override
    public void onPinEntered(String str) {
        com.bumptech.glide.c_2.m(str, "pinCode");
        LockSettings lockSettings = AppState.lockSettings;
        if(lockSettings != null) {
            // This is an exact, case-sensitive match against the stored code.
            if(str.equals(lockSettings.getLockCode())) {
                onSuccess.invoke();
                owner.resetAlarm();
            } else {
                BannerBinding view = views;
                view.pinLockView.setViewMode(2);
                owner.onWrongAttempt(2, this.packageName, context);
                view.errorText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Unlocks as soon as the input matches, without waiting for entry to finish. A mismatch here
     * does nothing, so wrong attempts are counted only in onPinEntered.
     */
    @Override
    public void onPinMatched(String str) {
        LockSettings lockSettings = AppState.lockSettings;
        if(lockSettings != null && StringUtils.equals(str, lockSettings.getLockCode(), false)) {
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
}
