/*
 * Stand-in for the User Messaging Platform's ConsentInformation (not served by the registry).
 * Obtained from UserMessagingPlatform.getConsentInformation. The app implements both nested
 * listeners (app.lock.settings.ConsentInfoListener, app.ui.listeners.ConsentInfoListener).
 */
package com.google.android.ump;

import android.app.Activity;

/**
 * Declares only canRequestAds and the update request; the real interface also has getConsentStatus
 * and reset.
 */
public interface ConsentInformation {

    boolean canRequestAds();

    void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener onSuccess,
            OnConsentInfoUpdateFailureListener onFailure);

    interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }
}
