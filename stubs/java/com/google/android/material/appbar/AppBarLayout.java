package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the material AppBarLayout: a vertical LinearLayout with an expanded/collapsed
 * offset. The offset runs from 0 (expanded) to minus {@link #getTotalScrollRange()} (collapsed);
 * offset listeners hear it after each layout and on each change by {@link #setExpanded}.
 */
public class AppBarLayout extends LinearLayout {
    private final List<d_2> offsetListeners = new ArrayList<>();
    private boolean expanded = true;

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Expands (offset 0) or collapses (offset minus the scroll range) the bar. */
    public void setExpanded(boolean expanded) {
        if (this.expanded != expanded) {
            this.expanded = expanded;
            dispatchOffset();
        }
    }

    /** Adds an offset listener. */
    public void a(d_2 listener) {
        if (listener != null && !offsetListeners.contains(listener)) {
            offsetListeners.add(listener);
        }
    }

    /** How far the bar scrolls: each child's height above its minimum height. */
    public int getTotalScrollRange() {
        int range = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                range += Math.max(0, child.getHeight() - child.getMinimumHeight());
            }
        }
        return range;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        dispatchOffset();
    }

    private void dispatchOffset() {
        int offset = expanded ? 0 : -getTotalScrollRange();
        for (d_2 listener : new ArrayList<>(offsetListeners)) {
            listener.a(this, offset);
        }
    }

    /** Offset listener. */
    public interface d_2 {
        void a(AppBarLayout appBarLayout, int verticalOffset);
    }
}
