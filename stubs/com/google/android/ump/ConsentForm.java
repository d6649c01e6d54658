/*
 * Stand-in for the User Messaging Platform's ConsentForm (not served by the registry).
 * The app only uses its nested listener, which it implements (app.lock.settings.ConsentFormListener,
 * app.ui.listeners.ConsentDismissListener); no form is ever shown here.
 */
package com.google.android.ump;

/**
 * Has no show method, unlike the real ConsentForm.
 */
public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        /** formError is null when the form closed (or was not needed) without an error. */
        void onConsentFormDismissed(FormError formError);
    }
}
