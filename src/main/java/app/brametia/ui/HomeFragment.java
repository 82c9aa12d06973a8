/*
 * Hosts the home area: a bottom navigation bar plus a child fragment container. The view-inflating
 * a(...) sets mainActivity. a(View, Bundle) then reads the stored mobile number, shows the light
 * or dark bar according to a stored preference, gives each bar a HomeInnerHost, and puts a
 * HomeFragment2 in the container. Every tab change goes through replaceFragment, which pushes the
 * swap onto the child fragment manager's back stack. HomeInnerHost picks the fragment by index and
 * hands a logged-out user to LoginClickListener instead of opening the profile.
 */
package app.brametia.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.syrevik.brametia.R;
import com.syrevik.brametia.activities.MainActivity;
import com.volcaniccoder.bottomify.BottomifyNavigationView;

public class HomeFragment extends Fragment {

    // Variables
    public String userMobile;
    public MainActivity mainActivity;
    public BottomifyNavigationView bottomNavLight, bottomNavDark;

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Throws ClassCastException unless g() returns a MainActivity; the dark-mode preference is
        // later read through this field.
        mainActivity = (MainActivity) g();

        /* Call fragment layout */
        return inflater.inflate(R.layout.fragment_main_home, container, false);
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        SharedPreferences getShared = g().getSharedPreferences("USER_LOGIN", Context.MODE_PRIVATE);
        // A null value means no mobile number is stored; HomeInnerHost reads the same key again on
        // each tab change.
        userMobile = getShared.getString("mobile", null);

        bottomNavLight = view.findViewById(R.id.bottomify_nav_light);
        bottomNavDark = view.findViewById(R.id.bottomify_nav_dark);
        LinearLayout searchRootLayout = view.findViewById(R.id.search_root_layout);

        // The dark flag in the push preferences defaults to false, so with nothing stored only the
        // light bar becomes visible.
        if (mainActivity.getSharedPreferences("push", Context.MODE_PRIVATE).getBoolean("dark", false)) {
            bottomNavDark.setVisibility(View.VISIBLE);
            bottomNavDark.setBackgroundColor(r().getColor(R.color.black_window_light));
        } else {
            bottomNavLight.setVisibility(View.VISIBLE);
            bottomNavLight.setBackgroundColor(r().getColor(R.color.white));
        }
        bottomNavLight.setActiveNavigationIndex(0);

        /* Bottom navigation listener */
        bottomNavLight.setOnNavigationItemChangedListener(new HomeInnerHost());
        bottomNavDark.setOnNavigationItemChangedListener(new HomeInnerHost());

        /* Initialize home content */
        HomeFragment2 homeFragment2 = new HomeFragment2();
        // The first child goes through the same back-stack path as later tab changes.
        replaceFragment(homeFragment2);
    }

    /**
     * Static entry point used by HomeInnerHost; it returns false only when the fragment is null.
     */
    public static boolean showFragment(HomeFragment homeFragment, Fragment fragment) {
        return homeFragment.replaceFragment(fragment);
    }

    /* Puts the fragment into the fragment container and onto the back stack */
    public final boolean replaceFragment(Fragment fragment) {
        // A null fragment commits nothing and returns false.
        if (fragment != null) {
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragment_container, fragment, null);
            // Popping the child back stack restores the fragment that was in the container before
            // this replacement.
            fragmentTransaction.addToBackStack(null);
            // commit() schedules the transaction rather than running it at once, and throws
            // IllegalStateException if state has already been saved.
            fragmentTransaction.commit();
            return true;
        }
        return false;
    }

    /* Bottom navigation listener; the login listeners reach this fragment through it */
    public class HomeInnerHost implements c.m.a.c_2 {
        /**
         * Fixed to the enclosing HomeFragment when the listener is created.
         */
        public final HomeFragment homeFragment = HomeFragment.this;

        /** Shows the chosen tab: 0 Home, 1 Categories, 2 History, 3 Profile (login when logged out). */
        @Override
        public void a(int index) {
            // Read again here, so a login made since the view was created counts.
            homeFragment.userMobile = homeFragment.g().getSharedPreferences("USER_LOGIN", Context.MODE_PRIVATE).getString("mobile", null);
            // Any index other than 0, 1 or 2 falls to the default branch, including out-of-range
            // values such as 7; with a stored mobile that opens ProfileFragment.
            switch (index) {
                // Each selection creates a new fragment instance, so returning to a tab rebuilds
                // it instead of reusing the earlier one.
                case 0: showFragment(homeFragment, new HomeFragment2()); break;
                case 1: showFragment(homeFragment, new CategoryFragment()); break;
                case 2: showFragment(homeFragment, new HistoryFragment()); break;
                default:
                    if (homeFragment.userMobile != null) {
                        showFragment(homeFragment, new ProfileFragment());
                    } else {
                        // onClick is called directly with a null View, which
                        // LoginClickListener.onClick never reads.
                        new LoginClickListener(this).onClick(null);
                    }
            }
        }
    }
}
