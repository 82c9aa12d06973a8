/*
 * Drives the main screen under Robolectric against the shared local server, whose data TestServer
 * generates. Each test builds the activity through home, which writes the login preferences and
 * then waits with TestServer.settle until the home lists have loaded. tap and find locate
 * on-screen items by their exact text and click them, and opened reads which activity a click
 * started. Every expected list follows from the generated data: fifty items, 45 to 50 in Arcade,
 * item 48 limited to role 6, and a publish time that grows with the id. Game 47 is missing from
 * the featured grid because 47 % 4 is 3 and 47 % 8 is 7, so none of its flags is set.
 */
package com.syrevik.brametia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.android.volley.Response;
import com.syrevik.brametia.activities.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.brametia.model.ContentItem2;
import app.brametia.ui.*;
import app.home.list.GameGridAdapter;

/** The home screen's lists, opening content from them, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @BeforeClass
    public static void server() throws Exception {
        // The server starts once per JVM, so every test class can call this and share the same
        // one.
        TestServer.start();
    }

    /** Starts the main screen, logged in with the role, or logged out when role is null. */
    static MainActivity home(String role) throws Exception {
        // The editor is cleared first so a role left by an earlier test never reaches a logged-out
        // run; the mobile and user id are those of the second user in TestServer's data.
        SharedPreferences.Editor user = RuntimeEnvironment.getApplication()
                .getSharedPreferences("USER_LOGIN", Context.MODE_PRIVATE).edit().clear();
        if (role != null) {
            user.putString("mobile", "2000").putString("user_id", "2").putString("role_id", role);
        }
        // commit writes synchronously, so the values are stored before the activity is built on
        // the next line.
        user.commit();
        // setup runs create, start and resume; settle then lets the list requests answer, so the
        // returned activity already shows the server's lists.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.settle();
        return main;
    }

    /** Clicks the view showing the text, or its nearest clickable parent. */
    static void tap(View root, String text) {
        // find returns null when no view shows the text, so the text must already be on screen;
        // list rows often put the listener on a parent card, which is why the loop climbs until a
        // view has one.
        View view = find(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Idling the main looper runs what the click posted, such as starting an activity or
        // showing a dialog, before the test checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        // Matching is exact equality on the whole text, not a substring.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // The search is depth first in child order, so the first matching view in layout order
        // wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static List<String> texts(MainActivity main, int id) {
        return TestServer.texts(main.findViewById(id));
    }

    private static String opened(MainActivity main, String extra) {
        Intent next = shadowOf(main).getNextStartedActivity();
        // The greedy pattern drops everything up to the last dot, so "a.b.AccountUpgrade" becomes
        // "AccountUpgrade", and a missing extra reads as "null", giving "AccountUpgrade:null".
        // getNextStartedActivity removes the intent it returns, so each call sees the next start
        // and null means nothing new started.
        return next == null ? null : next.getComponent().getShortClassName().replaceAll(".*\\.", "") + ":" + next.getStringExtra(extra);
    }

    @Test
    public void homeShowsEveryListFromTheServer() throws Exception {
        MainActivity main = home(null);
        assertEquals(View.GONE, main.findViewById(R.id.home_loading_view).getVisibility());
        // The category strip lists all three categories, including the one with no content.
        assertTrue(texts(main, R.id.home_category_list).containsAll(Arrays.asList("Puzzle", "Arcade", "Empty")));
        // the featured items (any flag), newest first, with their labels
        assertEquals(Arrays.asList("Game 50", "Retro Games", "Game 49", "Pixel Games", "Game 48", "Games for Kids", "Game 46",
                "Retro Games", "Game 45", "Pixel Games", "Game 44", "Games for Kids", "Game 43", "Stickman Games",
                "Game 42", "Retro Games", "Game 41", "Pixel Games", "Game 40", "Games for Kids"), texts(main, R.id.home_grid));
        // Each content row pairs a title with its category name, newest first, so the two newest
        // are the Arcade items 50 and 49.
        assertEquals(Arrays.asList("Game 50", "Arcade", "Game 49", "Arcade"), texts(main, R.id.home_content_list).subList(0, 4));
        // Views are the id times ten, so item 50 has the most (500) and leads the popular list.
        assertEquals("Game 50", texts(main, R.id.home_popular_list).get(0));
        // related: the newest item's category without it
        assertEquals(Arrays.asList("Game 49", "Arcade", "Game 48", "Arcade", "Game 47", "Arcade", "Game 46", "Arcade",
                "Game 45", "Arcade"), texts(main, R.id.home_related_list));

        // The slider's first page points at content 5 in the generated data, so clicking its image
        // opens the detail screen for id 5.
        main.findViewById(R.id.home_slider).findViewById(R.id.imageview).performClick();
        assertEquals("OneContentLinkActivity:5", opened(main, "contentId"));
        // Arcade is category 2, which the sub-category screen receives as its "id" extra along
        // with the title.
        tap(main.findViewById(R.id.home_category_list), "Arcade");
        Intent category = shadowOf(main).getNextStartedActivity();
        assertEquals("com.syrevik.brametia.activities.SubCategoryActivity", category.getComponent().getClassName());
        assertEquals("Arcade", category.getStringExtra("theMainCategoryTitle"));
        assertEquals("2", category.getStringExtra("id"));
    }

    @Test
    public void openingContentKeepsTheVipCheck() throws Exception {
        MainActivity main = home(null);
        // Logged out, an ordinary role-5 item such as 49 still opens; 47, the only item of type 7
        // ("Link"), opens the same detail screen from the content list.
        tap(main.findViewById(R.id.home_grid), "Game 49");
        assertEquals("OneContentLinkActivity:49", opened(main, "contentId"));
        tap(main.findViewById(R.id.home_content_list), "Game 47");
        assertEquals("OneContentLinkActivity:47", opened(main, "contentId"));

        // Item 48 needs role 6, so the click shows the access dialog and starts no activity.
        tap(main.findViewById(R.id.home_grid), "Game 48");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(null, opened(main, "contentId"));
        // The negative button closes the dialog; settle lets the dismissal finish before the
        // check.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestServer.settle();
        assertFalse(dialog.isShowing());

        // The related list runs the same check, and its dialog's positive button starts the
        // account upgrade screen, which carries no content id.
        tap(main.findViewById(R.id.home_related_list), "Game 48");
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("This content is for VIP users only", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestServer.settle();
        assertEquals("AccountUpgrade:null", opened(main, "contentId"));
    }

    @Test
    public void vipContentOpensOnlyForVipAndStaffRoles() throws Exception {
        // In the data, 5 is the member role, 6 the VIP role and 1 the top staff role; home
        // rebuilds the activity logged in with each.
        for (String role : new String[] {"5", "6", "1"}) {
            MainActivity main = home(role);
            tap(main.findViewById(R.id.home_grid), "Game 49");
            assertEquals("OneContentLinkActivity:49", opened(main, "contentId"));
            // reset clears the latest dialog, so a dialog from an earlier iteration cannot be
            // taken for one shown by this click.
            ShadowAlertDialog.reset();
            tap(main.findViewById(R.id.home_grid), "Game 48");
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // The role is the failure message; only role 5 may see the dialog, while for roles 6
            // and 1 item 48 opens directly.
            assertEquals(role, role.equals("5"), dialog != null && dialog.isShowing());
            assertEquals(role.equals("5") ? null : "OneContentLinkActivity:48", opened(main, "contentId"));
        }
    }

    @Test
    public void sliderGrowsWhenItsSecondToLastPageShows() throws Exception {
        ViewPager2 slider = home(null).findViewById(R.id.home_slider);
        // two items from the server: showing page 0, the second to last, doubled them
        slider.setCurrentItem(3);
        // Four pages exist after the first growth, so page 3 is reachable.
        assertEquals(3, slider.getCurrentItem());
        // Page 2 is now second to last; idling lets the slider add the next copies, giving eight
        // pages.
        slider.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        // ViewPager2 clamps an index past the end to the last page, so 99 lands on 7, the last of
        // eight.
        slider.setCurrentItem(99);
        assertEquals(7, slider.getCurrentItem());
    }

    @Test
    public void gridLabelFollowsTheFlagPriorityAndHides() throws Exception {
        MainActivity main = home(null);
        // Each row holds the kids, pixel, retro and stickman flags, and the first "1" in that
        // order picks the label, so T1 (pixel and retro) shows Pixel Games. All "0" gives no
        // label, and the last row, with a null stickman flag, shows none either even though kids
        // is "1".
        String[][] flags = {{"1", "1", "1", "1"}, {"0", "1", "1", "0"}, {"0", "0", "1", "1"}, {"0", "0", "0", "1"},
                {"0", "0", "0", "0"}, {"1", "1", "1", null}};
        List<ContentItem2> items = new ArrayList<>();
        for (String[] f : flags) {
            ContentItem2 item = new ContentItem2();
            item.contentTitle = "T" + items.size();
            item.kidsGame = f[0];
            item.pixelGame = f[1];
            item.retroGame = f[2];
            item.stickmanGame = f[3];
            items.add(item);
        }
        RecyclerView grid = main.findViewById(R.id.home_grid);
        // A fresh adapter on the activity's grid replaces the server's items, so only these six
        // cards are bound.
        GameGridAdapter adapter = new GameGridAdapter(main, items);
        grid.setAdapter(adapter);
        assertEquals(Arrays.asList("T0", "Games for Kids", "T1", "Pixel Games", "T2", "Retro Games", "T3",
                "Stickman Games", "T4", "T5"), TestServer.texts(grid));
        // the cards are bound again in reverse: a card that hid its label shows it for a flagged item
        Collections.reverse(items);
        adapter.notifyDataSetChanged();
        // Idling lets the RecyclerView lay out and rebind the cards after the change.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("T5", "T4", "T3", "Stickman Games", "T2", "Retro Games", "T1", "Pixel Games",
                "T0", "Games for Kids"), TestServer.texts(grid));
    }

    @Test
    public void aFailedListHidesTheWheel() throws Exception {
        MainActivity main = home(null);
        HomeFragment2 page = new HomeFragment2();
        // The new fragment is shown through HomeFragment's static helper, and settle waits for its
        // own list requests, which fill gridItems.
        HomeFragment.showFragment((HomeFragment) main.currentFragment, page);
        TestServer.settle();
        // There is one error listener per home list, and each must hide the loading wheel on
        // failure.
        Response.ErrorListener[] errors = {new ScreenErrorListener(page), new CategoryErrorListener2(page),
                new RecyclerErrorListener(page), new ContentListErrorListener(page),
                new PopularListErrorListener(page), new RelatedListErrorListener(page)};
        for (Response.ErrorListener error : errors) {
            // The wheel is shown again before each request, so a GONE result comes from this
            // listener alone.
            page.loadingView.setVisibility(View.VISIBLE);
            // The server has no such path, so the request fails and the error listener answers;
            // start only returns the base URL, because the server is already running.
            page.request(TestServer.start() + "api/none", new RecyclerResponseListener(page), error);
            TestServer.settle();
            assertEquals(View.GONE, page.loadingView.getVisibility());
        }
        // The failures leave the ten grid items from the earlier load untouched.
        assertEquals(10, page.gridItems.size());
    }
}
