/*
 * Stand-in for the Google Mobile Ads SDK, which is not served here: only the members the app calls.
 * There is no ad server, so every load reports a failed load and no ad is ever shown.
 */
package com.google.android.gms.ads;

/**
 * Carries no error code.
 */
public class LoadAdError {
}
