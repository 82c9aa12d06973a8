package app.ui.content.listeners;

import com.syrevik.brametia.activities.OneContentLinkActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Request sending only the content id, read from the activity each time f() runs.
 */
public class ContentViewRequest extends c.b.b.w.k {
    private final OneContentLinkActivity activity;

    public ContentViewRequest(OneContentLinkActivity activity, int method, String url, c.b.b.q.b_2 listener, c.b.b.q.a_2 errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public Map<String, String> f() throws c.b.b.a_2 {
        Map<String, String> params = new HashMap<>();
        params.put("content_id", this.activity.contentId);
        return params;
    }
}
