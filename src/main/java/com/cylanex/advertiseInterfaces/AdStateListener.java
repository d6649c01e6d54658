/*
 * Callback for a request to show an ad, reporting for the given slot id that no ad was there, that
 * one is on screen, or that it was closed.
 */
package com.cylanex.advertiseInterfaces;

/** Hears what became of an ad that was asked to show (InterstitialAd.show). resId names the ad slot. */
public interface AdStateListener {

    void notAvailable(int resId);

    void isShowing(int resId);

    void wasDismissed(int resId);
}
