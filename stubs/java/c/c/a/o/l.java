package c.c.a.o;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Stand-in for the shrunk image loader's transformation type: turns the decoded bitmap into the
 * one shown in the view (called on the main looper).
 */
public interface l {
    Bitmap transform(ImageView view, Bitmap source);
}
