package app.brametia.ui;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Same handling as RecyclerErrorListener for HomeFragment2; only the field name differs.
 */
public class ScreenErrorListener implements Response.ErrorListener {

    public final HomeFragment2 fragment;

    public ScreenErrorListener(HomeFragment2 homeFragment2) {
        this.fragment = homeFragment2;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        c.b.a.a.a_2.a(fragment.loadingView, View.GONE, error, "", "Acme Volley Error: ");
    }
}
