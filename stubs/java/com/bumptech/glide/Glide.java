package com.bumptech.glide;

import android.content.Context;

/**
 * Stand-in for the image loader's entry point: with(context) gives a request manager.
 */
public final class Glide {

    private Glide() {
    }

    public static RequestManager with(Context context) {
        return new RequestManager();
    }
}
