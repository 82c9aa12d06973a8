package androidx.fragment.app;

/**
 * Stand-in for the fragment library's transaction: replace(containerId, fragment, tag) replaces
 * what the container shows, addToBackStack(name) adds the transaction to the back stack, commit()
 * commits it (it runs on the main looper, like the library's commit). Made by
 * FragmentManager.beginTransaction().
 */
public abstract class FragmentTransaction {

    public abstract FragmentTransaction replace(int containerId, Fragment fragment, String tag);

    public abstract FragmentTransaction addToBackStack(String name);

    public abstract int commit();
}
