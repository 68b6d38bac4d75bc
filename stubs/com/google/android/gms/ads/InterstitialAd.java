/*
 * Stand-in for the Google Mobile Ads SDK, which is not served here: only the members the app calls.
 * There is no ad server, so every load reports a failed load and no ad is ever shown.
 */
package com.google.android.gms.ads;

import android.content.Context;

/** An interstitial that never loads. */
public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    /**
     * Always false, unlike the SDK once an ad loads.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
