/*
 * Volley error callback for HomeFragment2 that only hides the loading view and logs the error
 * through ListHelpers.setVisibilityAndLog. It touches no other view, so the RecyclerView keeps
 * whatever adapter and items it already had.
 */
package app.brametia.ui;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syrevik.brametia.utils.ListHelpers;

public class RecyclerErrorListener implements Response.ErrorListener {

    public final HomeFragment2 owner;

    public RecyclerErrorListener(HomeFragment2 homeFragment2) {
        this.owner = homeFragment2;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ListHelpers.setVisibilityAndLog(owner.loadingView, View.GONE, error, "", "Acme Volley Error: ");
    }
}
