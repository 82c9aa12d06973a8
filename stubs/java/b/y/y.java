package b.y;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import c.d.b.d.a.v.b_2;
import c.d.b.d.a.v.c_2;

/**
 * Stand-in for the ads SDK's initialiser (shrunk name): there is nothing to set up; the listener
 * hears completion later, on the main looper.
 */
public final class y {

    private y() {
    }

    public static void a(Context context, final c_2 listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.a(new b_2());
            }
        });
    }
}
