package com.bumptech.glide.load.engine;

/**
 * Stand-in for the image loader's disk-cache strategy. The stand-in keeps no cache, so the
 * strategy has no effect.
 */
public final class DiskCacheStrategy {
    public static final DiskCacheStrategy ALL = new DiskCacheStrategy();
    public static final DiskCacheStrategy AUTOMATIC = new DiskCacheStrategy();

    private DiskCacheStrategy() {
    }
}
