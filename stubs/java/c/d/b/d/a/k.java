package c.d.b.d.a;

/**
 * Stand-in for the ads SDK's load error (shrunk name): every load fails with "no fill".
 */
public class k {
    private final int code;
    private final String message;

    k(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** The failure every load reports: nothing is served. */
    public static k noFill() {
        return new k(3, "No fill.");
    }

    @Override
    public String toString() {
        return "LoadAdError{code=" + code + ", message=" + message + "}";
    }
}
