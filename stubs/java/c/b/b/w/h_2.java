package c.b.b.w;

import c.b.b.q;

import com.android.volley.Request;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Stand-in for the networking library's JSON-array request (shrunk name; the JsonArrayRequest
 * role): the response body is parsed as an org.json JSONArray; a body that is not one goes to the
 * error listener. The request body argument is always null in the app and is not sent.
 */
public class h_2 extends Request<JSONArray> {

    public h_2(int method, String url, JSONArray body, q.b_2<JSONArray> listener, q.a_2 errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    protected JSONArray parseResponse(String body) throws JSONException {
        return new JSONArray(body);
    }
}
