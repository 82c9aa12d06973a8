package app.ui.content.helpers;

/**
 * Full-screen callback of the kept interstitial: once it is dismissed or fails to show, it is
 * dropped so it is not shown twice.
 */
public class AdShowCallback extends c.d.b.d.a.j_2 {

    @Override
    public void a() {
    }

    @Override
    public void b() {
        c.d.d.p.h_2.a = null;
    }

    @Override
    public void a(c.d.b.d.a.a_2 adError) {
        c.d.d.p.h_2.a = null;
    }
}
