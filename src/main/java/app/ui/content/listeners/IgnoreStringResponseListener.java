/*
 * Volley response listener that only casts the response to String, so a response of any other type
 * throws ClassCastException.
 */
package app.ui.content.listeners;

import com.android.volley.Response;
import com.syrevik.brametia.activities.OneContentLinkActivity;

public class IgnoreStringResponseListener implements Response.Listener {

    public IgnoreStringResponseListener(OneContentLinkActivity activity) { }

    @Override
    public void onResponse(Object response) {
        final String responseStr = (String) response;
    }
}
