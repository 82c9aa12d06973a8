package app.images.loader;

/**
 * Stand-in for an image-loading library (the spelling the category, genre and slider adapters
 * import): {@code get().load(url)} gives a request that loads into a view through the shared
 * routine {@link c.c.a.ImageFetcher}.
 */
public final class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    private ImageLoader() {
    }

    public static ImageLoader get() {
        return INSTANCE;
    }

    public ImageRequest load(String url) {
        return new ImageRequest(url);
    }
}
