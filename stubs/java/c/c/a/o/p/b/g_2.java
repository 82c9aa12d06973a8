package c.c.a.o.p.b;

import android.graphics.Bitmap;
import android.widget.ImageView;

import c.c.a.o.l;

/**
 * Stand-in for the shrunk image loader's centre-crop transformation: the view shows the bitmap
 * scaled to fill it, cropped at the edges.
 */
public class g_2 implements l {

    @Override
    public Bitmap transform(ImageView view, Bitmap source) {
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return source;
    }
}
