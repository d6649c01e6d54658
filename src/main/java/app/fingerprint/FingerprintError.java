/*
 * Names the kinds of fingerprint failure that an error handler's shouldRetry decides on.
 */
package app.fingerprint;

public enum FingerprintError {
    NO_HARDWARE,
    HARDWARE_UNAVAILABLE,
    NO_FINGERPRINTS_REGISTERED,
    SENSOR_FAILED,
    LOCKED_OUT,
    TIMEOUT,
    AUTHENTICATION_FAILED,
    UNKNOWN;

    private FingerprintError() {
    }
}
