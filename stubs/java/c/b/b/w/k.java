package c.b.b.w;

import c.b.b.q;

import com.android.volley.Request;

/**
 * Stand-in for the networking library's string request (shrunk name; the StringRequest role):
 * the listener gets the response body decoded with the response's charset (UTF-8 by default).
 * A POST sends the form from {@link #f()}.
 */
public class k extends Request<String> {

    public k(int method, String url, q.b_2<String> listener, q.a_2 errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    protected String parseResponse(String body) {
        return body;
    }
}
