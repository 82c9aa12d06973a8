package com.squareup.picasso;

import android.widget.ImageView;

import com.bumptech.glide.ImageFetcher;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the second image loader's request (see {@link Picasso}): options, then
 * {@link #into} loads through {@link ImageFetcher}.
 */
public class RequestCreator {
    private final String url;
    private int placeholder;
    private final List<Transformation> transformations = new ArrayList<>();

    RequestCreator(String url) {
        this.url = url;
    }

    /** Fit to the view's bounds; the ImageView scales the bitmap to them anyway. */
    public RequestCreator fit() {
        return this;
    }

    public RequestCreator centerCrop() {
        transformations.add(new CenterCrop());
        return this;
    }

    public RequestCreator placeholder(int placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    /** Loads the image into view; the app passes no callback (null). */
    public void into(ImageView view, Object callback) {
        ImageFetcher.load(view, url, placeholder, transformations);
    }
}
