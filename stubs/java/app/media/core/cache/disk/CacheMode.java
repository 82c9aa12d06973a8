package app.media.core.cache.disk;

/**
 * Stand-in for an image-loading library's cache mode; the stand-in keeps no cache.
 */
public enum CacheMode {
    DEFAULT
}
