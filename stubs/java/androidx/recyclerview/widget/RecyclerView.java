/*
 * Unlike the library widget, which binds only the rows in view and recycles them, this stub
 * creates one holder per item, keeps it, and rebinds every item on each rebuild.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the RecyclerView library's list view: creates and binds one row per adapter item
 * (no recycling) inside a ScrollView or HorizontalScrollView, lays the rows out as a list or a
 * grid of the layout manager's span count, rebuilds on notify calls and reports scrolling to its
 * listeners. scrollBy/scrollTo on it scroll the rows.
 */
public class RecyclerView extends FrameLayout {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private f_2 adapter;
    private n layout;
    private final List<ViewHolder> holders = new ArrayList<>();
    private final List<s> scrollListeners = new ArrayList<>();
    private final Runnable changeObserver = this::requestRebuild;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean rebuildPending;
    private FrameLayout scroller;
    private boolean binding;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(f_2 adapter) {
        if (this.adapter != null) {
            this.adapter.a_5.unregisterObserver(changeObserver);
        }
        this.adapter = adapter;
        holders.clear();
        if (adapter != null) {
            adapter.a_5.registerObserver(changeObserver);
        }
        rebuild();
    }

    public void setLayoutManager(n layout) {
        this.layout = layout;
        holders.clear();
        if (scroller != null) {
            removeView(scroller);
            scroller = null;
        }
        rebuild();
    }

    /**
     * The flag is ignored here; the library uses it to skip a relayout when only adapter contents
     * change.
     */
    public void setHasFixedSize(boolean fixed) {
    }

    /** Adds a scroll listener; OnScrollListener is an s too. */
    public void a(s listener) {
        scrollListeners.add(listener);
    }

    public void addOnScrollListener(OnScrollListener listener) {
        a(listener);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return scroller instanceof ScrollView && scroller.canScrollVertically(direction);
    }

    @Override
    public void scrollBy(int x, int y) {
        if (scroller != null) {
            scroller.scrollBy(x, y);
        }
    }

    private int orientation() {
        return layout == null ? VERTICAL : layout.orientation;
    }

    private LinearLayout ensureScroller() {
        if (scroller == null) {
            boolean vertical = orientation() == VERTICAL;
            scroller = vertical ? new ScrollView(getContext()) : new HorizontalScrollView(getContext());
            scroller.setOnScrollChangeListener(new OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int x, int y, int oldX, int oldY) {
                    // Listeners hear only real scroll changes here; the library also calls
                    // onScrolled with dx and dy of 0 after a layout changes the visible range, and
                    // calls onScrollStateChanged, which this stub lacks.
                    for (s listener : new ArrayList<>(scrollListeners)) {
                        listener.a(RecyclerView.this, x - oldX, y - oldY);
                    }
                }
            });
            LinearLayout rows = newLine(orientation());
            scroller.addView(rows, vertical
                    ? new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                    : new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(scroller, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return (LinearLayout) scroller.getChildAt(0);
    }

    private LinearLayout newLine(int lineOrientation) {
        LinearLayout line = new LinearLayout(getContext());
        line.setOrientation(lineOrientation == VERTICAL ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        line.setBaselineAligned(false);
        return line;
    }

    /** As in the real widget, notify calls redisplay once, at the next pass of the main looper. */
    private void requestRebuild() {
        if (!rebuildPending) {
            rebuildPending = true;
            main.post(() -> {
                rebuildPending = false;
                rebuild();
            });
        }
    }

    @SuppressWarnings("unchecked")
    private void rebuild() {
        if (binding) {
            // a notify from inside a bind is applied once the current pass is over
            requestRebuild();
            return;
        }
        binding = true;
        try {
            LinearLayout rows = ensureScroller();
            for (ViewHolder holder : holders) {
                ViewGroup parent = (ViewGroup) holder.itemView.getParent();
                if (parent != null) {
                    parent.removeView(holder.itemView);
                }
            }
            rows.removeAllViews();
            int count = adapter == null ? 0 : adapter.getItemCount();
            // A span count below 1 is treated as 1 here, while the library's GridLayoutManager
            // throws IllegalArgumentException for it.
            int span = layout == null ? 1 : Math.max(1, layout.spanCount);
            boolean vertical = orientation() == VERTICAL;
            LinearLayout line = null;
            for (int i = 0; i < count; i++) {
                ViewHolder holder = i < holders.size() ? holders.get(i) : null;
                if (holder == null) {
                    // The view type is always 0 here; the library passes
                    // getItemViewType(position), which this adapter type does not have.
                    holder = adapter.createViewHolder(this, 0);
                    if (i < holders.size()) {
                        holders.set(i, holder);
                    } else {
                        holders.add(holder);
                    }
                }
                adapter.bindViewHolder(holder, i);
                View item = holder.itemView;
                if (span == 1) {
                    rows.addView(item);
                    continue;
                }
                if (i % span == 0) {
                    line = newLine(vertical ? HORIZONTAL : VERTICAL);
                    line.setWeightSum(span);
                    rows.addView(line, new LinearLayout.LayoutParams(
                            vertical ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT,
                            vertical ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT));
                }
                ViewGroup.LayoutParams source = item.getLayoutParams();
                LinearLayout.LayoutParams cell = source instanceof MarginLayoutParams
                        ? new LinearLayout.LayoutParams((MarginLayoutParams) source)
                        : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                if (vertical) {
                    cell.width = 0;
                } else {
                    cell.height = 0;
                }
                cell.weight = 1;
                line.addView(item, cell);
            }
            while (holders.size() > count) {
                holders.remove(holders.size() - 1);
            }
        } finally {
            binding = false;
        }
    }

    /** Adapter type (shrunk name); a_5.a() and notifyDataSetChanged() redisplay every row. */
    public abstract static class f_2<VH extends ViewHolder> {

        public final AdapterDataObservable a_5 = new AdapterDataObservable();

        public abstract int getItemCount();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public final void notifyDataSetChanged() {
            a_5.a();
        }

        public final VH createViewHolder(ViewGroup parent, int viewType) {
            return onCreateViewHolder(parent, viewType);
        }

        public final void bindViewHolder(VH holder, int position) {
            ((ViewHolder) holder).position = position;
            onBindViewHolder(holder, position);
        }
    }

    /** Adapter type (real name). */
    public abstract static class Adapter<VH extends ViewHolder> extends f_2<VH> {
    }

    /** The adapter's change notifier: a() tells every view showing the adapter to redisplay. */
    public static class AdapterDataObservable {

        private final List<Runnable> observers = new ArrayList<>();

        public void a() {
            for (Runnable observer : new ArrayList<>(observers)) {
                observer.run();
            }
        }

        public void registerObserver(Runnable observer) {
            observers.add(observer);
        }

        public void unregisterObserver(Runnable observer) {
            observers.remove(observer);
        }
    }

    /** One row: its view and the position it was last bound to. */
    public abstract static class ViewHolder {

        public final View itemView;
        private int position = -1;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        public final int getLayoutPosition() {
            return position;
        }
    }

    /** Layout-manager type (shrunk name): orientation and span count. */
    public abstract static class n {
        int orientation = VERTICAL;
        int spanCount = 1;

        n() {
        }
    }

    /** Layout-manager type (real name). */
    public abstract static class LayoutManager extends n {
    }

    /** Scroll listener (shrunk name): a(rv, dx, dy) after each scroll, dy > 0 = down. */
    public abstract static class s {
        public void a(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    /** Scroll listener (real name): onScrolled(rv, dx, dy) after each scroll. */
    public abstract static class OnScrollListener extends s {
        @Override
        public void a(RecyclerView recyclerView, int dx, int dy) {
            onScrolled(recyclerView, dx, dy);
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }
}
