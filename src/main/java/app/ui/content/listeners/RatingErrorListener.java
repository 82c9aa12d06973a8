/*
 * Handles a failed ratings request by hiding the progress wheel; it shows no message, and the
 * rating widgets keep their previous values.
 */
package app.ui.content.listeners;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syrevik.brametia.activities.OneContentLinkActivity;

public class RatingErrorListener implements Response.ErrorListener {
    final OneContentLinkActivity activity;

    public RatingErrorListener(OneContentLinkActivity activity) {
        this.activity = activity;
    }

    public void onErrorResponse(VolleyError error) {
        this.activity.progressWheel.setVisibility(View.GONE);
    }
}
