package app.ui.content.listeners;

import com.syrevik.brametia.activities.OneContentLinkActivity;

/**
 * The response is discarded; a non-String response would throw on the cast.
 */
public class IgnoreStringResponseListener implements c.b.b.q.b_2 {

    public IgnoreStringResponseListener(OneContentLinkActivity activity) { }

    @Override
    public void a(Object response) {
        final String responseStr = (String) response;
    }
}
