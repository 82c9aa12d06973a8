package com.android.volley;

/**
 * Stand-in for the networking library's auth-failure error: what the form-parameter hook
 * {@link Request#getParams()} may throw. The queue hands it to the request's error listener.
 */
public class AuthFailureError extends VolleyError {

    public AuthFailureError(String message) {
        super(message);
    }
}
