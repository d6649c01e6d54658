/*
 * Called by a fingerprint module after an error to decide whether to keep going.
 */
package app.fingerprint;

/** Decides, after a failure, whether the module keeps listening (or restarts the sensor). */
public interface FingerprintErrorHandler {
    boolean shouldRetry(FingerprintError error);
}
