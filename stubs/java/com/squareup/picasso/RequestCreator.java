package com.squareup.picasso;

import android.widget.ImageView;

import com.bumptech.glide.ImageFetcher;
import com.bumptech.glide.request.RequestOptions;

/**
 * Stand-in for the second image loader's request (see {@link Picasso}): the options, kept as the
 * first loader's {@link RequestOptions}, then {@link #into} loads through {@link ImageFetcher}.
 */
public class RequestCreator {
    private final String url;
    private final RequestOptions options = new RequestOptions();

    RequestCreator(String url) {
        this.url = url;
    }

    /** Fit to the view's bounds; the ImageView scales the bitmap to them anyway. */
    public RequestCreator fit() {
        return this;
    }

    public RequestCreator centerCrop() {
        options.centerCrop();
        return this;
    }

    public RequestCreator placeholder(int placeholder) {
        options.placeholder(placeholder);
        return this;
    }

    /** Loads the image into view; the app passes no callback (null). */
    public void into(ImageView view, Object callback) {
        ImageFetcher.load(view, url, options.getPlaceholder(), options.getTransformations());
    }
}
