package c.c.a;

import android.content.Context;

/**
 * Stand-in for the shrunk image loader's entry point: both spellings give a request manager.
 */
public final class c_2 {

    private c_2() {
    }

    public static RequestManager a(Context context) {
        return new RequestManager();
    }

    public static RequestManager c(Context context) {
        return a(context);
    }
}
