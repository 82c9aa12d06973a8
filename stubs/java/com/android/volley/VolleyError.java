package com.android.volley;

import c.b.b.u;

/**
 * Stand-in for the networking library's error (real name): every failure the queue delivers is
 * one of these (HTTP status >= 400, I/O error or timeout, unparsable body).
 */
public class VolleyError extends u {

    public VolleyError(String message) {
        super(message);
    }

    public VolleyError(Throwable cause) {
        super(cause);
    }
}
