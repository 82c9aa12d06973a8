package app.ui.content.listeners;

import android.widget.Toast;

import com.syrevik.brametia.activities.OneContentLinkActivity;

/**
 * Shows the raw error text in a toast; loading visibility is not touched.
 */
public class ShowErrorToastListener implements c.b.b.q.a_2 {
    final OneContentLinkActivity activity;

    public ShowErrorToastListener(OneContentLinkActivity activity) {
        this.activity = activity;
    }

    public void a(c.b.b.u error) {
        Toast.makeText(this.activity.getApplicationContext(), error.toString(), Toast.LENGTH_LONG).show();
    }
}
