/*
 * Sends fingerprint module messages to the Android log under the tag "Reprint".
 */
package app.fingerprint;

import android.util.Log;

/** The fingerprint modules' default log sink: writes to the system log. */
public final class ReprintLogger implements ReprintListener {
    private static final String TAG = "Reprint";

    @Override
    public void log(String message) {
        Log.d(TAG, message);
    }

    @Override
    public void logException(Throwable throwable, String message) {
        // Exceptions go to the error level with their stack trace, and plain messages go to the
        // debug level.
        Log.e(TAG, message, throwable);
    }
}
