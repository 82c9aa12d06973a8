package c.b.b;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the networking library's request base (shrunk name; the Request role): method
 * (0 = GET, 1 = POST), URL, retry policy {@link #m}, the POST form {@link #f()} and the error
 * listener. The queue {@link p} runs it; subclasses parse the body and deliver the result.
 */
public abstract class o {
    /** Retry policy; callers assign it directly. */
    public f_2 m = new f_2(2500, 1, 1.0f);

    private final int requestMethod;
    private final String requestUrl;
    private final q.a_2 errorListener;

    protected o(int method, String url, q.a_2 errorListener) {
        this.requestMethod = method;
        this.requestUrl = url;
        this.errorListener = errorListener;
    }

    /** Form parameters sent as the body of a POST (the getParams role); empty by default. */
    public Map<String, String> f() throws a_2 {
        return new HashMap<>();
    }

    /** Turns the decoded response body into the value the success listener gets. */
    protected abstract Object parseResponse(String body) throws Exception;

    /** Hands a parsed response to the success listener (main looper). */
    protected abstract void deliverResponse(Object response);

    void deliverError(u error) {
        if (errorListener != null) {
            errorListener.a(error);
        }
    }

    int getRequestMethod() {
        return requestMethod;
    }

    String getRequestUrl() {
        return requestUrl;
    }
}
