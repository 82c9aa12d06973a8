package com.android.volley;

/**
 * Stand-in for the networking library's retry policy: the socket timeout of the first attempt,
 * how many times a timed-out request is retried, and by how much the timeout grows on each retry.
 */
public class DefaultRetryPolicy {
    final int timeoutMs;
    final int maxRetries;
    final float backoffMultiplier;

    public DefaultRetryPolicy(int timeoutMs, int maxRetries, float backoffMultiplier) {
        this.timeoutMs = timeoutMs;
        this.maxRetries = maxRetries;
        this.backoffMultiplier = backoffMultiplier;
    }
}
