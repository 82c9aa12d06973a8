package com.syrevik.brametia.utils;

import android.util.Log;
import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * Small shared helpers of the list screens.
 */
public class ListHelpers {

    /**
     * Sets the view's visibility and logs the request error under the given tag.
     */
    public static void setVisibilityAndLog(View view, int visibility, Object error, String prefix, String tag) {
        view.setVisibility(visibility);
        Log.i(tag, prefix + error);
    }

    /**
     * Starts the animation after the delay, running for the duration (both in ms).
     */
    public static void startAnimation(ViewPropertyAnimator animator, long startDelay, long duration) {
        animator.setStartDelay(startDelay).setDuration(duration).start();
    }

    /**
     * Appends the paging part of a query: last id, the limit key, the limit and the api-key key.
     */
    public static StringBuilder appendPaging(StringBuilder builder, String lastId, String limitKey, int limit, String apiKeyKey) {
        return builder.append(lastId).append(limitKey).append(limit).append(apiKeyKey);
    }
}
