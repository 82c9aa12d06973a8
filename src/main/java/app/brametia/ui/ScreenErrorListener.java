package app.brametia.ui;

import android.view.View;

/**
 * Same handling as RecyclerErrorListener for HomeFragment2; only the field name differs.
 */
public class ScreenErrorListener implements c.b.b.q.a_2 {

    public final HomeFragment2 fragment;

    public ScreenErrorListener(HomeFragment2 homeFragment2) {
        this.fragment = homeFragment2;
    }

    @Override
    public void a(c.b.b.u error) {
        c.b.a.a.a_2.a(fragment.loadingView, View.GONE, error, "", "Acme Volley Error: ");
    }
}
