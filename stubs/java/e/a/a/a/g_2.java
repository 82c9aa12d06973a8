package e.a.a.a;

import android.content.Context;

/**
 * Stand-in for the base-context wrapper used in attachBaseContext: returns the context unchanged.
 */
public class g_2 {

    private g_2() {
    }

    public static Context a(Context context) {
        return context;
    }
}
