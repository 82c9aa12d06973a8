package app.ui.content.helpers;

import com.syrevik.brametia.activities.OneContentLinkActivity;

/**
 * Interstitial load callback of the detail screen: keeps the loaded ad in c.d.d.p.h_2.a and shows
 * it on that screen, or clears it when the load fails.
 */
public class AdLoadCallback extends c.d.b.d.a.x.b_2 {
    private final OneContentLinkActivity activity;

    public AdLoadCallback(OneContentLinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object loadedAd) {
        c.d.d.p.h_2.a = (c.d.b.d.a.x.a_2) loadedAd;
        c.d.d.p.h_2.a.a(activity);
    }

    @Override
    public void a(c.d.b.d.a.k adError) {
        c.d.d.p.h_2.a = null;
    }
}
