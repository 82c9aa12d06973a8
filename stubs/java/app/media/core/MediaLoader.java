package app.media.core;

import android.content.Context;

/**
 * Stand-in for an image-loading library (the spelling ContentListAdapter2 imports):
 * {@code with(context).load(url).apply(options).into(view)} loads through the shared routine
 * {@link c.c.a.ImageFetcher}.
 */
public final class MediaLoader {

    private MediaLoader() {
    }

    public static MediaLoader with(Context context) {
        return new MediaLoader();
    }

    public MediaRequest load(String url) {
        return new MediaRequest(url);
    }
}
