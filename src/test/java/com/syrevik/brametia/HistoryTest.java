/*
 * Tests the history list, stored in the local table GamestationKusuka, and the paged Latest list,
 * both reached from the main screen's menu dialog or its bottom navigation. Rows reach the table
 * either through insert, which writes straight into the database, or through run, which presses
 * the run button on a detail screen. menu is called again after inserts, so the list is shown once
 * the new rows exist. TestServer.settle follows each action that may send requests, so the asserts
 * see the finished state.
 */
package com.syrevik.brametia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.brametia.ui.ContentErrorListener;
import app.brametia.ui.ContentFragment;
import app.brametia.ui.ContentPageResponseListener;
import app.brametia.ui.ContentResponseListener;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syrevik.brametia.activities.MainActivity;
import com.syrevik.brametia.activities.OneContentLinkActivity;

import java.util.List;

import org.json.JSONArray;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** History (the local table of content run) and the Latest list, reached from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    /** Opens the main screen (when main is null), then the menu entry with the given title. */
    static MainActivity menu(MainActivity main, int title) throws Exception {
        // With no screen given, a fresh MainActivity is built and its start-up requests are
        // settled before the menu opens.
        if (main == null) {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            TestServer.settle();
        }
        main.openMenu();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] items = shadowOf(dialog).getItems();
        // Every item whose text equals the title's string is clicked; if no item matches, nothing
        // is clicked and only the settle runs.
        for (int i = 0; i < items.length; i++) {
            if (items[i].toString().equals(main.getString(title))) {
                shadowOf(dialog).clickOnItem(i);
            }
        }
        TestServer.settle();
        return main;
    }

    /** The rows of the list in the view. */
    static ViewGroup rows(View root, int listId) {
        RecyclerView list = root.findViewById(listId);
        // The row views are the children of the first child of the list's first child, so this
        // holds only for that nesting.
        return (ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(0);
    }

    private static void insert(MainActivity main, String id, String role, String date) {
        SQLiteDatabase db = main.openOrCreateDatabase("GAMESTATION_KUSUKA", 0, null);
        // The fourteen values follow the table's column order: the caller gives the id, the role
        // (twelfth) and the date (last), and all other values are fixed, such as "Puzzle", "10"
        // and "HTML5".
        db.execSQL("INSERT INTO GamestationKusuka VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[] {id,
                "Game " + id, "Puzzle", "1", "g.png", "u", "1 min", "10", "2024-01-01 10:00:00", "HTML5", "1", role, "1", date});
        db.close();
    }

    /**
     * The detail screen is opened with only the content id; pressing its run button is what writes
     * or refreshes the history row.
     */
    private static void run(String contentId) throws Exception {
        Intent intent = new Intent().putExtra("contentId", contentId);
        OneContentLinkActivity detail = Robolectric.buildActivity(OneContentLinkActivity.class, intent).setup().get();
        TestServer.settle();
        detail.findViewById(R.id.btn_show_content).performClick();
        TestServer.settle();
    }

    @Test
    public void runningContentPutsItFirstInHistoryAndARowOpensIt() throws Exception {
        MainActivity main = menu(null, R.string.nav_history);
        insert(main, "30", "5", "2020-01-01 10:00:00");
        insert(main, "31", "5", "2020-01-02 10:00:00");
        insert(main, "48", "6", "2019-01-01 10:00:00");
        run("32");
        // The pause lets the two runs get different dates at one-second precision, so content 30,
        // run last, sorts before 32.
        Thread.sleep(1100);
        run("30");
        menu(main, R.string.nav_history);
        ViewGroup rows = rows(main.findViewById(R.id.main_container), R.id.recycleViewCategory);
        // The four rows are 30 and 32 from the runs, then 31, then 48, which is the oldest.
        assertEquals(4, rows.getChildCount());
        assertTrue(TestServer.texts(rows.getChildAt(0)).containsAll(List.of("Game 30", "Puzzle", "10", "HTML5")));
        assertTrue(TestServer.texts(rows.getChildAt(1)).containsAll(List.of("Game 32", "Puzzle", "320", "HTML5")));
        assertEquals("Game 31", TestServer.texts(rows.getChildAt(2)).get(0));

        shadowOf(main).clearNextStartedActivities();
        rows.getChildAt(0).performClick();
        assertEquals("30", shadowOf(main).getNextStartedActivity().getStringExtra("contentId"));
        // The last row is content 48, inserted with role "6". Tapping it starts nothing and shows
        // the message that the content is for a VIP role.
        rows.getChildAt(3).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(main.getString(R.string.txt_this_content_is_for_vip_user_role),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void historyShowsTheFiftyNewestRows() throws Exception {
        MainActivity main = menu(null, R.string.nav_history);
        // The minutes run from 01 to 55, so the newest row is Game 55 and the fiftieth is Game 6;
        // Games 1 to 5 fall outside the fifty shown.
        for (int i = 1; i <= 55; i++) {
            insert(main, String.valueOf(i), "5", String.format("2021-01-01 10:%02d:00", i));
        }
        menu(main, R.string.nav_history);
        ViewGroup rows = rows(main.findViewById(R.id.main_container), R.id.recycleViewCategory);
        assertEquals(50, rows.getChildCount());
        assertEquals("Game 55", TestServer.texts(rows.getChildAt(0)).get(0));
        assertEquals("Game 6", TestServer.texts(rows.getChildAt(49)).get(0));
    }

    @Test
    public void emptyHistoryAndTheDeleteDialog() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.settle();
        View home = tab(main, 2);
        // With an empty table the home tab shows the no-content image and hides the delete icon.
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_no_img).getVisibility());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.delete_iv).getVisibility());

        insert(main, "7", "5", "2021-01-01 10:00:00");
        menu(main, R.string.nav_history);
        View screen = main.findViewById(R.id.main_container);
        screen.findViewById(R.id.delete_iv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Close only dismisses the dialog, and the one row must remain.
        dialog.findViewById(R.id.bt_close).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, rows(screen, R.id.recycleViewCategory).getChildCount());
        screen.findViewById(R.id.delete_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_delete).performClick();
        TestServer.settle();
        screen = main.findViewById(R.id.main_container);
        assertEquals(0, rows(screen, R.id.recycleViewCategory).getChildCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_no_img).getVisibility());
        // Back from the history screen returns to the screen that holds the bottom navigation.
        main.onBackPressed();
        TestServer.settle();
        assertTrue(main.findViewById(R.id.bottomify_nav_light) != null);

        insert(main, "8", "5", "2021-01-01 10:00:00");
        // The same delete runs a second time from the home tab, whose list must first show the new
        // row.
        home = tab(main, 2);
        assertEquals(1, rows(home, R.id.recycleViewCategory).getChildCount());
        home.findViewById(R.id.delete_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_delete).performClick();
        TestServer.settle();
        home = main.findViewById(R.id.fragment_container);
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_no_img).getVisibility());
    }

    /** Taps the bottom navigation's item and returns the home screen's container. */
    private static View tab(MainActivity main, int index) throws Exception {
        ((ViewGroup) main.findViewById(R.id.bottomify_nav_light)).getChildAt(index).performClick();
        TestServer.settle();
        return main.findViewById(R.id.fragment_container);
    }

    @Test
    public void latestListPagesAndItsErrors() throws Exception {
        MainActivity main = menu(null, R.string.nav_latest);
        ContentFragment latest = (ContentFragment) main.currentFragment;
        View screen = main.findViewById(R.id.main_container);
        ViewGroup rows = rows(screen, R.id.rv_latest_content);
        // The first page holds 40 rows, newest first.
        assertEquals(40, rows.getChildCount());
        assertEquals("Game 50", TestServer.texts(rows.getChildAt(0)).get(0));
        assertEquals(View.GONE, screen.findViewById(R.id.latest_progress_wheel).getVisibility());
        RecyclerView list = screen.findViewById(R.id.rv_latest_content);
        // The list needs a measured size and a layout before scrolling can reach its end and ask
        // for the next page.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.scrollBy(0, 100000);
        TestServer.settle();
        assertEquals(50, rows(screen, R.id.rv_latest_content).getChildCount());
        // The next page brings the last ten items, so the list ends at 50 and the last id it holds
        // is "1".
        assertEquals("1", latest.lastContentId);

        // past the last item the server answers with an error: the end of the results
        list.scrollBy(0, -100);
        list.scrollBy(0, 100000);
        TestServer.settle();
        assertTrue(latest.loaded);
        assertEquals(View.GONE, screen.findViewById(R.id.latest_progress_wheel).getVisibility());
        assertTrue(TestServer.texts(main.getWindow().getDecorView()).contains(main.getString(R.string.txt_no_more_result)));
        assertEquals(View.GONE, screen.findViewById(R.id.latest_error_view).getVisibility());
        // A network error handed to the error listener shows the error view and keeps the wheel
        // hidden.
        new ContentErrorListener(latest).onErrorResponse(new VolleyError("offline"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.latest_error_view).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.latest_progress_wheel).getVisibility());

        // an empty array, as a first or a later page, hides the wheel too
        for (Response.Listener empty : new Response.Listener[] {new ContentResponseListener(latest), new ContentPageResponseListener(latest)}) {
            // The wheel is shown before each call, so the assert proves that an empty page,
            // whether first or later, hides it.
            latest.loadingView.setVisibility(View.VISIBLE);
            empty.onResponse(new JSONArray());
            assertEquals(View.GONE, latest.loadingView.getVisibility());
        }
    }
}
