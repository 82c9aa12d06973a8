package app.brametia.ui;

import android.view.View;

/**
 * Error callback paired with HomeFragment2; hands its loading view and GONE to the shared handler.
 */
public class RecyclerErrorListener implements c.b.b.q.a_2 {

    public final HomeFragment2 owner;

    public RecyclerErrorListener(HomeFragment2 homeFragment2) {
        this.owner = homeFragment2;
    }

    @Override
    public void a(c.b.b.u error) {
        c.b.a.a.a_2.a(owner.loadingView, View.GONE, error, "", "Acme Volley Error: ");
    }
}
