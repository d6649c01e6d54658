/*
 * Fingerprint back end: hardware and enrollment checks, cancellable authentication, and a tag that
 * FingerprintManager compares to tell modules apart.
 */
package app.fingerprint;

import androidx.core.os.CancellationSignal;

public interface FingerprintModule {
    boolean isHardwarePresent();

    boolean hasFingerprintRegistered();

    void authenticate(CancellationSignal canceller, AuthenticationCallback callback,
                      FingerprintErrorHandler errorController);

    int tag();
}
