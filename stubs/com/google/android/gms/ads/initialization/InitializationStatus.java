/*
 * Stand-in for Google Mobile Ads' InitializationStatus (not served by the registry).
 * The app only receives it in OnInitializationCompleteListener and checks it is not null.
 */
package com.google.android.gms.ads.initialization;

/**
 * Declares nothing, unlike the real InitializationStatus, which has getAdapterStatusMap.
 */
public interface InitializationStatus {
}
