package app.ui.content.listeners;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.syrevik.brametia.activities.OneContentLinkActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Request whose parameters carry the current user id and content id, read from the activity each
 * time getParams() runs.
 */
public class AddBookmarkRequest extends StringRequest {
    private final OneContentLinkActivity activity;

    public AddBookmarkRequest(OneContentLinkActivity activity, int i, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(i, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", this.activity.userId);
        params.put("content_id", this.activity.contentId);
        return params;
    }
}
