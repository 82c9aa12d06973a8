package com.android.volley;

/**
 * Stand-in for the networking library's error: what a failed request hands to its error
 * listener. Every failure the queue delivers is one of these (HTTP status >= 400, I/O error or
 * timeout, unparsable body).
 */
public class VolleyError extends Exception {

    public VolleyError(String message) {
        super(message);
    }

    public VolleyError(Throwable cause) {
        super(cause);
    }
}
