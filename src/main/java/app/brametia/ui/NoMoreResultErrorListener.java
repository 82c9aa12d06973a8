/*
 * Volley error callback for a ContentFragment. It logs the error while hiding the loading view,
 * sets loaded to true, and builds a Snackbar on snackbarAnchor with the no-more-results text and
 * LENGTH_LONG, then calls h() on it. Unlike ContentErrorListener, it does not touch the error
 * image, title, message or container.
 */
package app.brametia.ui;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.syrevik.brametia.R;
import com.syrevik.brametia.utils.ListHelpers;

public class NoMoreResultErrorListener implements Response.ErrorListener {

    public final ContentFragment fragment;

    public NoMoreResultErrorListener(ContentFragment contentFragment) {
        this.fragment = contentFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ListHelpers.setVisibilityAndLog(fragment.loadingView, View.GONE, error, "", "Acme Volley Error: ");
        fragment.loaded = true;
        Snackbar.a(fragment.snackbarAnchor, R.string.txt_no_more_result, Snackbar.LENGTH_LONG).h();
    }
}
