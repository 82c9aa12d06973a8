package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

/**
 * Stand-in for the ads SDK's interstitial load callback, InterstitialAdLoadCallback. Only
 * {@link #onAdFailedToLoad} is ever called; {@link #onAdLoaded} would receive a loaded ad.
 */
public abstract class InterstitialAdLoadCallback {

    /** An ad was loaded. */
    public void onAdLoaded(InterstitialAd ad) {
    }

    /** The load failed. */
    public void onAdFailedToLoad(LoadAdError error) {
    }
}
