/*
 * Stand-in for Google Mobile Ads' OnInitializationCompleteListener (not served by the registry).
 * Implemented by app.ui.listeners.InitializationListener; called by MobileAds.initialize.
 */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {

    void onInitializationComplete(InitializationStatus initializationStatus);
}
