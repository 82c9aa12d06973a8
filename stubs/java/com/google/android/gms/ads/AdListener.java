package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's banner listener, AdListener. The banner calls
 * {@link #onAdFailedToLoad} when a load fails (every load does); the other events never happen.
 */
public abstract class AdListener {

    /** The load failed. */
    public void onAdFailedToLoad(LoadAdError error) {
    }

    /** An ad was loaded. */
    public void onAdLoaded() {
    }

    /** The ad was clicked. */
    public void onAdClicked() {
    }
}
