package c.d.b.d.a;

/**
 * Stand-in for the ads SDK's load error (shrunk name): every load fails with "no fill".
 */
public class k {

    private k() {
    }

    /** The failure every load reports: nothing is served. */
    public static k noFill() {
        return new k();
    }
}
