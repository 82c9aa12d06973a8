package b.b.k;

import android.app.ActionBar;
import android.app.Activity;

/**
 * Stand-in for the AppCompat action bar (shrunk name), over the activity's framework action bar:
 * c(boolean) shows the up arrow, d(boolean) shows the home icon, e() hides the bar. Without an
 * action bar each call does nothing.
 */
public class a_2 {

    private final Activity activity;

    a_2(Activity activity) {
        this.activity = activity;
    }

    public void c(boolean enabled) {
        ActionBar bar = activity.getActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(enabled);
        }
    }

    public void d(boolean enabled) {
        ActionBar bar = activity.getActionBar();
        if (bar != null) {
            bar.setDisplayShowHomeEnabled(enabled);
        }
    }

    public void e() {
        ActionBar bar = activity.getActionBar();
        if (bar != null) {
            bar.hide();
        }
    }
}
