package c.d.b.d.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Stand-in for the ads SDK's banner view (shrunk name). Nothing is served: the view stays empty
 * (0x0) and each load reports failure to the listener later, on the main looper, unless the
 * banner was destroyed meanwhile. Pause and resume do nothing.
 */
public class g_2 extends View {
    private c_2 adListener;
    private boolean destroyed;

    public g_2(Context context) {
        super(context);
    }

    public void setAdSize(f_2 adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(c_2 listener) {
        this.adListener = listener;
    }

    /** Loads an ad: the listener set by then hears the failure. */
    public void a(e_2 request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed && adListener != null) {
                adListener.a(k.noFill());
            }
        });
    }

    /** Destroy. */
    public void a() {
        destroyed = true;
    }

    /** Pause. */
    public void b() {
    }

    /** Resume. */
    public void c() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }
}
