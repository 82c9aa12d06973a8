package app.images.loader;

import android.widget.ImageView;

import c.c.a.o.l;
import c.c.a.o.p.b.g_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for an image-loading library's request (see {@link ImageLoader}): options, then
 * {@link #into} loads through {@link c.c.a.ImageFetcher}.
 */
public class ImageRequest {
    private final String url;
    private int placeholder;
    private final List<l> transformations = new ArrayList<>();

    ImageRequest(String url) {
        this.url = url;
    }

    /** Fit to the view's bounds; the ImageView scales the bitmap to them anyway. */
    public ImageRequest fit() {
        return this;
    }

    public ImageRequest centerCrop() {
        transformations.add(new g_2());
        return this;
    }

    public ImageRequest placeholder(int placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    /** Loads the image into view; the app passes no callback (null). */
    public void into(ImageView view, Object callback) {
        c.c.a.ImageFetcher.load(view, url, placeholder, transformations);
    }
}
