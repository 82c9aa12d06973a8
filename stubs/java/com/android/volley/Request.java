package com.android.volley;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the networking library's request base: method (0 = GET, 1 = POST), URL, retry
 * policy, the POST form {@link #getParams()}, and the success and error listeners. The queue
 * {@link RequestQueue} runs it; subclasses parse the body into the T the success listener gets.
 */
public abstract class Request<T> {
    /** Retry policy, set by {@link #setRetryPolicy}. */
    DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(2500, 1, 1.0f);

    private final int requestMethod;
    private final String requestUrl;
    private final Response.Listener<T> listener;
    private final Response.ErrorListener errorListener;

    protected Request(int method, String url, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        this.requestMethod = method;
        this.requestUrl = url;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    /** Sets the retry policy. */
    public void setRetryPolicy(DefaultRetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
    }

    /** Form parameters sent as the body of a POST; empty by default. */
    protected Map<String, String> getParams() throws AuthFailureError {
        return new HashMap<>();
    }

    /** Turns the decoded response body into the value the success listener gets. */
    protected abstract Object parseResponse(String body) throws Exception;

    /** Hands a parsed response to the success listener (main looper). */
    @SuppressWarnings("unchecked")
    protected void deliverResponse(Object response) {
        if (listener != null) {
            listener.onResponse((T) response);
        }
    }

    void deliverError(VolleyError error) {
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }

    int getRequestMethod() {
        return requestMethod;
    }

    String getRequestUrl() {
        return requestUrl;
    }

    /** Request method codes. */
    public interface Method {
        int GET = 0;
        int POST = 1;
    }
}
