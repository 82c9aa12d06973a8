package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's ad request, AdRequest, made by its builder.
 */
public class AdRequest {

    protected AdRequest(Builder builder) {
    }

    /** Ad-request builder. */
    public static class Builder {

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
