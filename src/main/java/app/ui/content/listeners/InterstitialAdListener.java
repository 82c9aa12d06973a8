package app.ui.content.listeners;

import android.view.View;

import com.syrevik.brametia.activities.OneContentLinkActivity;

public class InterstitialAdListener extends c.d.b.d.a.c_2 {
    private final OneContentLinkActivity activity;

    public InterstitialAdListener(OneContentLinkActivity activity) {
        this.activity = activity;
    }

    // Retries the ad load up to three times
    public void a(c.d.b.d.a.k adError) {
        // The count lives on the activity and is never reset here, so three failures in total end
        // retries for that screen.
        ++this.activity.adLoadCount;
        if (this.activity.adLoadCount == 1 || this.activity.adLoadCount == 2 || this.activity.adLoadCount == 3) {
            this.activity.adView.a(this.activity.adRequest);
        }
    }

    public void e() {
        this.activity.adView.setVisibility(View.VISIBLE);
    }

    public void O() {
    }
}
