package app.brametia.ui;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error callback for HomeFragment2's content list. It only passes loadingView, GONE and the error
 * on.
 */
public class ContentListErrorListener implements Response.ErrorListener {
    public final HomeFragment2 fragment;

    public ContentListErrorListener(HomeFragment2 homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        c.b.a.a.a_2.a(this.fragment.loadingView, View.GONE, error, "", "Acme Volley Error: ");
    }
}
