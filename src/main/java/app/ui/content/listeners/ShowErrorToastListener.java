/*
 * Volley error listener that shows the error's own text in a long toast; unlike the other error
 * listeners it leaves the progress wheel as it is.
 */
package app.ui.content.listeners;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syrevik.brametia.activities.OneContentLinkActivity;

public class ShowErrorToastListener implements Response.ErrorListener {
    final OneContentLinkActivity activity;

    public ShowErrorToastListener(OneContentLinkActivity activity) {
        this.activity = activity;
    }

    public void onErrorResponse(VolleyError error) {
        // The toast shows VolleyError.toString(), which includes the error class name.
        Toast.makeText(this.activity.getApplicationContext(), error.toString(), Toast.LENGTH_LONG).show();
    }
}
