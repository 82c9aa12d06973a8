/*
 * Handles a Volley response holding page content, shows it in the WebViewActivity's web view, then
 * dismisses the given progress dialog. Each array element's page_content HTML is wrapped in a
 * fixed template with a bundled font and loaded into the same web view, so with several elements
 * only the last stays on screen.
 */
package app.ui.content.listeners;

import android.app.ProgressDialog;
import android.text.Html;
import android.text.Spanned;

import com.android.volley.Response;
import com.syrevik.brametia.activities.WebViewActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class PageContentLoader implements Response.Listener {
    public final WebViewActivity activity;
    public final ProgressDialog dialog;

    public PageContentLoader(WebViewActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Object response) {
        // The cast sits outside the try, so a response that is not a JSONArray throws before the
        // dialog is dismissed.
        JSONArray jsonArray = (JSONArray) response;

        // looping through All content
        try {
            // A missing page_content key or any other exception ends the loop and is ignored; an
            // empty array loads nothing.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);

                String className = object.getString("page_content");
                Spanned result = Html.fromHtml(className);
                result.toString();

                activity.webView.getSettings().setJavaScriptEnabled(true);
                activity.webView.setFocusableInTouchMode(false);
                activity.webView.setFocusable(false);
                activity.webView.getSettings().setDefaultFontSize(16);
                activity.webView.getSettings().setDefaultTextEncodingName("UTF-8");
                String mimeType = "text/html; charset=UTF-8";
                String encoding = "utf-8";
                // The template sets left-to-right, justified text with 24px lines in a font loaded
                // from the app's assets.
                String Summary = "<html dir='ltr'><head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/custom.ttf\")}body{font-family: MyFont;color: #424242; text-align:justify; direction:ltr; line-height:24px}</style></head><body>"
                        + className + "</body></html>";
                // With a null base URL the page loads as about:blank.
                activity.webView.loadDataWithBaseURL(null, Summary, mimeType, encoding, null);
            }
        } catch (Exception e) {
        }

        // Runs after the loop whether it finished, failed or found no elements.
        dialog.dismiss();
    }
}
