package app.brametia.ui;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syrevik.brametia.R;

/**
 * WebViewFragment's twin of the listeners package's WebViewErrorListener: a failed load shows
 * txt_error and dismisses the dialog.
 */
public class WebViewErrorListener implements Response.ErrorListener {
    public final WebViewFragment fragment;
    public final ProgressDialog dialog;

    public WebViewErrorListener(WebViewFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(fragment.getActivity(), R.string.txt_error, Toast.LENGTH_LONG).show();
        dialog.dismiss();
    }
}
