/*
 * A Volley string request whose form parameters carry only the profile fragment's userId, read
 * when Volley builds the body rather than when the request is created.
 */
package app.brametia.ui;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class ProfileRequest extends StringRequest {

    public final ProfileFragment profileFragment;

    public ProfileRequest(ProfileFragment profileFragment, int method, String url, Response.Listener stringListener, Response.ErrorListener errorListener) {
        super(method, url, stringListener, errorListener);
        this.profileFragment = profileFragment;
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
            Map<String, String> params = new HashMap<>();
            // For a POST, the default body built by Volley encodes these params as form data, so
            // only user_id is sent.
            params.put("user_id", profileFragment.userId);
            return params;
    }
}
