/*
 * Shows one web page full screen in a WebView, configured from string extras of the launching
 * intent: contentUrl, contentTitle, contentCached, contentOrientation and contentWidth. onCreate
 * applies the orientation, wide-view and cache settings, shows a spinner dialog, starts an
 * interstitial ad load and loads the URL. ContentWebViewClient dismisses the dialog when a page
 * finishes, swaps in a bundled error page on load errors and intercepts navigations, handing
 * phone, SMS, mail, some app links and external:-prefixed addresses to other apps. The back key
 * opens a confirmation dialog instead of leaving directly.
 */
package com.syrevik.brametia.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.content.listeners.WebViewCloseClickListener;
import app.ui.content.listeners.DialogDismissClickListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.syrevik.brametia.R;
import com.syrevik.brametia.utils.AppController;

public class ShowWebViewContentActivity extends AppCompatActivity {

    public WebView webView;
    /**
     * Values read from the intent extras, all strings; orientation, cached and width are compared
     * against "1", "2" and "3" below.
     */
    public String url, title, orientation, cached, width;
    public ProgressDialog progressDialog;
    /**
     * Holds the most recently loaded interstitial, or null after a failed load.
     */
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_show_webview_content);

        getWindow().setFeatureInt(Window.FEATURE_PROGRESS, -1);
        loadInterstitialAd();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Log.d("Log", "Working in Normal Mode, RTL Mode is Disabled");

        Bundle extras = getIntent().getExtras();
        // Values are read only when the extras contain contentUrl. Orientation, width and cached
        // are dereferenced below, so the intent must supply them.
        if (extras != null) {
            if (extras.containsKey("contentUrl")) {
                title = extras.getString("contentTitle");
                cached = extras.getString("contentCached");
                url = extras.getString("contentUrl");
                orientation = extras.getString("contentOrientation");
                width = extras.getString("contentWidth");
            }
        }

        // "1" leaves the orientation to the system, "2" locks portrait and "3" locks landscape;
        // any other value also leaves it unchanged.
        if (orientation.equals("1")) {
            //Auto
        } else if (orientation.equals("2")) {
            //Portrait
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        } else if (orientation.equals("3")) {
            //Landscape
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        webView = (WebView) findViewById(R.id.wv_show_video);
        webView.setWebViewClient(new ContentWebViewClient());

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);

        // Enable and setup web storage
        webSettings.setDomStorageEnabled(true);

        // APP Width Enable
        if (width.equals("1")) {
            // With width "1" the page is laid out for a wide viewport and zoomed out to fit the
            // screen. Pinch zoom works, but the on-screen zoom buttons stay hidden.
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDisplayZoomControls(false);
        }

        // App Cached Enable
        if (cached.equals("1")) {
            webView.getSettings().setDomStorageEnabled(true);
            // With cached "1" the WebView's own HTTP cache serves the page; LOAD_DEFAULT uses
            // cached data while it is valid.
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        }

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.txt_loading));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The dialog is shown before loading starts and is dismissed in onPageFinished of
        // ContentWebViewClient.
        progressDialog.show();

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                setTitle(R.string.txt_loading);
                // Activity progress runs from 0 to 10000, so the WebView's 0 to 100 is scaled by
                // 100; for example, 45 percent becomes 4500. The title reads loading until
                // progress reaches 100, then shows the content title.
                setProgress(progress * 100);
                if (progress == 100) {
                    setTitle(title);
                }
            }
        });

        webView.loadUrl(url);
    }

    /**
     * Static entry point that starts a new interstitial load on the given activity; it only
     * forwards to loadInterstitialAd.
     */
    public static void requestInterstitial(ShowWebViewContentActivity context){
            context.loadInterstitialAd();
    }

    @Override
    public void onBackPressed() {

        // Back never closes the activity directly. It shows a cancelable dialog whose join button
        // gets a WebViewCloseClickListener for this activity and whose decline button gets a
        // DialogDismissClickListener for the dialog.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_header);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);

        Button dialogButton = dialog.findViewById(R.id.bt_join);
        dialogButton.setOnClickListener(new WebViewCloseClickListener(this));

        Button declineButton = dialog.findViewById(R.id.bt_decline);
        declineButton.setOnClickListener(new DialogDismissClickListener(this, dialog));

        dialog.show();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.common, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    /**
     * Called from onCreate and requestInterstitial. MobileAds is initialized on every call with an
     * empty completion callback, and the load starts right away with the ad unit id from the
     * AppController application. The result arrives later in the callback below.
     */
    public final void loadInterstitialAd() {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AppController appController = (AppController) getApplication();
        String adUnitId = appController.getInterstitialAdUnitId();
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        InterstitialAd.load(
                this,
                adUnitId,
                adRequestBuilder.build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd loadedAd) {
                        interstitialAd = loadedAd;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        interstitialAd = null;
                    }
                });
    }

    public class ContentWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            // Closes the spinner on each finished page, including pages reached by a reload after
            // an intent hand-off.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // This overload is deprecated; the newer error callback's default implementation
            // routes only main-frame errors to it, so failed sub-resources do not replace the
            // page.
            webView.loadUrl("file:///android_asset/error.html");
        }

        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Every intercepted navigation shows the dialog; a finished page or an address handed
            // outside with the external: prefix dismisses it.
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }

            // For tel, sms and mailto links the matching system intent is started, and a toast
            // reports a missing handler. The current page is then reloaded, so onPageFinished
            // closes the dialog shown above.
            if (url != null && url.startsWith("tel:")) {
                Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                try {
                    startActivity(phoneIntent);
                } catch (android.content.ActivityNotFoundException e) {
                    Toast.makeText(ShowWebViewContentActivity.this, R.string.txt_this_function_is_not_support_here, Toast.LENGTH_SHORT).show();
                }
                view.reload();
                return true;
            }
            if (url != null && url.startsWith("sms:")) {
                Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                try {
                    startActivity(smsIntent);
                } catch (android.content.ActivityNotFoundException e) {
                    Toast.makeText(ShowWebViewContentActivity.this, R.string.txt_this_function_is_not_support_here, Toast.LENGTH_SHORT).show();
                }
                view.reload();
                return true;
            }
            if (url != null && url.startsWith("mailto:")) {
                Intent mailIntent = new Intent(Intent.ACTION_SENDTO);
                mailIntent.setData(Uri.parse(url));
                try {
                    startActivity(mailIntent);
                } catch (android.content.ActivityNotFoundException e) {
                    Toast.makeText(ShowWebViewContentActivity.this, R.string.txt_this_function_is_not_support_here, Toast.LENGTH_SHORT).show();
                }
                view.reload();
                return true;
            }
            // Links matching these two tests first target one specific app package, and if that
            // app is missing the same link opens in any viewer. Checks run in order, so an earlier
            // match wins.
            if (url != null && (url.contains("instagram.com"))) {
                Uri uri = Uri.parse(url);
                Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);
                likeIng.setPackage("com.instagram.android");
                try {
                    startActivity(likeIng);
                } catch (ActivityNotFoundException ignored) {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
                view.reload();
                return true;
            }
            if (url != null && "t.me".equals(Uri.parse(url).getHost())) {
                Uri uri = Uri.parse(url);
                Intent like = new Intent(Intent.ACTION_VIEW, uri);
                like.setPackage("org.telegram.messenger");
                try {
                    startActivity(like);
                } catch (ActivityNotFoundException ignored) {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
                view.reload();
                return true;
            }

            if (url != null && (url.startsWith("external:http"))) {
                url = url.replace("external:", "");
                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                progressDialog.dismiss();
                return true;
            }

            // The same marker behind the asset base path, as a relative link on a bundled asset
            // page resolves, is stripped the same way. Every other address loads in this WebView,
            // and the spinner stays up until onPageFinished.
            if (url != null && (url.startsWith("file:///android_asset/external:http"))) {
                url = url.replace("file:///android_asset/external:", "");
                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                progressDialog.dismiss();
            } else {
                view.loadUrl(url);
            }
            return true;
        }
    }
}
