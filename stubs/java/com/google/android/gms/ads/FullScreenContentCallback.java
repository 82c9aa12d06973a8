package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's full-screen content callback, FullScreenContentCallback. No
 * interstitial is ever shown, so none of these is called.
 */
public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdShowedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }
}
