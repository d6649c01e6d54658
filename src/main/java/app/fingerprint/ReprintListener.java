/*
 * Logging calls that the fingerprint modules make, with or without a throwable.
 */
package app.fingerprint;

/** The log sink handed to the fingerprint modules. */
public interface ReprintListener {
    void log(String message);

    void logException(Throwable throwable, String message);
}
