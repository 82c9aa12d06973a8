package com.bumptech.glide.request;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the image loader's request options: placeholder, transformations and a disk-cache
 * strategy (there is no cache, so it is kept only). Every setter returns the same options.
 */
public class RequestOptions {
    private int placeholder;
    private final List<Transformation> transformations = new ArrayList<>();

    /** Transformations applied to the decoded bitmap, in order. */
    public RequestOptions transform(Transformation... transformations) {
        this.transformations.addAll(Arrays.asList(transformations));
        return this;
    }

    /** Placeholder drawable shown until the image arrives (and kept on failure). */
    public RequestOptions placeholder(int placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    public RequestOptions centerCrop() {
        transformations.add(new CenterCrop());
        return this;
    }

    public RequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return this;
    }

    /** Locks the options; they are used as they are. */
    public RequestOptions lock() {
        return this;
    }

    public int getPlaceholder() {
        return placeholder;
    }

    public List<Transformation> getTransformations() {
        return transformations;
    }
}
