package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's load error, LoadAdError: every load fails with "no fill".
 */
public class LoadAdError {

    private LoadAdError() {
    }

    /** The failure every load reports: nothing is served. */
    public static LoadAdError noFill() {
        return new LoadAdError();
    }
}
