/*
 * Reacts to the banner ad lifecycle on the content screen. It shows the activity's ad view once an
 * ad loads and reloads it after failures, tracked by a counter kept on the activity.
 */
package app.ui.content.listeners;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.syrevik.brametia.activities.OneContentLinkActivity;

public class InterstitialAdListener extends AdListener {
    private final OneContentLinkActivity activity;

    public InterstitialAdListener(OneContentLinkActivity activity) {
        this.activity = activity;
    }

    // Retries the ad load up to three times
    public void onAdFailedToLoad(LoadAdError adError) {
        // The counter lives on the activity and is not reset here; after the fourth failure it
        // reads 4 and no reload is made.
        ++this.activity.adLoadCount;
        if (this.activity.adLoadCount == 1 || this.activity.adLoadCount == 2 || this.activity.adLoadCount == 3) {
            this.activity.adView.loadAd(this.activity.adRequest);
        }
    }

    /**
     * The ad view becomes visible only after a successful load.
     */
    public void onAdLoaded() {
        this.activity.adView.setVisibility(View.VISIBLE);
    }

    public void onAdClicked() {
    }
}
