/*
 * Volley error listener whose handler is empty, so a failed request gives no user feedback and
 * changes no state.
 */
package app.ui.content.listeners;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syrevik.brametia.activities.OneContentLinkActivity;

public class IgnoreErrorListener implements Response.ErrorListener {

    public IgnoreErrorListener(OneContentLinkActivity activity) { }

    @Override
    public void onErrorResponse(VolleyError error) { }
}
