/*
 * Handles a failed content-details request by hiding the progress wheel and showing the generic
 * error toast; the activity's content fields stay as they were.
 */
package app.ui.content.listeners;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syrevik.brametia.R;
import com.syrevik.brametia.activities.OneContentLinkActivity;

public class ContentDetailsErrorListener implements Response.ErrorListener {
    final OneContentLinkActivity activity;

    public ContentDetailsErrorListener(OneContentLinkActivity activity) {
        this.activity = activity;
    }

    public void onErrorResponse(VolleyError volleyError) {
        this.activity.progressWheel.setVisibility(View.GONE);
        Toast.makeText(this.activity.getApplicationContext(), R.string.txt_error, Toast.LENGTH_LONG).show();
    }
}
