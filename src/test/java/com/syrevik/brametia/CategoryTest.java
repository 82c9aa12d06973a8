/*
 * Exercises the category list, a single category's content in SubCategoryActivity, and the paged
 * SubCategoryFragment against TestServer. Screens are opened from the bottom navigation, from the
 * menu dialog, from an intent with "theMainCategoryTitle" and "id" extras, or through a fragment
 * transaction into R.id.main_container. Then the tests check rows, started intents, dialogs,
 * toasts and snackbars. Response and error listeners are also called directly with an empty
 * JSONArray or a VolleyError to cover empty and failed answers. Paging is driven by scrolling a
 * RecyclerView to its end, and hysteresis checks how far small scrolls move the search bar.
 */
package com.syrevik.brametia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.brametia.ui.CategoryErrorListener;
import app.brametia.ui.CategoryFragment;
import app.brametia.ui.CategoryResponseListener;
import app.brametia.ui.SubCategoryFirstPageListener;
import app.brametia.ui.SubCategoryFragment;
import app.brametia.ui.SubCategoryNextPageListener;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.syrevik.brametia.activities.MainActivity;
import com.syrevik.brametia.activities.OneContentLinkActivity;
import com.syrevik.brametia.activities.SearchActivity;
import com.syrevik.brametia.activities.SubCategoryActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Categories, a category's content (SubCategoryActivity) and the paged category list. */
@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

    /**
     * This starts TestServer once for the class, before any test builds a screen.
     */
    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Test
    public void categoriesFromNavigationAndMenuShowCardsAndATapOpensTheCategory() throws Exception {
        MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The main screen's own first requests are settled before navigation is clicked.
        TestServer.settle();
        ((ViewGroup) act.findViewById(R.id.bottomify_nav_light)).getChildAt(1).performClick();
        // Bottom navigation child 1 opens the category list, and the settle lets its data arrive.
        TestServer.settle();
        View screen = act.findViewById(R.id.fragment_container);
        RecyclerView list = screen.findViewById(R.id.recycleViewCategory);
        // The texts are read in list order, so the server's order is kept: Puzzle, Arcade, Empty.
        assertEquals(Arrays.asList("Puzzle", "Arcade", "Empty"), TestServer.texts(list));
        assertEquals(View.GONE, screen.findViewById(R.id.category_progress_wheel).getVisibility());
        List<View> cards = rows(list);
        // Each card has its own gradient by position: card 0 gradient_1, card 1 gradient_2, card 2
        // gradient_3.
        int[] gradients = {R.drawable.gradient_1, R.drawable.gradient_2, R.drawable.gradient_3};
        for (int i = 0; i < 3; i++) {
            View card = cards.get(i).findViewById(R.id.card_view);
            // getCreatedFromResId gives the drawable resource the card background was loaded from.
            assertEquals(gradients[i], shadowOf(card.getBackground()).getCreatedFromResId());
            assertTrue(((ImageView) cards.get(i).findViewById(R.id.categoryImage)).getDrawable() instanceof BitmapDrawable);
        }

        // Tapping the second card opens Arcade, passing its title and its id "2" as extras.
        cards.get(1).performClick();
        Intent open = shadowOf(act).getNextStartedActivity();
        assertEquals(SubCategoryActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Arcade", open.getStringExtra("theMainCategoryTitle"));
        assertEquals("2", open.getStringExtra("id"));

        // The menu button inside the category screen opens the same menu dialog, where item 2
        // leads to the categories.
        screen.findViewById(R.id.bt_menu).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        TestServer.settle();
        assertTrue(act.currentFragment instanceof CategoryFragment);
        // The list is looked up again under main_container, where the menu placed the new
        // fragment.
        RecyclerView fromMenu = act.findViewById(R.id.main_container).findViewById(R.id.recycleViewCategory);
        assertEquals(Arrays.asList("Puzzle", "Arcade", "Empty"), TestServer.texts(fromMenu));
    }

    @Test
    public void anEmptyCategoryAnswerSaysNoResultAndAnErrorHidesTheWheel() throws Exception {
        MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Committing the fragment and settling first means its views exist before the listeners
        // below touch them.
        CategoryFragment f = new CategoryFragment();
        act.getSupportFragmentManager().beginTransaction().replace(R.id.main_container, f, null).addToBackStack(null).commit();
        TestServer.settle();
        // An empty array is handled as "no result" and shown as a toast.
        new CategoryResponseListener(f).onResponse(new JSONArray());
        assertEquals(act.getString(R.string.txt_no_result), ShadowToast.getTextOfLatestToast());
        // Resetting the toasts means the next check only sees a toast shown by the error listener.
        ShadowToast.reset();
        // The wheel is made visible first, so GONE afterwards proves the error listener hid it.
        f.progressWheel.setVisibility(View.VISIBLE);
        new CategoryErrorListener(f).onErrorResponse(new VolleyError("down"));
        assertEquals(View.GONE, f.progressWheel.getVisibility());
        assertEquals(act.getString(R.string.txt_no_result), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCategoryListsItsOwnItemsAndItsRowsSearchAndBackWork() throws Exception {
        SubCategoryActivity act = category("Puzzle", "1");
        assertEquals("Puzzle", ((TextView) act.findViewById(R.id.page_title_tv)).getText().toString());
        List<View> rows = rows(act.findViewById(R.id.recycleViewContent));
        // Every Puzzle item is in the list at once, with no paging on this screen.
        assertEquals(TestServer.PUZZLE_COUNT, rows.size());
        for (int i = 0; i < rows.size(); i++) {
            // Rows run newest first, so row i is Game PUZZLE_COUNT - i. With the 44 Puzzle items,
            // row 0 is Game 44 and row 43 is Game 1.
            assertEquals("Game " + (TestServer.PUZZLE_COUNT - i), text(rows.get(i), R.id.tv_content_list_title));
            assertEquals("Puzzle", text(rows.get(i), R.id.tv_content_list_category));
        }
        View row = rows.get(0);
        // The first row shows its duration, view count, formatted date and type.
        assertEquals(Arrays.asList("44 min", "440", "17 Feb 2024", "HTML5"), Arrays.asList(text(row, R.id.tv_content_list_duration),
                text(row, R.id.tv_content_list_total_viewed), text(row, R.id.tv_content_list_date_time),
                text(row, R.id.tv_content_list_type_title)));
        assertEquals(View.GONE, row.findViewById(R.id.tv_content_status).getVisibility());
        assertTrue(((ImageView) row.findViewById(R.id.iv_content_list_image)).getDrawable() instanceof BitmapDrawable);
        assertEquals(View.GONE, act.findViewById(R.id.sub_category_progress_wheel).getVisibility());

        // Tapping the row opens the detail screen with that row's content id, "44".
        row.performClick();
        Intent detail = shadowOf(act).getNextStartedActivity();
        assertEquals(OneContentLinkActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("44", detail.getStringExtra("contentId"));
        act.findViewById(R.id.search_iv).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        // The back button finishes the activity.
        act.findViewById(R.id.bt_back).performClick();
        assertTrue(act.isFinishing());
    }

    @Test
    public void aVipRowOfACategoryAsksForTheVipRole() throws Exception {
        SubCategoryActivity act = category("Arcade", "2");
        List<View> rows = rows(act.findViewById(R.id.recycleViewContent));
        // Arcade holds six items on a single page.
        assertEquals(6, rows.size());
        // Rows run down from Game 50 one number at a time, so Game n sits at index 50 - n.
        View vip = rows.get(50 - Integer.parseInt(TestServer.VIP_CONTENT));
        assertEquals("Game " + TestServer.VIP_CONTENT, text(vip, R.id.tv_content_list_title));
        vip.performClick();
        // A VIP row starts no activity for a user without the VIP role and shows the access dialog
        // instead.
        assertNull(shadowOf(act).getNextStartedActivity());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(act.getString(R.string.txt_access_permission), shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void thePagedListLoadsPagesAtTheEndOnceAtATimeUntilTheDataEnds() throws Exception {
        MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
        SubCategoryFragment f = paged(act, "Puzzle", "1");
        RecyclerView list = f.recyclerView;
        assertEquals("Puzzle", f.titleText.getText().toString());
        // The first page holds 40 rows, so the last one is Game 44 - 39 = Game 5.
        assertEquals(40, rows(list).size());
        assertEquals("Game 5", text(rows(list).get(39), R.id.tv_content_list_title));

        // a second scroll to the end before the page arrives (the main looper has not run) sends nothing
        toEnd(list);
        // This is a second reach of the end before the main looper runs. After the settle there
        // are exactly 44 rows, so the second reach sent no request.
        list.scrollBy(0, -50);
        list.scrollBy(0, 100000);
        TestServer.settle();
        List<String> titles = new ArrayList<>();
        for (View row : rows(list)) {
            titles.add(text(row, R.id.tv_content_list_title));
        }
        assertEquals(TestServer.PUZZLE_COUNT, titles.size());
        // Indices 40 to 43 come from the second page, which is appended after Game 5.
        assertEquals(Arrays.asList("Game 4", "Game 3", "Game 2", "Game 1"), titles.subList(40, 44));

        // past the last item the server answers an empty page: nothing more is added
        list.scrollBy(0, -50);
        // A third reach of the end asks for items after Game 1 and gets an empty page.
        toEnd(list);
        TestServer.settle();
        assertEquals(TestServer.PUZZLE_COUNT, rows(list).size());
        // The cursor stays at "1", the value the second page left.
        assertEquals("1", f.lastId);

        // an empty array, as a first or a later page, hides the wheel too
        for (Response.Listener empty : new Response.Listener[] {new SubCategoryFirstPageListener(f), new SubCategoryNextPageListener(f)}) {
            // The wheel is set visible before each call, so GONE proves that this listener hid it.
            f.progressWheel.setVisibility(View.VISIBLE);
            empty.onResponse(new JSONArray());
            assertEquals(View.GONE, f.progressWheel.getVisibility());
        }
    }

    @Test
    public void aFailedLaterPageSaysNoMoreResultAndBackPopsTheList() throws Exception {
        MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
        SubCategoryFragment f = paged(act, "Puzzle", "1");
        RecyclerView list = f.recyclerView;
        // a cursor the server cannot read makes the next page fail
        SubCategoryFragment.setLastId(f, "%");
        // With the cursor "%", the request for the next page fails when the end is reached.
        toEnd(list);
        TestServer.settle();
        // The snackbar is found by its tag anywhere in the window's decor view.
        View bar = act.getWindow().getDecorView().findViewWithTag(Snackbar.VIEW_TAG);
        assertTrue(TestServer.texts(bar).contains(act.getString(R.string.txt_no_more_result)));
        // The first page's 40 rows remain, and the empty notice stays hidden beside them.
        assertEquals(40, rows(list).size());
        assertEquals(View.GONE, f.emptyText.getVisibility());
        // canLoadMore stays true after the failure, so a later scroll can try again.
        assertTrue(f.canLoadMore);

        // The fragment was added to the back stack, so the back button pops it.
        f.backButton.performClick();
        TestServer.settle();
        assertFalse(f.x());
        // After the pop the bottom navigation is shown again.
        assertTrue(act.findViewById(R.id.bottomify_nav_light).isShown());
    }

    @Test
    @Config(qualifiers = "h300dp")
    public void theSearchBarHidesAndShowsOnlyAfterMoreThan20pxTowardTheChange() throws Exception {
        SubCategoryActivity sub = category("Puzzle", "1");
        // The same check is run on the category screen, the category list fragment and the paged
        // fragment.
        hysteresis(sub.findViewById(R.id.recycleViewContent), sub.findViewById(R.id.search_root_layout));

        MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
        act.openMenu();
        // Menu item 2 puts a CategoryFragment into currentFragment, and its list and bar are
        // checked next.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        TestServer.settle();
        CategoryFragment categories = (CategoryFragment) act.currentFragment;
        hysteresis(categories.recyclerView, categories.searchRootLayout);

        SubCategoryFragment paged = paged(act, "Puzzle", "1");
        hysteresis(paged.recyclerView, paged.searchRoot);
    }

    /** Scrolls by steps: only movement toward the change counts, and the change comes on the event after 20 px. */
    private static void hysteresis(RecyclerView list, View bar) {
        // The bar must be laid out. Otherwise -2 times its height would be 0, and the checks below
        // could not tell the two states apart.
        assertTrue(bar.getHeight() > 0);
        // Downward moves add up and upward ones are ignored. So 15, then -10, then 10 reaches 25,
        // which is past 20, yet the bar is still in place until the next event.
        list.scrollBy(0, 15);
        list.scrollBy(0, -10);
        list.scrollBy(0, 10);
        assertEquals(0f, moved(bar), 0f);
        // This one extra pixel is the event after the 20 px are passed, so the bar moves up by
        // twice its height.
        list.scrollBy(0, 1);
        assertEquals(-2f * bar.getHeight(), moved(bar), 0f);
        // The same count runs in the other direction. Upward moves of 15 and 10 give 25, the
        // downward 10 is ignored, and the next -1 brings the bar back to 0.
        list.scrollBy(0, -15);
        list.scrollBy(0, 10);
        list.scrollBy(0, -10);
        assertEquals(-2f * bar.getHeight(), moved(bar), 0f);
        list.scrollBy(0, -1);
        assertEquals(0f, moved(bar), 0f);
    }

    private static float moved(View bar) {
        // Idling 600 ms of main looper time lets the bar's movement finish before translationY is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return bar.getTranslationY();
    }

    private static SubCategoryActivity category(String title, String id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubCategoryActivity.class)
                .putExtra("theMainCategoryTitle", title).putExtra("id", id);
        SubCategoryActivity act = Robolectric.buildActivity(SubCategoryActivity.class, intent).setup().get();
        TestServer.settle();
        return act;
    }

    private static SubCategoryFragment paged(MainActivity act, String title, String id) throws Exception {
        SubCategoryFragment f = new SubCategoryFragment();
        Bundle args = new Bundle();
        args.putString("theMainCategoryTitle", title);
        args.putString("id", id);
        f.setArguments(args);
        // The fragment is added to the back stack so its back button can pop it.
        act.getSupportFragmentManager().beginTransaction().replace(R.id.main_container, f, null).addToBackStack(null).commit();
        TestServer.settle();
        return f;
    }

    private static void toEnd(RecyclerView list) {
        // The main looper is idled first, so pending work such as a page that has arrived runs
        // before the scroll.
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollBy(0, 100000);
        // The list must really be at its end, or the scroll would not ask for another page.
        assertFalse(list.canScrollVertically(1));
    }

    /** The rows of a list: the stand-in holds them in a vertical LinearLayout inside its ScrollView. */
    private static List<View> rows(RecyclerView list) {
        // The row views are two levels down, as the children of the first child of the list's
        // first child, and they are copied in order.
        ViewGroup lines = (ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(0);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < lines.getChildCount(); i++) {
            rows.add(lines.getChildAt(i));
        }
        return rows;
    }

    private static String text(View row, int id) {
        // The view with this id must exist in the row and be a TextView.
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
