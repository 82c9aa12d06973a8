package c.b.b;

/**
 * Stand-in for the networking library's response holder (shrunk name; the Response role): the
 * success listener {@link b_2} and the error listener {@link a_2}, both called on the main looper.
 */
public final class q {

    private q() {
    }

    /** Error listener: gets the request's failure. */
    public interface a_2 {
        void a(u error);
    }

    /** Success listener: gets the parsed response (a JSONArray or a String). */
    public interface b_2<T> {
        void a(T response);
    }
}
