// Stand-in for the ad service's InterstitialAd: loads nothing and never shows an ad.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    String adUnitId;
    AdListener listener;

    /**
     * The context is ignored and nothing connects to the ad service.
     */
    public InterstitialAd(Context context) {
    }

    /** Sets the ad unit. */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Asks for an ad; none comes. */
    public void loadAd(AdRequest request) {
    }

    /** Sets the listener; it is never called, as no ad loads. */
    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Shows the ad when one is loaded: never. */
    public void show() {
    }
}
