/*
 * Handles a failed remove-bookmark request by showing the generic error toast and hiding the
 * progress wheel.
 */
package app.ui.content.listeners;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syrevik.brametia.R;
import com.syrevik.brametia.activities.OneContentLinkActivity;

public class RemoveBookmarkErrorListener implements Response.ErrorListener {
    private final OneContentLinkActivity activity;

    public RemoveBookmarkErrorListener(OneContentLinkActivity activity) {
        this.activity = activity;
    }

    public void onErrorResponse(VolleyError error) {
        Toast.makeText(this.activity.getApplicationContext(), R.string.txt_error, Toast.LENGTH_LONG).show();
        // The outline icon set by the click listener stays as it is here.
        this.activity.progressWheel.setVisibility(View.GONE);
    }
}
