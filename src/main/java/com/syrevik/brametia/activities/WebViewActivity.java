/*
 * Shows a page in a WebView, reading its title, subtitle and url from the Intent extras. onCreate
 * sets up the header and back button and shows a Snackbar when offline. It then renders a local
 * loading page and queues a GET JSON-array request for the url on the queue held by AppController.
 * The response and the failure go to PageContentLoader and WebViewErrorListener, both built with
 * this activity and the ProgressDialog created here.
 */
package com.syrevik.brametia.activities;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;


import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;


import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;
import app.ui.content.listeners.PageContentLoader;
import app.ui.content.listeners.WebViewErrorListener;
import com.google.android.material.snackbar.Snackbar;
import com.syrevik.brametia.R;
import com.syrevik.brametia.utils.AppController;
import com.syrevik.brametia.utils.AppUtils;

/**
 * This class is responsible for showing web pages for the app
 */

public class WebViewActivity  extends AppCompatActivity {

    public WebView webView;
    public CoordinatorLayout coordinatorLayout;

    public TextView titleTextView, subTitleTextView;

    public ImageView backButton;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_webview);

        // getExtras() must be non-null, because title, sub_title and url are all read from it.
        String title = getIntent().getExtras().getString("title");
        String subTitle = getIntent().getExtras().getString("sub_title");
        subTitleTextView = findViewById(R.id.tv_f_webview_sub_title);
        subTitleTextView.setText(subTitle);

        CardView searchBar = findViewById(R.id.search_bar);

        backButton = findViewById(R.id.bt_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                finish();
            }
        });

        titleTextView = (TextView) findViewById(R.id.page_title_tv);
        Typeface typeface = ResourcesCompat.getFont(this, R.font.amazon);
        titleTextView.setTypeface(typeface);
        titleTextView.setText(title);

        coordinatorLayout = findViewById(R.id.webviewCoordinatorLayout);

        // first check connection
        if (!AppUtils.isNetworkAvailable(this)) {
            // show network unavailable alert in a Snackbar
            Snackbar snackbar = Snackbar.make(coordinatorLayout, R.string.txt_no_internet, Snackbar.LENGTH_LONG)
                    .setAction(R.string.txt_retry, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Unlike the category screen, the retry action here pops this
                            // activity's fragment back stack rather than reloading the page.
                            getSupportFragmentManager().popBackStack();
                        }
                    });

            snackbar.c(getResources().getColor(R.color.colorYellow));
            snackbar.h();
        }

        webView = (WebView) findViewById(R.id.wvWebView);
        // A default of 16 applies to any text the loaded HTML doesn't size itself.
        webView.getSettings().setDefaultFontSize(16);

        String mime = "text/html; charset=UTF-8";
        String encoding = "utf-8";

        // placeholder page shown while the content is loading
        String loadingTxt = "<html dir='ltr'><head>" +
                "<style type=\"text/css\">@font-face {font-family: MyFont;" +
                "src: url(\"file:///android_asset/fonts/amazon.ttf\")}" +
                "body{font-family: MyFont;color: #424242; text-align:justify; direction:ltr; line-height:24px;}" +
                "</style></head>" +
                "<body>"
                + this.getString(R.string.txt_loading)
                + "</body></html>";

        // The placeholder is rendered from a string before the request is queued, so the view
        // isn't blank while the request is pending.
        webView.loadDataWithBaseURL(null, loadingTxt, mime, encoding, null);

        //the url to load from webview
        //URL variable will take web address extra from bundle
        final String url = getIntent().getExtras().getString("url");

        // setCancelable(true) lets the user dismiss the dialog with back; it is passed to both
        // listeners, not shown here.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(this.getString(R.string.txt_loading));
        progressDialog.setCancelable(true);

        PageContentLoader listener = new PageContentLoader(this, progressDialog);
        WebViewErrorListener errorListener = new WebViewErrorListener(this, progressDialog);

        Request request;
        // The response must be a JSON array; otherwise Volley reports a parse error to the error
        // listener. With a 9000 ms timeout, 2 retries and a multiplier of 1.0, the attempts wait 9
        // s, 18 s and 36 s.
        request = new JsonArrayRequest(Request.Method.GET,
                url,
                null,
                listener,
                errorListener);

        // custom timeout (in ms) and retry count for this request
        request.setRetryPolicy(new DefaultRetryPolicy(
                9000,
                2,
                1.0f));

        // App controller holds the request queue
        AppController.getInstance().addToRequestQueue(request);

    }


}
