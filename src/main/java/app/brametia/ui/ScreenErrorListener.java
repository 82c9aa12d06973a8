/*
 * Volley error callback for HomeFragment2 that hides the loading view and logs the error through
 * ListHelpers.setVisibilityAndLog. Nothing else changes, so no error message or retry is shown to
 * the user.
 */
package app.brametia.ui;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syrevik.brametia.utils.ListHelpers;

public class ScreenErrorListener implements Response.ErrorListener {

    public final HomeFragment2 fragment;

    public ScreenErrorListener(HomeFragment2 homeFragment2) {
        this.fragment = homeFragment2;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ListHelpers.setVisibilityAndLog(fragment.loadingView, View.GONE, error, "", "Acme Volley Error: ");
    }
}
