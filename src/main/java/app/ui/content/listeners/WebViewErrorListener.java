/*
 * Handles a failed Volley request on the web view screen by showing the generic error toast and
 * dismissing the progress dialog.
 */
package app.ui.content.listeners;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syrevik.brametia.R;
import com.syrevik.brametia.activities.WebViewActivity;

public class WebViewErrorListener
        implements Response.ErrorListener {
    private final WebViewActivity activity;
    private final ProgressDialog dialog;

    public WebViewErrorListener(WebViewActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override public void onErrorResponse(VolleyError error) {
        Toast.makeText(this.activity, R.string.txt_error, Toast.LENGTH_LONG).show();
        // The dialog passed to the constructor is dismissed, so it must be the one shown while the
        // request is running.
        this.dialog.dismiss();
    }
}
