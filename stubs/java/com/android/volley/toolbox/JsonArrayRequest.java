package com.android.volley.toolbox;

import c.b.b.q;
import c.b.b.w.h_2;

import org.json.JSONArray;

/**
 * Stand-in for the networking library's JSON-array request (real name): the same request as
 * {@link h_2}.
 */
public class JsonArrayRequest extends h_2 {

    public JsonArrayRequest(int method, String url, JSONArray body, q.b_2<JSONArray> listener, q.a_2 errorListener) {
        super(method, url, body, listener, errorListener);
    }
}
