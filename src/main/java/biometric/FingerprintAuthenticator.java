/*
 * Holds the state of one platform fingerprint prompt and the listeners that report how it ends.
 * The cancel button and the authentication callback both forward to callback, passing fallback on
 * success or failure. The fields are public and mostly mutable, because the presenter sets
 * executor, prompt and cancellationSignal from outside.
 */
package biometric;

import android.content.Context;
import android.content.DialogInterface;
import android.hardware.biometrics.BiometricPrompt;
import android.os.CancellationSignal;

import androidx.core.content.ContextCompat;

import java.util.concurrent.Executor;

import app.lock.settings.FingerprintResultCallback;
import app.lock.settings.PinCallback;

/**
 * The platform fingerprint prompt for a lock shown outside an activity (API 28+). The presenter builds
 * the prompt and signal into it; the outcome goes to callback, with fallback holding the unlock.
 */
public final class FingerprintAuthenticator {
    public final Context context;
    public Executor executor;
    public FingerprintResultCallback callback;
    public PinCallback fallback;
    public boolean isAuthenticating;
    public BiometricPrompt prompt;
    public CancellationSignal cancellationSignal;
    /**
     * Fixed at construction to the context's main-thread executor, unlike executor, which callers
     * may replace.
     */
    public final Executor mainExecutor;

    /** The prompt's cancel button: stops listening and closes the fingerprint layout. */
    public final DialogInterface.OnClickListener cancelListener = (dialog, which) -> {
        isAuthenticating = false;
        // The signal is null until a prompt starts, so a cancel before then only reports the
        // error.
        if (cancellationSignal != null) cancellationSignal.cancel();
        if (callback != null) callback.onError();
    };

    public final BiometricPrompt.AuthenticationCallback authenticationCallback = new BiometricPrompt.AuthenticationCallback() {
        @Override
        public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
            isAuthenticating = false;
            if (callback != null) callback.onSucceeded(fallback);
        }

        @Override
        public void onAuthenticationFailed() {
            // A rejected finger leaves isAuthenticating set, because the platform prompt stays
            // open for another try.
            if (callback != null) callback.onFailed(fallback);
        }

        @Override
        public void onAuthenticationError(int errorCode, CharSequence errString) {
            // Errors, including user cancellation, end the attempt, so the flag is cleared before
            // reporting.
            isAuthenticating = false;
            if (callback != null) callback.onError();
        }
    };

    public FingerprintAuthenticator(Context context) {
        this.context = context;
        this.mainExecutor = ContextCompat.getMainExecutor(context);
    }
}
