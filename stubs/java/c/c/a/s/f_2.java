package c.c.a.s;

import c.c.a.o.l;
import c.c.a.o.n.k;
import c.c.a.o.p.b.g_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the shrunk image loader's request options: placeholder, transformations
 * ({@link #b()} is centre-crop) and a disk-cache strategy (there is no cache, so it is kept only).
 * Every setter returns the same options.
 */
public class f_2 {
    private int placeholder;
    private final List<l> transformations = new ArrayList<>();

    /** Transformations applied to the decoded bitmap, in order. */
    public f_2 a(l[] transformations) {
        this.transformations.addAll(Arrays.asList(transformations));
        return this;
    }

    /** Placeholder drawable shown until the image arrives (and kept on failure). */
    public f_2 a(int placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    /** Centre-crop. */
    public f_2 b() {
        transformations.add(new g_2());
        return this;
    }

    /** Disk-cache strategy. */
    public f_2 a(k strategy) {
        return this;
    }

    /** Locks the options; they are used as they are. */
    public f_2 a() {
        return this;
    }

    public int getPlaceholder() {
        return placeholder;
    }

    public List<l> getTransformations() {
        return transformations;
    }
}
