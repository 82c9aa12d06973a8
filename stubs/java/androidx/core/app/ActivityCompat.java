package androidx.core.app;

import android.app.Activity;

/**
 * Stand-in for the core library's permission helper, ActivityCompat.
 */
public class ActivityCompat {

    private ActivityCompat() {
    }

    /** Whether the activity should explain why it asks for the permission. */
    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
