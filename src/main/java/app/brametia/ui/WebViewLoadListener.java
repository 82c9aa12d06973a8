/*
 * Wraps each page_content of the reply in an HTML page that uses the bundled custom font and loads
 * it into the fragment's web view, then dismisses the progress dialog.
 */
package app.brametia.ui;

import android.app.ProgressDialog;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * WebViewFragment's twin of PageContentLoader: shows each page_content of the reply in the
 * fragment's web view, in the same HTML page, then dismisses the dialog.
 */
public class WebViewLoadListener implements Response.Listener {
    public final WebViewFragment fragment;
    public final ProgressDialog dialog;

    public WebViewLoadListener(WebViewFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Object response) {
        JSONArray jsonArray = (JSONArray) response;
        // The try encloses the whole loop, so the first element without page_content ends it;
        // elements before that one have already been loaded.
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                String pageContent = object.getString("page_content");
                // These settings are applied again on every pass: JavaScript on, the web view kept
                // from taking focus, 16 as the default font size and UTF-8 as the text encoding.
                fragment.webView.getSettings().setJavaScriptEnabled(true);
                fragment.webView.setFocusableInTouchMode(false);
                fragment.webView.setFocusable(false);
                fragment.webView.getSettings().setDefaultFontSize(16);
                fragment.webView.getSettings().setDefaultTextEncodingName("UTF-8");
                String page = "<html dir='ltr'><head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/custom.ttf\")}body{font-family: MyFont;color: #424242; text-align:justify; direction:ltr; line-height:24px}</style></head><body>"
                        + pageContent + "</body></html>";
                // Each call replaces what the web view shows, so with two elements only the second
                // page_content stays visible.
                fragment.webView.loadDataWithBaseURL(null, page, "text/html; charset=UTF-8", "utf-8", null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached after the loop and after any JSONException, so the dialog closes on empty,
        // partial and complete replies alike.
        dialog.dismiss();
    }
}
