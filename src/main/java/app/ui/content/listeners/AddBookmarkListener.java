package app.ui.content.listeners;

import android.view.View;
import android.widget.Toast;

import com.syrevik.brametia.activities.OneContentLinkActivity;

/**
 * Shows the server's reply, then relaunches this screen with its original intent so it is rebuilt
 * after the change.
 */
public class AddBookmarkListener implements c.b.b.q.b_2 {

    final OneContentLinkActivity activity;

    public AddBookmarkListener(OneContentLinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object response) {
        String strResponse = ((String) response).toString();
        Toast.makeText(this.activity.getApplicationContext(), strResponse, Toast.LENGTH_LONG).show();
        this.activity.progressWheel.setVisibility(View.GONE);
        this.activity.finish();
        this.activity.startActivity(this.activity.getIntent());
    }
}
