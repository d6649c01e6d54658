// Stand-in for Reprint's SpassReprintModule (not served by the registry): the module for Samsung's
// old Pass SDK, which is not available here, so it always reports that no fingerprint hardware is
// present and no fingerprint is registered.
// It is an app.fingerprint.FingerprintModule whose authenticate reports a fatal NO_HARDWARE
// failure; the app looks the constructor up as (Context, ReprintListener).
package com.github.ajalt.reprint.module.spass;

import android.content.Context;

import androidx.core.os.CancellationSignal;

import app.fingerprint.AuthenticationCallback;
import app.fingerprint.FingerprintError;
import app.fingerprint.FingerprintErrorHandler;
import app.fingerprint.FingerprintModule;
import app.fingerprint.ReprintListener;

public class SpassReprintModule implements FingerprintModule {

    /** Module tag; differs from MarshmallowReprintModule's. */
    public static final int TAG = 2;

    public SpassReprintModule(Context context, ReprintListener logger) {
    }

    @Override
    public int tag() {
        return TAG;
    }

    @Override
    public boolean isHardwarePresent() {
        return false;
    }

    @Override
    public boolean hasFingerprintRegistered() {
        return false;
    }

    @Override
    public void authenticate(CancellationSignal canceller, AuthenticationCallback callback,
                             FingerprintErrorHandler errorController) {
        callback.onFailure(FingerprintError.NO_HARDWARE, true, null, TAG, 0);
    }
}
