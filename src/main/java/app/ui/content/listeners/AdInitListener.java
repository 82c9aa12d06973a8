package app.ui.content.listeners;

import com.syrevik.brametia.activities.OneContentLinkActivity;

/**
 * The initialization result is ignored and the activity argument is not kept.
 */
public class AdInitListener
        implements c.d.b.d.a.v.c_2 {

    public AdInitListener(OneContentLinkActivity activity) {
    }

    @Override public void a(c.d.b.d.a.v.b_2 initializationStatus) {}
}
