package c.d.b.d.a;

/**
 * Stand-in for the ads SDK's full-screen content callback (shrunk name). No interstitial is ever
 * shown, so none of these is called.
 */
public abstract class j_2 {

    /** The ad was dismissed. */
    public void a() {
    }

    /** The ad was shown. */
    public void b() {
    }

    /** The ad failed to show. */
    public void a(a_2 error) {
    }
}
