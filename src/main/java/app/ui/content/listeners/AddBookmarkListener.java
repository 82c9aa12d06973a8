/*
 * Handles a successful add-bookmark request by toasting the server's reply text, hiding the
 * progress wheel and restarting the activity.
 */
package app.ui.content.listeners;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.syrevik.brametia.activities.OneContentLinkActivity;

public class AddBookmarkListener implements Response.Listener {

    final OneContentLinkActivity activity;

    public AddBookmarkListener(OneContentLinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        String strResponse = ((String) response).toString();
        Toast.makeText(this.activity.getApplicationContext(), strResponse, Toast.LENGTH_LONG).show();
        this.activity.progressWheel.setVisibility(View.GONE);
        // Finishing and restarting with the same intent rebuilds the screen from scratch, so its
        // bookmark state is loaded again.
        this.activity.finish();
        this.activity.startActivity(this.activity.getIntent());
    }
}
