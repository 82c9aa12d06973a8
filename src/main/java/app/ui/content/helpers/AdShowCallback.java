package app.ui.content.helpers;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.syrevik.brametia.utils.AppUtils;

/**
 * Full-screen callback of the kept interstitial: once it is shown or fails to show, it is
 * dropped so it is not shown twice.
 */
public class AdShowCallback extends FullScreenContentCallback {

    @Override
    public void onAdDismissedFullScreenContent() {
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AppUtils.interstitialAd = null;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        AppUtils.interstitialAd = null;
    }
}
