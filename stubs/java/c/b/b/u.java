package c.b.b;

/**
 * Stand-in for the networking library's error type (shrunk name; the VolleyError role): what a
 * failed request hands to its error listener. The queue always delivers a
 * {@link com.android.volley.VolleyError}, which extends this class.
 */
public class u extends Exception {

    public u(String message) {
        super(message);
    }

    public u(Throwable cause) {
        super(cause);
    }
}
