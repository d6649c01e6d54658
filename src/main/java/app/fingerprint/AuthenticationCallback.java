package app.fingerprint;

/** Receives the outcome of a module's authenticate call, on the main thread. */
public interface AuthenticationCallback {
    /** A registered finger was recognised by the module with this tag. */
    void onSuccess(int moduleTag);

    /**
     * The sensor reported a problem. fatal means the sensor has stopped listening; otherwise it keeps
     * listening for another finger.
     */
    void onFailure(FingerprintError error, boolean fatal, CharSequence message, int moduleTag, int errorCode);
}
