package com.android.volley.toolbox;

import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Stand-in for the networking library's JSON-array request: the response body is parsed as an
 * org.json JSONArray; a body that is not one goes to the error listener. The request body argument
 * is always null in the app and is not sent.
 */
public class JsonArrayRequest extends Request<JSONArray> {

    public JsonArrayRequest(int method, String url, JSONArray body, Response.Listener<JSONArray> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    protected JSONArray parseResponse(String body) throws JSONException {
        return new JSONArray(body);
    }
}
