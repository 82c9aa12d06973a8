package com.android.volley;

import c.b.b.f_2;

/**
 * Stand-in for the networking library's retry policy (real name): the same policy as {@link f_2}.
 */
public class DefaultRetryPolicy extends f_2 {

    public DefaultRetryPolicy(int timeoutMs, int maxRetries, float backoffMultiplier) {
        super(timeoutMs, maxRetries, backoffMultiplier);
    }
}
