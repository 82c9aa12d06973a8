package app.ui.content.listeners;

import com.syrevik.brametia.activities.OneContentLinkActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Request whose parameters carry the current user id and content id, read from the activity each
 * time f() runs.
 */
public class AddBookmarkRequest extends c.b.b.w.k {
    private final OneContentLinkActivity activity;

    public AddBookmarkRequest(OneContentLinkActivity activity, int i, String url, c.b.b.q.b_2 listener, c.b.b.q.a_2 errorListener) {
        super(i, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public Map<String, String> f() throws c.b.b.a_2 {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", this.activity.userId);
        params.put("content_id", this.activity.contentId);
        return params;
    }
}
