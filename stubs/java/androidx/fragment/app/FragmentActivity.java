package androidx.fragment.app;

import android.app.Activity;

/**
 * Stand-in for the fragment library's host activity: owns the FragmentManager, resumes its
 * fragments (D()) when it resumes, and pops the fragment back stack on back when it has entries.
 */
public class FragmentActivity extends Activity {

    private final FragmentManager fragmentManager = new FragmentManager(this, null);
    private boolean resumedForFragments;

    public FragmentManager getSupportFragmentManager() {
        return fragmentManager;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumedForFragments = true;
        fragmentManager.dispatchResume();
    }

    @Override
    protected void onPause() {
        resumedForFragments = false;
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        if (!fragmentManager.popNow()) {
            super.onBackPressed();
        }
    }

    boolean isResumedForFragments() {
        return resumedForFragments;
    }
}
