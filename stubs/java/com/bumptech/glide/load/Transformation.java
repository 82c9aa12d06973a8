package com.bumptech.glide.load;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Stand-in for the image loader's transformation type: turns the decoded bitmap into the
 * one shown in the view (called on the main looper).
 */
public interface Transformation {
    Bitmap transform(ImageView view, Bitmap source);
}
