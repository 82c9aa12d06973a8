package b.n.a;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the fragment library's transaction (shrunk name): a(containerId, fragment, tag)
 * replaces what the container shows, a(name) adds the transaction to the back stack, a() commits
 * it (it runs on the main looper, like the library's commit). Made by FragmentManager.a().
 */
public abstract class r {

    public abstract r a(int containerId, Fragment fragment, String tag);

    public abstract r a(String name);

    public abstract int a();
}
