package com.bumptech.glide;

/**
 * Stand-in for the image loader's request manager (the type {@link Glide#with} returns).
 */
public class RequestManager {

    RequestManager() {
    }

    /** Starts a load of the image at url. */
    public RequestBuilder load(String url) {
        return new RequestBuilder(url);
    }
}
