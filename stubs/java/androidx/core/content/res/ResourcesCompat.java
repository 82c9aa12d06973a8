package androidx.core.content.res;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Stand-in for the core library's resource helper, ResourcesCompat: the font resource as a
 * Typeface, or null when it cannot be loaded.
 */
public class ResourcesCompat {

    private ResourcesCompat() {
    }

    public static Typeface getFont(Context context, int fontRes) {
        try {
            return context.getResources().getFont(fontRes);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
