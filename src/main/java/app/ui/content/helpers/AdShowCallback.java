package app.ui.content.helpers;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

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
        c.d.d.p.h_2.a = null;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        c.d.d.p.h_2.a = null;
    }
}
