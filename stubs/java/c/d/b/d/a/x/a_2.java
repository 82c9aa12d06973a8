package c.d.b.d.a.x;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import c.d.b.d.a.e_2;
import c.d.b.d.a.j_2;
import c.d.b.d.a.k;

/**
 * Stand-in for the ads SDK's interstitial ad (shrunk name). Nothing is served: a load reports
 * failure to its callback later, on the main looper, so no instance is ever handed out; showing
 * does nothing.
 */
public abstract class a_2 {

    /** Loads an interstitial: the callback hears the failure. */
    public static void a(Context context, String adUnitId, e_2 request, final b_2 callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.a(k.noFill());
            }
        });
    }

    /** Shows the ad over activity. */
    public void a(Activity activity) {
    }

    /** Sets the full-screen content callback. */
    public void a(j_2 callback) {
    }
}
