package c.b.b.w;

import android.content.Context;

import com.android.volley.RequestQueue;

/**
 * Stand-in for the networking library's queue factory (shrunk name; the Volley role).
 */
public final class l {

    private l() {
    }

    /** A new request queue (the newRequestQueue role). */
    public static RequestQueue a(Context context) {
        return new RequestQueue();
    }
}
