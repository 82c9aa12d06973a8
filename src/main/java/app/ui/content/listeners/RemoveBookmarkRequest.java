package app.ui.content.listeners;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.syrevik.brametia.activities.OneContentLinkActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the same user id and content id parameters as the add request, read from the activity each
 * time getParams() runs.
 */
public class RemoveBookmarkRequest extends StringRequest {
    private final OneContentLinkActivity activity;

    public RemoveBookmarkRequest(OneContentLinkActivity activity, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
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
