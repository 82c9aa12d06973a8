package app.ui.content.helpers;

/**
 * Ads SDK initialisation callback used before the interstitial load; the status is ignored.
 */
public class InterstitialAdLoader implements c.d.b.d.a.v.c_2 {

    @Override
    public void a(c.d.b.d.a.v.b_2 initializationStatus) {
    }
}
