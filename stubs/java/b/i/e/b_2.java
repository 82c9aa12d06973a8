package b.i.e;

import android.app.Activity;

/**
 * Stand-in for the core library's permission helper (shrunk name).
 */
public class b_2 {

    private b_2() {
    }

    /** Whether the activity should explain why it asks for the permission. */
    public static boolean a(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
