package c.c.a.o.n;

/**
 * Stand-in for the shrunk image loader's disk-cache strategy. The stand-in keeps no cache, so the
 * strategy has no effect.
 */
public final class k {
    /** The strategy the app asks for. */
    public static final k a = new k();

    private k() {
    }
}
