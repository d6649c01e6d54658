// Stand-in for Reprint's MarshmallowReprintModule (not served by the registry): fingerprint
// authentication through the platform fingerprint API (API 23+, via androidx.core's
// FingerprintManagerCompat; below 23 it reports no hardware). Failures are reported by the names
// of the app's app.fingerprint.FingerprintError constants ("TIMEOUT", "LOCKED_OUT", ...).
// It is the app's app.fingerprint.FingerprintModule: authenticate(signal, AuthenticationCallback,
// FingerprintErrorHandler) forwards to authenticate(signal, Callback) below.
package com.github.ajalt.reprint.module.marshmallow;

import android.content.Context;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import app.fingerprint.AuthenticationCallback;
import app.fingerprint.FingerprintError;
import app.fingerprint.FingerprintErrorHandler;
import app.fingerprint.FingerprintModule;
import app.fingerprint.ReprintListener;

public class MarshmallowReprintModule implements FingerprintModule {

    /** Module tag; differs from SpassReprintModule's. */
    public static final int TAG = 1;

    /** Restarts of the sensor allowed in one authenticate call, whatever the retry answers. */
    private static final int MAX_RESTARTS = 10;

    /** Receives the outcome of authenticate. Calls arrive on the main thread. */
    public interface Callback {
        void onSuccess(int moduleTag);

        /**
         * reason is a FingerprintError constant name. fatal means the sensor has stopped listening;
         * non-fatal failures (finger not recognised, sensor help) leave it running.
         */
        void onFailure(String reason, boolean fatal, CharSequence message, int moduleTag, int errorCode);

        /** Whether to keep listening (non-fatal) or restart the sensor (fatal) after reason. */
        boolean shouldRetry(String reason);
    }

    private final Context context;

    /** logger is the app's log sink; this stand-in does not log. */
    public MarshmallowReprintModule(Context context, ReprintListener logger) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private FingerprintManagerCompat manager() {
        return FingerprintManagerCompat.from(context);
    }

    @Override
    public int tag() {
        return TAG;
    }

    @Override
    public boolean isHardwarePresent() {
        try {
            return manager().isHardwareDetected();
        } catch (Throwable t) { // e.g. SecurityException without the fingerprint permission
            return false;
        }
    }

    @Override
    public boolean hasFingerprintRegistered() {
        try {
            return manager().hasEnrolledFingerprints();
        } catch (Throwable t) {
            return false;
        }
    }

    @Override
    public void authenticate(CancellationSignal cancel, AuthenticationCallback callback,
                             FingerprintErrorHandler errorHandler) {
        authenticate(cancel, new Callback() {
            @Override
            public void onSuccess(int moduleTag) {
                callback.onSuccess(moduleTag);
            }

            @Override
            public void onFailure(String reason, boolean fatal, CharSequence message, int moduleTag, int errorCode) {
                callback.onFailure(FingerprintError.valueOf(reason), fatal, message, moduleTag, errorCode);
            }

            @Override
            public boolean shouldRetry(String reason) {
                return errorHandler == null || errorHandler.shouldRetry(FingerprintError.valueOf(reason));
            }
        });
    }

    /**
     * Listens for a finger until success, a fatal failure, or cancel. Cancelling through the
     * signal ends the session without any callback.
     */
    public void authenticate(CancellationSignal cancel, Callback callback) {
        start(cancel == null ? new CancellationSignal() : cancel, callback, new int[]{0});
    }

    private void start(CancellationSignal cancel, Callback callback, int[] restarts) {
        if (cancel.isCanceled()) return;
        try {
            manager().authenticate(null, 0, cancel, new FingerprintManagerCompat.AuthenticationCallback() {
                @Override
                public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                    callback.onSuccess(TAG);
                }

                @Override
                public void onAuthenticationFailed() {
                    failNonFatal("AUTHENTICATION_FAILED", null, 0);
                }

                @Override
                public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                    failNonFatal("SENSOR_FAILED", helpString, helpMsgId);
                }

                private void failNonFatal(String reason, CharSequence message, int code) {
                    if (callback.shouldRetry(reason)) {
                        callback.onFailure(reason, false, message, TAG, code);
                    } else {
                        cancel.cancel();
                        callback.onFailure(reason, true, message, TAG, code);
                    }
                }

                @Override
                public void onAuthenticationError(int errMsgId, CharSequence errString) {
                    if (cancel.isCanceled()) return;
                    String reason = reasonFor(errMsgId);
                    if (reason == null) return; // cancelled by the user or the system
                    boolean restartable = "TIMEOUT".equals(reason) || "SENSOR_FAILED".equals(reason)
                            || "HARDWARE_UNAVAILABLE".equals(reason);
                    if (restartable && restarts[0] < MAX_RESTARTS && callback.shouldRetry(reason)) {
                        restarts[0]++;
                        start(cancel, callback, restarts);
                    } else {
                        callback.onFailure(reason, true, errString, TAG, errMsgId);
                    }
                }
            }, null);
        } catch (Throwable t) {
            callback.onFailure("UNKNOWN", true, t.getMessage(), TAG, 0);
        }
    }

    /** FingerprintManager error code to FingerprintError name; null for cancellations. */
    private static String reasonFor(int code) {
        switch (code) {
            case 1: return "HARDWARE_UNAVAILABLE";       // FINGERPRINT_ERROR_HW_UNAVAILABLE
            case 2: return "SENSOR_FAILED";              // FINGERPRINT_ERROR_UNABLE_TO_PROCESS
            case 3: return "TIMEOUT";                    // FINGERPRINT_ERROR_TIMEOUT
            case 4: return "SENSOR_FAILED";              // FINGERPRINT_ERROR_NO_SPACE
            case 5: return null;                         // FINGERPRINT_ERROR_CANCELED
            case 7: return "LOCKED_OUT";                 // FINGERPRINT_ERROR_LOCKOUT
            case 9: return "LOCKED_OUT";                 // FINGERPRINT_ERROR_LOCKOUT_PERMANENT
            case 10: return null;                        // FINGERPRINT_ERROR_USER_CANCELED
            case 11: return "NO_FINGERPRINTS_REGISTERED"; // FINGERPRINT_ERROR_NO_FINGERPRINTS
            case 12: return "NO_HARDWARE";               // FINGERPRINT_ERROR_HW_NOT_PRESENT
            default: return "UNKNOWN";
        }
    }
}
