package c.b.b;

/**
 * Stand-in for the networking library's auth-failure error (shrunk name): what the form-parameter
 * hook {@link o#f()} may throw. The queue hands it to the request's error listener.
 */
public class a_2 extends com.android.volley.VolleyError {

    public a_2(String message) {
        super(message);
    }
}
