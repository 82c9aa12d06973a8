package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;

/**
 * Stand-in for the image loader's rounded-corners transformation: the bitmap's corners are
 * rounded with the given radius in pixels.
 */
public class RoundedCorners implements Transformation {
    private final int radius;

    /**
     * Accepts any radius, zero or negative included; Glide's RoundedCorners rejects a radius that
     * is not greater than zero.
     */
    public RoundedCorners(int radius) {
        this.radius = radius;
    }

    @Override
    public Bitmap transform(ImageView view, Bitmap source) {
        if (source.getWidth() <= 0 || source.getHeight() <= 0) {
            return source;
        }
        Bitmap rounded = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(rounded).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        return rounded;
    }
}
