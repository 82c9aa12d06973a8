package com.android.volley;

/**
 * Stand-in for the networking library's response holder: the success listener {@link Listener}
 * and the error listener {@link ErrorListener}, both called on the main looper.
 */
public final class Response {

    private Response() {
    }

    /** Success listener: gets the parsed response (a JSONArray or a String). */
    public interface Listener<T> {
        void onResponse(T response);
    }

    /** Error listener: gets the request's failure. */
    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }
}
