package app.media.core;

import android.widget.ImageView;

import app.media.core.request.LoadOptions;

/**
 * Stand-in for an image-loading library's request (see {@link MediaLoader}).
 */
public class MediaRequest {
    private final String url;
    private LoadOptions options = new LoadOptions();

    MediaRequest(String url) {
        this.url = url;
    }

    public MediaRequest apply(LoadOptions options) {
        this.options = options;
        return this;
    }

    /** Loads the image into view. */
    public void into(ImageView view) {
        c.c.a.ImageFetcher.load(view, url, options.getPlaceholder(), options.getTransformations());
    }
}
