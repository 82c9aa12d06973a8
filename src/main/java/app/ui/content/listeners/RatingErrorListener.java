package app.ui.content.listeners;

import android.view.View;

import com.syrevik.brametia.activities.OneContentLinkActivity;

/**
 * On failure only hides the loading view; no message is shown.
 */
public class RatingErrorListener implements c.b.b.q.a_2 {
    final OneContentLinkActivity activity;

    public RatingErrorListener(OneContentLinkActivity activity) {
        this.activity = activity;
    }

    public void a(c.b.b.u error) {
        this.activity.progressWheel.setVisibility(View.GONE);
    }
}
