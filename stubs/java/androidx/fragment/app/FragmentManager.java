package androidx.fragment.app;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the fragment library's FragmentManager: beginTransaction() begins a transaction,
 * commits and pops (popBackStack()) run on the main looper. Replacing removes the views of
 * the fragments in the container and shows the new one; a back-stack entry keeps the removed
 * fragments, and popping it re-creates their views. The activity's manager finds containers in
 * the activity, a fragment's child manager in that fragment's view.
 */
public class FragmentManager {

    private final FragmentActivity activity;
    private final Fragment parent;
    private final List<Fragment> added = new ArrayList<>();
    private final List<List<Op>> backStack = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int nextEntryId;

    FragmentManager(FragmentActivity activity, Fragment parent) {
        this.activity = activity;
        this.parent = parent;
    }

    /** Begins a transaction. */
    public FragmentTransaction beginTransaction() {
        return new Transaction();
    }

    /** Pops the back stack on the main looper; nothing happens when it is empty. */
    public void popBackStack() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!hostGone()) {
                    popNow();
                }
            }
        });
    }

    /** The number of entries on the back stack (popped entries leave when their pop runs). */
    public int getBackStackEntryCount() {
        return backStack.size();
    }

    /** The fragment now shown in the container, or null. */
    public Fragment findFragmentById(int containerId) {
        for (int i = added.size() - 1; i >= 0; i--) {
            if (added.get(i).containerId == containerId) {
                return added.get(i);
            }
        }
        return null;
    }

    private FragmentActivity host() {
        return parent != null ? parent.host : activity;
    }

    private boolean hostGone() {
        return host() == null || host().isDestroyed();
    }

    /** Pops the newest back-stack entry now; false when there was none. */
    boolean popNow() {
        if (backStack.isEmpty()) {
            return false;
        }
        List<Op> ops = backStack.remove(backStack.size() - 1);
        for (int i = ops.size() - 1; i >= 0; i--) {
            Op op = ops.get(i);
            remove(op.fragment);
            for (Fragment old : op.removed) {
                attach(old, op.containerId);
            }
        }
        return true;
    }

    /** Calls D() on every added fragment that has a view, then on its children. */
    void dispatchResume() {
        for (Fragment fragment : new ArrayList<>(added)) {
            if (fragment.view != null) {
                resume(fragment);
            }
        }
    }

    private void resume(Fragment fragment) {
        fragment.D();
        if (fragment.childManager != null) {
            fragment.childManager.dispatchResume();
        }
    }

    private void execute(List<Op> ops, boolean addToBackStack) {
        for (Op op : ops) {
            for (Fragment old : new ArrayList<>(added)) {
                if (old.containerId == op.containerId) {
                    remove(old);
                    op.removed.add(old);
                }
            }
            attach(op.fragment, op.containerId);
        }
        if (addToBackStack) {
            backStack.add(ops);
        }
    }

    private void attach(Fragment fragment, int containerId) {
        fragment.host = host();
        fragment.containerId = containerId;
        fragment.added = true;
        added.add(fragment);
        createView(fragment, true);
    }

    private void remove(Fragment fragment) {
        added.remove(fragment);
        fragment.added = false;
        View view = fragment.view;
        fragment.view = null;
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private void createView(Fragment fragment, boolean resume) {
        ViewGroup container = findContainer(fragment.containerId);
        if (container == null) {
            // a child manager whose parent has no view yet: the view comes with the parent's
            return;
        }
        View view = fragment.onCreateView(LayoutInflater.from(fragment.host), container, null);
        fragment.view = view;
        if (view != null) {
            container.addView(view);
            fragment.a(view, null);
            if (fragment.childManager != null) {
                fragment.childManager.restoreViews();
            }
        }
        if (resume && host().isResumedForFragments()) {
            resume(fragment);
        }
    }

    /** Re-creates the views of the added fragments after the parent fragment's view was made. */
    private void restoreViews() {
        for (Fragment fragment : new ArrayList<>(added)) {
            createView(fragment, false);
        }
    }

    private ViewGroup findContainer(int containerId) {
        View found;
        if (parent == null) {
            found = activity.findViewById(containerId);
        } else {
            if (parent.view == null) {
                return null;
            }
            found = parent.view.findViewById(containerId);
        }
        if (!(found instanceof ViewGroup)) {
            throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(containerId)
                    + " for the fragment container");
        }
        return (ViewGroup) found;
    }

    /** One replace: the container, the fragment shown, and the fragments it removed. */
    private static final class Op {
        final int containerId;
        final Fragment fragment;
        final List<Fragment> removed = new ArrayList<>();

        Op(int containerId, Fragment fragment) {
            this.containerId = containerId;
            this.fragment = fragment;
        }
    }

    private final class Transaction extends FragmentTransaction {
        private final List<Op> ops = new ArrayList<>();
        private boolean addToBackStack;

        @Override
        public FragmentTransaction replace(int containerId, Fragment fragment, String tag) {
            ops.add(new Op(containerId, fragment));
            return this;
        }

        @Override
        public FragmentTransaction addToBackStack(String name) {
            addToBackStack = true;
            return this;
        }

        @Override
        public int commit() {
            final boolean toBackStack = addToBackStack;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!hostGone()) {
                        execute(ops, toBackStack);
                    }
                }
            });
            return toBackStack ? nextEntryId++ : -1;
        }
    }
}
