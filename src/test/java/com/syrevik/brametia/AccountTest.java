/*
 * Drives the account screens under Robolectric against TestServer, which the @BeforeClass method
 * starts once for the class. Each test builds an activity from the intent the previous screen
 * started, clicks views or dialog buttons, calls TestServer.settle() after every action, and then
 * checks views, toasts, dialogs, the static MainActivity.loginStatus and userRoleId fields, and
 * the "USER_LOGIN" shared preferences. The helpers build on each other: login fills in and submits
 * the form, loggedIn also starts the main screen, menu picks an entry from the main menu dialog,
 * and deleteAccount confirms both delete dialogs. Static fields outlive a single test, so a test
 * that needs a logged-out value sets it itself.
 */
package com.syrevik.brametia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import app.ui.content.listeners.WithdrawalErrorListener;

import com.android.volley.VolleyError;
import com.syrevik.brametia.activities.AccountUpgrade;
import com.syrevik.brametia.activities.LoginActivity;
import com.syrevik.brametia.activities.MainActivity;
import com.syrevik.brametia.activities.OneSplashActivity;
import com.syrevik.brametia.activities.WithdrawalActivity;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Login, profile, account deletion, logout, withdrawal and the upgrade screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Runs once before any test of the class, and every test here relies on TestServer having
     * started.
     */
    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Test
    public void loginFromTheMenuStoresTheUserAndOpensTheMainScreenLoggedIn() throws Exception {
        MainActivity main = main();
        // Index 4 is Login while logged out, but the same index is My profile once logged in,
        // because the menu entries depend on the login state.
        menu(main, 4); // Login
        // getNextStartedActivity returns only the intent that was started, not a running screen,
        // so the test builds the next activity itself from that intent.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        // Building LoginActivity from MainActivity's own intent passes along any extras it
        // carried; mobile 1000 with pw1 is a valid login.
        LoginActivity login = login(Robolectric.buildActivity(LoginActivity.class, next).setup().get(), "1000", "pw1");
        Map<String, ?> stored = prefs().getAll();
        assertEquals("1000", stored.get("mobile"));
        assertEquals("1", stored.get("user_id"));
        // The six stored values are joined with spaces into one string, so a single failure
        // message shows all of them at once.
        assertEquals("member User member@example.com u1.png 5 0", stored.get("first_name") + " " + stored.get("last_name")
                + " " + stored.get("email") + " " + stored.get("photo") + " " + stored.get("role_id") + " " + stored.get("coins"));
        // A successful login also writes the static fields that other screens read, not only the
        // preferences.
        assertEquals("1000", MainActivity.loginStatus);
        assertEquals("5", MainActivity.userRoleId);
        // The login screen finishes itself after a successful login.
        assertTrue(login.isFinishing());

        next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity loggedIn = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        loggedIn.openMenu();
        // The menu is an AlertDialog, so the newest dialog's items are the menu entries.
        List<CharSequence> entries = Arrays.asList(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems());
        // The list itself is the failure message, so a failing run shows every entry.
        assertTrue(entries.toString(), entries.contains("My profile") && entries.contains("Withdrawal"));
        assertFalse(entries.contains("Login"));
    }

    @Test
    public void wrongPasswordShowsTheRefusalAndStoresNothing() throws Exception {
        // The static value may be left over from an earlier test. Setting it here makes the check
        // below prove that a refused login leaves it unchanged.
        MainActivity.loginStatus = "Not Login";
        LoginActivity login = login(Robolectric.buildActivity(LoginActivity.class).setup().get(), "1000", "pw2");
        TextView message = login.findViewById(R.id.login_message);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals("WrongMobileOrPassword", message.getText().toString());
        // An empty preferences map means the refused login stored no key at all.
        assertTrue(prefs().getAll().isEmpty());
        assertEquals("Not Login", MainActivity.loginStatus);
        assertFalse(login.isFinishing());
        // A null intent means the screen started no other activity.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void profileFromTheBottomNavigationShowsTheUser() throws Exception {
        // Mobile 2000 logs in as the VIP user whose name and email are checked below.
        MainActivity main = loggedIn("2000", "pw2");
        ((ViewGroup) main.findViewById(R.id.bottomify_nav_light)).getChildAt(3).performClick();
        // Bottom navigation child 3 opens the profile, and the settle lets it show the loaded user
        // before its texts are read.
        TestServer.settle();
        List<String> texts = TestServer.texts(main.findViewById(R.id.fragment_container));
        assertTrue(texts.toString(), texts.contains("vip User") && texts.contains("vip@example.com"));
        ImageView photo = main.findViewById(R.id.user_profile_photo);
        // A BitmapDrawable shows that a bitmap was set on the photo view by the time settle
        // returned.
        assertTrue(photo.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void deleteAccountAsksTwiceAndEachCancelCloses() throws Exception {
        MainActivity main = loggedIn("3000", "pw3");
        // The user is logged in here, so index 4 is My profile, the screen that holds the delete
        // view.
        menu(main, 4); // My profile
        View delete = main.findViewById(R.id.constraintlayoutDelete);

        delete.performClick();
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete account", shadowOf(first).getTitle().toString());
        // Cancel on the first dialog closes it without opening the second.
        click(first, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(first.isShowing());

        delete.performClick();
        // Confirming the first dialog opens the second, which is then the latest dialog.
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Confirm deletion", shadowOf(second).getTitle().toString());
        click(second, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(second.isShowing());
        // No toast means no delete request was answered, because both cancels stopped before
        // anything was sent.
        assertNull(ShadowToast.getTextOfLatestToast()); // nothing was posted

        // Confirmed: the server refuses to delete a SuperAdmin.
        assertEquals("Response: YouCanNotDeleteSuperAdmin", deleteAccount(main));
        // The stored user id is still "3", so the refusal did not log the user out.
        assertEquals("3", prefs().getString("user_id", null));
    }

    @Test
    public void deleteAccountRefusalsAreShownAndKeepTheUser() throws Exception {
        // A stored login without a user id, and one of a user the server does not know.
        String[][] stored = {{"5000", null, "Response: FormValidationError"}, {"9900", "99", "Response: Failed"}};
        for (String[] user : stored) {
            // clear() removes the keys of the previous pass. putString with a null value removes
            // that key, so the first pass stores no user_id. commit() writes synchronously before
            // the screen reads it.
            prefs().edit().clear().putString("mobile", user[0]).putString("user_id", user[1]).commit();
            // The main screen is built after the write so that it starts with this stored login.
            MainActivity main = main();
            menu(main, 4); // My profile
            assertEquals(user[2], deleteAccount(main));
            // The stored mobile is still there, so neither refusal logged the user out.
            assertEquals(user[0], prefs().getString("mobile", null));
            assertFalse(main.isFinishing());
        }
    }

    @Test
    public void logoutClearsTheLoginAndReturnsToTheSplash() throws Exception {
        // Mobile 4000 with pw4 logs in before the profile is opened through bottom navigation
        // child 3.
        MainActivity main = loggedIn("4000", "pw4");
        ((ViewGroup) main.findViewById(R.id.bottomify_nav_light)).getChildAt(3).performClick();
        TestServer.settle();
        // The logout view belongs to the profile screen opened just above.
        main.findViewById(R.id.constraintlayoutLogout).performClick();
        // Logout removes every key from "USER_LOGIN", not only the login ones.
        assertTrue(prefs().getAll().isEmpty());
        assertEquals("Logged out successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(OneSplashActivity.class.getName(), next.getComponent().getClassName());
        // The splash is built from the intent the main screen started, and the splash in turn
        // starts a fresh main screen.
        Activity splash = Robolectric.buildActivity(OneSplashActivity.class, next).setup().get();
        MainActivity again = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        // After logout both static fields go back to "Not Login".
        assertEquals("Not Login", MainActivity.loginStatus);
        assertEquals("Not Login", MainActivity.userRoleId);
        ((ViewGroup) again.findViewById(R.id.bottomify_nav_light)).getChildAt(3).performClick();
        // Logged out, the same navigation child 3 starts LoginActivity instead of showing the
        // profile.
        assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withdrawalFromTheMenuListsTheServersTypes() throws Exception {
        MainActivity main = loggedIn("1000", "pw1");
        // Index 6 is Withdrawal in the logged-in menu.
        menu(main, 6); // Withdrawal
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WithdrawalActivity.class.getName(), next.getComponent().getClassName());
        WithdrawalActivity withdrawal = Robolectric.buildActivity(WithdrawalActivity.class, next).setup().get();
        // The settle lets the withdrawal types arrive and fill the spinner before it is read.
        TestServer.settle();
        Spinner spinner = withdrawal.findViewById(R.id.withdrawal_type_spinner);
        assertEquals(2, spinner.getAdapter().getCount());
        // The two adapter items are joined in order, so "Bank Wallet" means Bank at position 0 and
        // Wallet at position 1.
        assertEquals("Bank Wallet", spinner.getAdapter().getItem(0) + " " + spinner.getAdapter().getItem(1));
        // The loading view is hidden once the types have been handled.
        assertEquals(View.GONE, withdrawal.loadingView.getVisibility());
    }

    @Test
    public void withdrawalErrorShowsItsToastAndHidesTheWheel() throws Exception {
        // The screen is built with no intent extras and without a stored login.
        WithdrawalActivity withdrawal = Robolectric.buildActivity(WithdrawalActivity.class).setup().get();
        // Calling the error listener directly covers the failure path without needing a failed
        // request.
        new WithdrawalErrorListener(withdrawal).onErrorResponse(new VolleyError("offline"));
        // The toast is a fixed prefix followed by VolleyError's toString, which gives the class
        // name, a colon and the message.
        assertEquals("Something went wrong, please try again: com.android.volley.VolleyError: offline",
                ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, withdrawal.loadingView.getVisibility());
        // The settle comes only after the assertions, so the toast and the wheel checked above
        // come from the direct listener call alone.
        TestServer.settle();
    }

    @Test
    public void upgradeFromTheVipDialogSellsNothingAndTheCheckStays() throws Exception {
        MainActivity main = loggedIn("1000", "pw1");
        // clickable returns the view with a click listener that holds the VIP game's title inside
        // the content list.
        View vipItem = clickable(main.findViewById(R.id.fragment_container), "Game " + TestServer.VIP_CONTENT);
        vipItem.performClick();
        AlertDialog access = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button of the access dialog is the one that starts AccountUpgrade.
        click(access, AlertDialog.BUTTON_POSITIVE);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AccountUpgrade.class.getName(), next.getComponent().getClassName());

        AccountUpgrade upgrade = Robolectric.buildActivity(AccountUpgrade.class, next).setup().get();
        // android.R.id.content is the root of the activity's own views, so these are every text on
        // the upgrade screen.
        List<String> texts = TestServer.texts(upgrade.findViewById(android.R.id.content));
        // The screen shows only the message and Close, so there is nothing to buy.
        assertEquals(Arrays.asList(upgrade.getString(R.string.txt_upgrade_message), "Close"), texts);
        upgrade.findViewById(R.id.bt_upgrade_close).performClick();
        assertTrue(upgrade.isFinishing());
        // The role is still 5 in both the static field and the preferences, so closing the screen
        // did not upgrade the user.
        assertEquals("5", MainActivity.userRoleId);
        assertEquals("5", prefs().getString("role_id", null));

        // Back on the main screen the VIP item is still locked; cancel closes the dialog.
        ShadowAlertDialog.reset();
        // ShadowAlertDialog was reset just above, so the latest dialog is the one this click opens
        // and not the earlier access dialog.
        vipItem.performClick();
        access = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Access permission", shadowOf(access).getTitle().toString());
        click(access, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(access.isShowing());
        // Cancel starts no activity.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    private static MainActivity main() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The settle lets the main screen's first requests finish before a test uses it.
        TestServer.settle();
        return main;
    }

    /** Opens the main menu and picks the entry at index. */
    private static void menu(MainActivity main, int index) throws Exception {
        main.openMenu();
        // clickOnItem picks the entry by its position in the dialog list.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
        TestServer.settle();
    }

    /** Logs in through LoginActivity and starts the main screen it opens. */
    private static MainActivity loggedIn(String mobile, String password) throws Exception {
        LoginActivity login = login(Robolectric.buildActivity(LoginActivity.class).setup().get(), mobile, password);
        // The main screen is built from the intent LoginActivity started after a successful login.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        TestServer.settle();
        return main;
    }

    /** Clicks a dialog button; its listener runs on the main looper. */
    private static void click(AlertDialog dialog, int button) throws Exception {
        dialog.getButton(button).performClick();
        // The settle lets the button's listener run before the caller asserts on the result.
        TestServer.settle();
    }

    /**
     * The same activity is returned so that callers can check its message, whether it is
     * finishing, and what it started.
     */
    private static LoginActivity login(LoginActivity login, String mobile, String password) throws Exception {
        ((EditText) login.findViewById(R.id.login_mobile)).setText(mobile);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.bt_login).performClick();
        TestServer.settle();
        return login;
    }

    /** Confirms both delete dialogs of the profile shown; returns the latest toast. */
    private static String deleteAccount(MainActivity main) throws Exception {
        // The first click opens "Delete account", its positive button opens "Confirm deletion",
        // and the second positive button sends the request.
        main.findViewById(R.id.constraintlayoutDelete).performClick();
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        // The progress wheel is hidden once the answer has been handled, whether it was a refusal
        // or not.
        assertEquals(View.GONE, main.findViewById(R.id.profile_progress_wheel).getVisibility());
        // This is null if no toast was shown.
        return ShadowToast.getTextOfLatestToast();
    }

    /** The clickable view holding the first visible text under root. */
    private static View clickable(View root, String text) {
        // Hidden subtrees are skipped, so a matching text in an invisible view is never returned.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The whole text of a TextView must match exactly, not just a part of it.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            View view = root;
            // The climb starts at the text view itself, so the text view is returned if it has its
            // own click listener. Otherwise the nearest parent with one is returned.
            while (!view.hasOnClickListeners()) {
                view = (View) view.getParent();
            }
            return view;
        }
        if (root instanceof ViewGroup) {
            // The search is depth-first over children in index order, so the first match in that
            // order wins.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = clickable(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null means no visible TextView under root has this text.
        return null;
    }

    private static SharedPreferences prefs() {
        // These are the same "USER_LOGIN" preferences that the login code writes and the tests
        // read.
        return RuntimeEnvironment.getApplication().getSharedPreferences("USER_LOGIN", Context.MODE_PRIVATE);
    }
}
