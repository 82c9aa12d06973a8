package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the fragment library's Fragment. Its FragmentManager creates the view with
 * onCreateView (by default a(inflater, container, saved)), puts it into the container, then calls
 * a(View, Bundle), and D() (resume) while the host activity is resumed.
 */
public class Fragment {

    /** Set by D() overrides ("super called" flag). */
    public boolean E;

    private Bundle arguments;
    FragmentActivity host;
    int containerId;
    View view;
    boolean added;
    FragmentManager childManager;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** Called with the created view (onViewCreated). */
    public void a(View view, Bundle savedInstanceState) {
    }

    /** Resume hook, called after the view exists. */
    public void D() {
    }

    /** The host activity, null while not added. */
    public FragmentActivity g() {
        return host;
    }

    public FragmentActivity getActivity() {
        return g();
    }

    /** Context (the host activity). */
    public Context k() {
        return host;
    }

    public Resources r() {
        return requireHost().getResources();
    }

    public Resources getResources() {
        return r();
    }

    public String a(int resId) {
        return r().getString(resId);
    }

    public String getString(int resId) {
        return a(resId);
    }

    /** Starts an activity from the host. */
    public void a(Intent intent) {
        requireHost().startActivity(intent);
    }

    public Bundle getArguments() {
        return arguments;
    }

    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }

    /** The child fragment manager: its containers are looked up in this fragment's view. */
    public FragmentManager getChildFragmentManager() {
        if (childManager == null) {
            childManager = new FragmentManager(null, this);
        }
        return childManager;
    }

    /** True while the fragment is added to its manager (isAdded). */
    public boolean x() {
        return added;
    }

    private FragmentActivity requireHost() {
        if (host == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return host;
    }
}
