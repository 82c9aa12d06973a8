package com.android.volley.toolbox;

import com.android.volley.Request;
import com.android.volley.Response;

/**
 * Stand-in for the networking library's string request: the listener gets the response body
 * decoded with the response's charset (UTF-8 by default). A POST sends the form from
 * {@link #getParams()}.
 */
public class StringRequest extends Request<String> {

    public StringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    protected String parseResponse(String body) {
        return body;
    }
}
