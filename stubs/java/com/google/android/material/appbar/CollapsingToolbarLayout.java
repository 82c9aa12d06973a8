package com.google.android.material.appbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the material CollapsingToolbarLayout: a FrameLayout that draws its title over its
 * children, at the bottom left.
 */
public class CollapsingToolbarLayout extends FrameLayout {
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CharSequence title;

    public CollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        titlePaint.setColor(Color.WHITE);
        titlePaint.setTextSize(20 * getResources().getDisplayMetrics().scaledDensity);
        setWillNotDraw(false);
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Title stays fixed at bottom left; the material layout moves and shrinks it as the bar
        // collapses.
        if (title != null && title.length() > 0) {
            float margin = 16 * getResources().getDisplayMetrics().density;
            canvas.drawText(title.toString(), margin, getHeight() - margin, titlePaint);
        }
    }
}
