package app.lock.settings;

import android.content.Context;
import android.view.View;

import androidx.biometric.BiometricPrompt;

import e3.Action;
import w0.BannerBinding;

/**
 * Biometric prompt callbacks for the lock screen of packageName.
 */
public final class BiometricCallback extends BiometricPrompt.AuthenticationCallback {
    public final BannerBinding views;
    public final user owner;
    public final Action callback;
    public final String packageName;
    public final Context context;

    public BiometricCallback(Context context, BannerBinding views, user owner, String pn, Action callBack) {
        super();
        this.views = views;
        this.owner = owner;
        this.callback = callBack;
        this.packageName = pn;
        this.context = context;
    }

    @Override
    public final void onAuthenticationError(int errorCode, CharSequence errString) {
        com.bumptech.glide.c_2.m(errString, "errString");
        super.onAuthenticationError(errorCode, errString);
        BannerBinding views = this.views;
        views.fingerprintButton.setVisibility(View.VISIBLE);
        user.hideLikeView(views);
    }

    @Override
    public final void onAuthenticationFailed() {
        super.onAuthenticationFailed();
        user.onWrongAttempt(owner, 0, packageName, context);
        BannerBinding views = this.views;
        views.errorText.setVisibility(View.VISIBLE);
        user.hideLikeView(views);
    }

    @Override
    public final void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult authenticationResult) {
        com.bumptech.glide.c_2.m(authenticationResult, "result");
        // Unlocks first and only then resets the alarm.
        callback.invoke();
        user.resetAlarm(owner);
        user.hideLikeView(views);
    }
}
