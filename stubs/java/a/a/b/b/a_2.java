package a.a.b.b;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Stand-in for the core library's font loader (shrunk name): the font resource as a Typeface, or
 * null when it cannot be loaded.
 */
public class a_2 {

    private a_2() {
    }

    public static Typeface a(Context context, int fontRes) {
        try {
            return context.getResources().getFont(fontRes);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
