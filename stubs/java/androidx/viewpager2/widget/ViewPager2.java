/*
 * Unlike the library's pager, a ViewGroup paging through an internal RecyclerView with smooth
 * scrolling, this stub binds one reused holder and switches pages without animation.
 */
package androidx.viewpager2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the ViewPager2 library's pager: shows the adapter's page at the current item
 * (match_parent), binding only that page, and moves one page on a horizontal swipe or
 * setCurrentItem. It redisplays the page when the adapter notifies a change.
 */
public class ViewPager2 extends FrameLayout {

    private RecyclerView.Adapter adapter;
    private RecyclerView.ViewHolder page;
    private int current;
    private final Runnable changeObserver = this::showCurrent;
    private final int touchSlop;
    private float downX;
    private float downY;

    public ViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.a_5.unregisterObserver(changeObserver);
        }
        this.adapter = adapter;
        page = null;
        current = 0;
        if (adapter != null) {
            adapter.a_5.registerObserver(changeObserver);
        }
        showCurrent();
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int item) {
        int count = adapter == null ? 0 : adapter.getItemCount();
        item = Math.max(0, Math.min(item, count - 1));
        if (item != current) {
            current = item;
            showCurrent();
        }
    }

    @SuppressWarnings("unchecked")
    private void showCurrent() {
        int count = adapter == null ? 0 : adapter.getItemCount();
        if (count == 0) {
            removeAllViews();
            page = null;
            return;
        }
        current = Math.max(0, Math.min(current, count - 1));
        if (page == null) {
            // View type is always 0, whereas the library asks the adapter's getItemViewType for
            // each position.
            page = adapter.createViewHolder(this, 0);
        }
        adapter.bindViewHolder(page, current);
        View view = page.itemView;
        if (view.getParent() != this) {
            removeAllViews();
            // The library throws for pages that are not match_parent; here the layout params are
            // forced instead.
            addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            return false;
        }
        float dx = Math.abs(event.getX() - downX);
        return event.getActionMasked() == MotionEvent.ACTION_MOVE
                && dx > touchSlop && dx > Math.abs(event.getY() - downY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                if (dx < -touchSlop) {
                    setCurrentItem(current + 1);
                } else if (dx > touchSlop) {
                    setCurrentItem(current - 1);
                }
                return true;
            default:
                return true;
        }
    }
}
