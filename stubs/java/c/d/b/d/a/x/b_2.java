package c.d.b.d.a.x;

import c.d.b.d.a.k;

/**
 * Stand-in for the ads SDK's interstitial load callback (shrunk name). Only {@link #a(k)} is ever
 * called; {@link #a(Object)} would receive a loaded {@link a_2}.
 */
public abstract class b_2 {

    /** An ad was loaded. */
    public void a(Object ad) {
    }

    /** The load failed. */
    public void a(k error) {
    }
}
