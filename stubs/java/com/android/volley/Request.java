package com.android.volley;

import c.b.b.f_2;
import c.b.b.o;
import c.b.b.q;

/**
 * Stand-in for the networking library's request (real name): a {@link o} that delivers a parsed
 * value of type T to its success listener.
 */
public abstract class Request<T> extends o {
    private final q.b_2<T> listener;

    protected Request(int method, String url, q.b_2<T> listener, q.a_2 errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    /** Sets the retry policy (the same field the shrunk callers assign). */
    public void setRetryPolicy(f_2 retryPolicy) {
        m = retryPolicy;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void deliverResponse(Object response) {
        if (listener != null) {
            listener.a((T) response);
        }
    }

    /** Request method codes. */
    public interface Method {
        int GET = 0;
    }
}
