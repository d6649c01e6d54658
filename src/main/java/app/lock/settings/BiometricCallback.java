/*
 * Turns BiometricPrompt results into lock-screen actions: success runs the unlock action and
 * resets the presenter's alarm; a failed match counts as a wrong attempt and shows the error text;
 * an error shows the fingerprint button again. Each outcome then hides the like view through the
 * presenter.
 */
package app.lock.settings;

import android.content.Context;
import android.view.View;

import androidx.biometric.BiometricPrompt;

import functions.Action;
import databinding.PatternPinViewBinding;
import kotlin.jvm.internal.Intrinsics;

public final class BiometricCallback extends BiometricPrompt.AuthenticationCallback {
    public final PatternPinViewBinding views;
    public final LockScreenPresenter owner;
    public final Action callback;
    public final String packageName;
    public final Context context;

    public BiometricCallback(Context context, PatternPinViewBinding views, LockScreenPresenter owner, String packageName, Action onSuccess) {
        super();
        this.views = views;
        this.owner = owner;
        this.callback = onSuccess;
        this.packageName = packageName;
        this.context = context;
    }

    @Override
    public final void onAuthenticationError(int errorCode, CharSequence errString) {
        Intrinsics.checkNotNullParameter(errString, "errString");
        super.onAuthenticationError(errorCode, errString);
        PatternPinViewBinding views = this.views;
        views.fingerprintButton.setVisibility(View.VISIBLE);
        owner.hideLikeView(views);
    }

    @Override
    public final void onAuthenticationFailed() {
        super.onAuthenticationFailed();
        owner.onWrongAttempt(0, packageName, context);
        PatternPinViewBinding views = this.views;
        views.errorText.setVisibility(View.VISIBLE);
        owner.hideLikeView(views);
    }

    @Override
    public final void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult authenticationResult) {
        Intrinsics.checkNotNullParameter(authenticationResult, "result");
        callback.invoke();
        owner.resetAlarm();
        owner.hideLikeView(views);
    }
}
