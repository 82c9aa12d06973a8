package com.bumptech.glide;

import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;

/**
 * Stand-in for the image loader's request builder: takes the options, then loads into a view
 * through {@link ImageFetcher}.
 */
public class RequestBuilder {
    private final String url;
    private RequestOptions options = new RequestOptions();

    RequestBuilder(String url) {
        this.url = url;
    }

    /** Applies the request options (placeholder, transformations). */
    public RequestBuilder apply(RequestOptions options) {
        this.options = options;
        return this;
    }

    /** Loads the image into view. */
    public void into(ImageView view) {
        ImageFetcher.load(view, url, options.getPlaceholder(), options.getTransformations());
    }
}
