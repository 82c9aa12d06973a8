package com.android.volley;

import c.b.b.p;

/**
 * Stand-in for the networking library's request queue (real name): the same queue as {@link p}.
 */
public class RequestQueue extends p {

    /** Adds a request (the same as {@link #a(c.b.b.o)}). */
    public void add(Request<?> request) {
        a(request);
    }
}
