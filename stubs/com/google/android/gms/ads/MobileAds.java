/*
 * Stand-in for the Google Mobile Ads SDK, which is not served here: only the members the app calls.
 * There is no ad server, so every load reports a failed load and no ad is ever shown.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener != null) {
            listener.onInitializationComplete(new InitializationStatus());
        }
    }

    /**
     * Ignores the configuration; the SDK applies it to later ad requests.
     */
    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}
