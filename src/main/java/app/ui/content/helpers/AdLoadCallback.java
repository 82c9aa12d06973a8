package app.ui.content.helpers;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.syrevik.brametia.activities.OneContentLinkActivity;
import com.syrevik.brametia.utils.AppUtils;

/**
 * Interstitial load callback of the detail screen: keeps the loaded ad in
 * AppUtils.interstitialAd and shows it on that screen, or clears it when the load fails.
 */
public class AdLoadCallback extends InterstitialAdLoadCallback {
    private final OneContentLinkActivity activity;

    public AdLoadCallback(OneContentLinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(InterstitialAd loadedAd) {
        AppUtils.interstitialAd = loadedAd;
        AppUtils.interstitialAd.show(activity);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        AppUtils.interstitialAd = null;
    }
}
