/*
 * Stand-in for the User Messaging Platform's FormError (not served by the registry).
 * The app reads its code and message in its consent listeners. The stand-ins never report an
 * error; the public constructor is there so an error can exist at all (e.g. in a test).
 */
package com.google.android.ump;

public class FormError {

    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
