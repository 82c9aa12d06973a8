package c.c.a;

import android.widget.ImageView;

import c.c.a.s.f_2;

/**
 * Stand-in for the shrunk image loader's request builder: takes the options, then loads into a
 * view through {@link ImageFetcher}.
 */
public class RequestBuilder {
    private final String url;
    private f_2 options = new f_2();

    RequestBuilder(String url) {
        this.url = url;
    }

    /** Applies the request options (placeholder, transformations). */
    public RequestBuilder a(f_2 options) {
        this.options = options;
        return this;
    }

    /** Loads the image into view. */
    public void a(ImageView view) {
        ImageFetcher.load(view, url, options.getPlaceholder(), options.getTransformations());
    }
}
