/*
 * Checks the main screen's navigation: the bottom bar, the dialog menu behind each screen's menu
 * button, the back button and the notice shown without a network. Tests start from HomeTest.home
 * and switch screens with tab or menu, both of which wait with TestServer.settle. Each screen is
 * identified by its title text, which is empty on the home page because that page has no title
 * view. Activities started elsewhere are read with started.
 */
package com.syrevik.brametia;

import static com.syrevik.brametia.HomeTest.home;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrevik.brametia.activities.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Bottom navigation, the navigation menu, the exit dialog and the no-connection notice. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    private static void tab(MainActivity main, int index) throws Exception {
        ((ViewGroup) main.findViewById(R.id.bottomify_nav_light)).getChildAt(index).performClick();
        TestServer.settle();
    }

    /** The title of the screen shown, "" for the home page. */
    private static String title(MainActivity main) {
        TextView title = main.findViewById(R.id.page_title_tv);
        return title == null ? "" : title.getText().toString();
    }

    /** Opens the menu with the screen's menu button and picks the entry. */
    private static void menu(MainActivity main, int entry) throws Exception {
        main.findViewById(R.id.bt_menu).performClick();
        // The latest AlertDialog is the list this click opened; clickOnItem picks by position,
        // from 0 for home up to 6 for withdrawal.
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(menu.isShowing());
        shadowOf(menu).clickOnItem(entry);
        TestServer.settle();
    }

    private static String started(MainActivity main) {
        // This consumes the next started intent, so a start must have happened; the pattern strips
        // the package as HomeTest.opened does.
        return shadowOf(main).getNextStartedActivity().getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    @Test
    public void theDarkFlagShowsTheDarkBarThatSwitchesTheScreens() throws Exception {
        // The flag is committed so it is stored before home builds the activity; home clears only
        // the login preferences, so this value stays.
        RuntimeEnvironment.getApplication().getSharedPreferences("push", Context.MODE_PRIVATE).edit()
                .putBoolean("dark", true).commit();
        MainActivity main = home(null);
        assertFalse(main.findViewById(R.id.bottomify_nav_light).isShown());
        ((ViewGroup) main.findViewById(R.id.bottomify_nav_dark)).getChildAt(1).performClick();
        TestServer.settle();
        assertEquals("Categories", title(main));
    }

    @Test
    public void bottomNavigationSwitchesTheHomeScreens() throws Exception {
        MainActivity main = home(null);
        tab(main, 1);
        assertEquals("Categories", title(main));
        assertTrue(TestServer.texts(main.findViewById(R.id.main_container)).contains("Puzzle"));
        tab(main, 2);
        assertEquals("History", title(main));
        tab(main, 0);
        assertEquals("", title(main));
        assertTrue(TestServer.texts(main.findViewById(R.id.main_container)).contains("Game 50"));
        // Logged out, the profile tab starts the login screen instead of switching screens.
        tab(main, 3);
        assertEquals("LoginActivity", started(main));

        // With role 5 the activity is rebuilt logged in, and the profile tab then switches screens
        // and starts nothing.
        main = home("5");
        tab(main, 3);
        assertEquals("My profile", title(main));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void menuOfEveryScreenShowsEachEntry() throws Exception {
        MainActivity main = home("5");
        // The menu is first opened from the categories screen, then from each screen it leads to.
        tab(main, 1);
        menu(main, 1);
        assertEquals("Latest", title(main));
        menu(main, 3);
        assertEquals("History", title(main));
        menu(main, 4);
        assertEquals("My profile", title(main));
        menu(main, 5);
        assertEquals("About", title(main));
        menu(main, 2);
        assertEquals("Categories", title(main));
        menu(main, 0);
        assertEquals("", title(main));
        // Withdrawal is entry 6, picked here from the history screen; it starts an activity rather
        // than switching screens.
        tab(main, 2);
        menu(main, 6);
        assertEquals("WithdrawalActivity", started(main));

        // Logged out, the profile entry starts the login screen, as the profile tab does.
        main = home(null);
        tab(main, 2);
        menu(main, 4);
        assertEquals("LoginActivity", started(main));
    }

    @Test
    public void backOnTheMainScreenAsksToLeave() throws Exception {
        MainActivity main = home(null);
        tab(main, 1);
        menu(main, 5);
        // The first back press leaves the About screen for home; the second, on home, shows the
        // exit dialog.
        main.onBackPressed();
        TestServer.settle();
        assertEquals("", title(main));
        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // Declining closes the dialog and leaves the activity running.
        exit.findViewById(R.id.bt_decline).performClick();
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void noConnectionShowsTheNoticeOnEveryHomeScreen() throws Exception {
        // A null active network makes the device look offline to the app's connectivity check.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity main = home("5");
        for (int tab = 0; tab < 4; tab++) {
            tab(main, tab);
            // The snackbar is found by its tag on the decor view; the failure message carries the
            // tab index and the texts found.
            View bar = main.getWindow().getDecorView().findViewWithTag("snackbar");
            assertTrue(tab + " " + TestServer.texts(bar), TestServer.texts(bar).contains("No internet connection"));
        }
        // the retry pops the main screen's back stack: from a menu screen back to home
        menu(main, 5);
        assertEquals("About", title(main));
        HomeTest.tap(main.getWindow().getDecorView().findViewWithTag("snackbar"), "Retry");
        TestServer.settle();
        assertEquals("", title(main));
        // Back on home now shows the exit dialog, so home is again at the bottom of the stack.
        main.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
