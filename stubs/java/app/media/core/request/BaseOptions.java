package app.media.core.request;

import app.media.core.cache.disk.CacheMode;

import c.c.a.o.l;
import c.c.a.o.p.b.g_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for an image-loading library's option base (see {@link LoadOptions}): placeholder,
 * centre-crop and cache mode (there is no cache, so the mode is kept only).
 */
public abstract class BaseOptions {
    private int placeholder;
    private final List<l> transformations = new ArrayList<>();

    public BaseOptions placeholder(int placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    public BaseOptions centerCrop() {
        transformations.add(new g_2());
        return this;
    }

    public BaseOptions cacheStrategy(CacheMode mode) {
        return this;
    }

    public int getPlaceholder() {
        return placeholder;
    }

    public List<l> getTransformations() {
        return transformations;
    }
}
