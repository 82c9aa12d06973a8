package com.squareup.picasso;

/**
 * Stand-in for the second image loader the category, genre and slider adapters use:
 * {@code get().load(url)} gives a request that loads into a view through the shared routine
 * {@link com.bumptech.glide.ImageFetcher}.
 */
public final class Picasso {
    private static final Picasso INSTANCE = new Picasso();

    private Picasso() {
    }

    public static Picasso get() {
        return INSTANCE;
    }

    public RequestCreator load(String url) {
        return new RequestCreator(url);
    }
}
