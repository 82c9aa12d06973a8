/*
 * Handles a failed search request for a ContentFragment2: it passes the loading view, View.GONE
 * and the error to ListHelpers.setVisibilityAndLog, marks the fragment as loaded, and shows a long
 * Snackbar on snackbarAnchor with the no-more-result text.
 */
package app.brametia.ui;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.syrevik.brametia.R;
import com.syrevik.brametia.utils.ListHelpers;

public class SearchErrorListener implements Response.ErrorListener {
    public final ContentFragment2 fragment;

    public SearchErrorListener(ContentFragment2 contentFragment2) {
        this.fragment = contentFragment2;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ListHelpers.setVisibilityAndLog(this.fragment.loadingView, View.GONE, error, "", "Acme Volley Error: ");
        this.fragment.loaded = true;
        Snackbar.make(this.fragment.snackbarAnchor, R.string.txt_no_more_result, Snackbar.LENGTH_LONG).show();
    }
}
