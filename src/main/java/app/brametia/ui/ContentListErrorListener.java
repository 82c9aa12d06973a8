/*
 * Volley error callback for a HomeFragment2's content list: on failure it passes the fragment's
 * loading view, View.GONE, the error and two strings to ListHelpers.setVisibilityAndLog.
 */
package app.brametia.ui;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syrevik.brametia.utils.ListHelpers;

public class ContentListErrorListener implements Response.ErrorListener {
    public final HomeFragment2 fragment;

    public ContentListErrorListener(HomeFragment2 homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ListHelpers.setVisibilityAndLog(this.fragment.loadingView, View.GONE, error, "", "Acme Volley Error: ");
    }
}
