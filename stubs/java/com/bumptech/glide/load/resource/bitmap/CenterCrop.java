package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;

/**
 * Stand-in for the image loader's centre-crop transformation: the view shows the bitmap
 * scaled to fill it, cropped at the edges.
 */
public class CenterCrop implements Transformation {

    @Override
    public Bitmap transform(ImageView view, Bitmap source) {
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return source;
    }
}
