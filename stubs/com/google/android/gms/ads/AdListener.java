// Stand-in for the ad service's AdListener.
package com.google.android.gms.ads;

/**
 * Holds only onAdLoaded, unlike the ad service's class, which also has onAdClosed and
 * onAdFailedToLoad.
 */
public abstract class AdListener {

    /** An ad was loaded. */
    public void onAdLoaded() {
    }
}
