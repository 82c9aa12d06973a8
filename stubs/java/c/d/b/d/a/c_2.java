package c.d.b.d.a;

/**
 * Stand-in for the ads SDK's banner listener (shrunk name). The banner calls {@link #a(k)} when a
 * load fails (every load does); the other events never happen.
 */
public abstract class c_2 {

    /** The load failed. */
    public void a(k error) {
    }

    /** An ad was loaded. */
    public void e() {
    }

    /** The ad was clicked. */
    public void O() {
    }
}
