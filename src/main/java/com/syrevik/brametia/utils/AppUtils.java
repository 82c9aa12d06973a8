package com.syrevik.brametia.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * The app's network check, and the slot for the interstitial ad the detail screen has loaded.
 */
public class AppUtils {

    /** The loaded interstitial, or null when none is waiting to be shown. */
    public static InterstitialAd interstitialAd;

    /**
     * True when the device has a connected network.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
