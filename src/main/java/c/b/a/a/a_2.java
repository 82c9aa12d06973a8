package c.b.a.a;

import android.util.Log;
import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * Small shared helpers of the list screens.
 */
public class a_2 {

    /**
     * Sets the view's visibility and logs the request error under the given tag.
     */
    public static void a(View view, int visibility, Object error, String prefix, String tag) {
        view.setVisibility(visibility);
        Log.i(tag, prefix + error);
    }

    /**
     * Starts the animation after the delay, running for the duration (both in ms).
     */
    public static void a(ViewPropertyAnimator animator, long startDelay, long duration) {
        animator.setStartDelay(startDelay).setDuration(duration).start();
    }

    /**
     * Appends the paging part of a query: last id, the limit key, the limit and the api-key key.
     */
    public static StringBuilder a(StringBuilder builder, String lastId, String limitKey, int limit, String apiKeyKey) {
        return builder.append(lastId).append(limitKey).append(limit).append(apiKeyKey);
    }
}
