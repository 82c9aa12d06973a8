package app.ui.content.listeners;

import com.syrevik.brametia.activities.OneContentLinkActivity;

/**
 * Errors are dropped without logging or any change to the screen.
 */
public class IgnoreErrorListener implements c.b.b.q.a_2 {

    public IgnoreErrorListener(OneContentLinkActivity activity) { }

    @Override
    public void a(c.b.b.u error) { }
}
