/*
 * Closes the web view content screen. If an interstitial ad is loaded, it shows the ad and
 * attaches a callback that manages the ad reference. It then stops and destroys the WebView and
 * finishes the activity.
 */
package app.ui.content.listeners;

import android.view.View;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.syrevik.brametia.activities.ShowWebViewContentActivity;

public class WebViewCloseClickListener implements View.OnClickListener {

    private final ShowWebViewContentActivity activity;

    public WebViewCloseClickListener(ShowWebViewContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A null ad means none is loaded, and the screen closes without an ad.
        if (this.activity.interstitialAd != null) {
            this.activity.interstitialAd.show(this.activity);
            this.activity.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // After the ad is dismissed, the activity is asked to request a fresh
                    // interstitial.
                    ShowWebViewContentActivity.requestInterstitial(WebViewCloseClickListener.this.activity);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Clearing the reference once shown means this ad object cannot be shown a
                    // second time.
                    WebViewCloseClickListener.this.activity.interstitialAd = null;
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) { }
            });
        }

        // This teardown runs at once, without waiting for the ad to be dismissed.
        WebViewCloseClickListener.this.activity.webView.stopLoading();
        WebViewCloseClickListener.this.activity.webView.loadUrl("");
        WebViewCloseClickListener.this.activity.webView.destroy();
        // Later code on the activity must allow for a null webView after this.
        WebViewCloseClickListener.this.activity.webView = null;
        WebViewCloseClickListener.this.activity.finish();
    }
}
