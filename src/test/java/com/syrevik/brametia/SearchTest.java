/*
 * Covers the search screen and the paged result list shown inside the main screen. search opens
 * SearchActivity with a keyword typed in, and the request starts on the button or on the
 * keyboard's search action. results opens MainActivity and puts a ContentFragment2, with the
 * keyword in its arguments, into the main container, where it loads the first page by itself.
 * Keywords match titles and descriptions in any case, and matches come back highest id first, as
 * ids shows. next, offline, open and snackbar come from CommentTest.
 */
package com.syrevik.brametia;

import static com.syrevik.brametia.CommentTest.next;
import static com.syrevik.brametia.CommentTest.offline;
import static com.syrevik.brametia.CommentTest.open;
import static com.syrevik.brametia.CommentTest.snackbar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;

import app.brametia.ui.ContentFragment2;
import app.brametia.ui.ContentResponseListener2;
import app.brametia.ui.SearchResultListener;

import com.syrevik.brametia.activities.MainActivity;
import com.syrevik.brametia.activities.OneContentLinkActivity;
import com.syrevik.brametia.activities.SearchActivity;

import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The search screen and the paged search results. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Test
    public void theSearchButtonListsMatchesThatOpenTheDetailScreen() throws Exception {
        SearchActivity search = search("game 3");
        search.searchButton.performClick();
        TestServer.settle();
        // "game 3" appears in the titles of 3 and of 30 to 39 only, which gives eleven matches,
        // highest id first.
        assertEquals("39 38 37 36 35 34 33 32 31 30 3", ids(search));
        List<String> row = TestServer.texts(row(search));
        // Item 39 is Puzzle because every id up to 44 is; its duration is "39 min", its view count
        // is 39 times ten, and its publish time is shown reformatted.
        assertTrue(row.toString(), row.containsAll(List.of("Game 39", "Puzzle", "HTML5", "39 min", "390", "12 Feb 2024")));
        // A BitmapDrawable means the image load finished, which settle waited for.
        assertTrue(((ImageView) row(search).findViewById(R.id.iv_content_list_image)).getDrawable() instanceof BitmapDrawable);

        row(search).performClick();
        assertEquals("39", next(search, OneContentLinkActivity.class).getStringExtra("contentId"));

        // The search icon starts a new search screen and finishes this one.
        search.searchIcon.performClick();
        next(search, SearchActivity.class);
        assertTrue(search.isFinishing());
    }

    @Test
    public void theKeywordIsCheckedMatchedInAnyCaseAndAFailureShown() throws Exception {
        // The keyword is checked before any request is sent: an empty keyword and a two-letter one
        // each get a notice and keep the form visible.
        SearchActivity search = search("");
        search.searchKeyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("Please enter a keyword", snackbar(search));
        assertEquals(View.VISIBLE, search.searchFormCard.getVisibility());
        search.searchKeyword.setText("ab");
        search.searchKeyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("The keyword must be at least 3 characters", snackbar(search));
        assertEquals(View.VISIBLE, search.searchFormLayout.getVisibility());
        // No request was sent, so the list stays empty.
        assertEquals(0, search.items.size());

        // titles and descriptions ("<p>About game 12</p>") match whatever the case
        search.searchKeyword.setText("ABOUT GAME 1");
        // Only descriptions contain "about", so the matches are the items whose description holds
        // "about game 1": 1 and 10 to 19.
        search.searchKeyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestServer.settle();
        assertEquals("19 18 17 16 15 14 13 12 11 10 1", ids(search));
        // no match: the server answers with an error, which shows the notice and the form again
        SearchActivity none = search("zebra");
        none.searchButton.performClick();
        TestServer.settle();
        // The error answer leaves the list empty and hides the progress wheel.
        assertEquals(0, none.items.size());
        assertEquals("No results found", snackbar(none));
        assertEquals(View.VISIBLE, none.searchFormCard.getVisibility());
        assertEquals(View.GONE, none.progressWheel.getVisibility());
    }

    @Test
    public void aVipRowStillChecksTheUsersRole() throws Exception {
        // The role is set directly on the static field, as role 5, the member role, rather than
        // through the login preferences.
        MainActivity.userRoleId = "5";
        SearchActivity search = search("game 48");
        search.searchButton.performClick();
        TestServer.settle();
        // Item 48 needs role 6, so the row shows the access dialog and starts nothing.
        row(search).performClick();
        assertNull(shadowOf(search).getNextStartedActivity());
        assertEquals(search.getString(R.string.txt_access_permission),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void pagedResultsLoadTheNextPageAtTheEnd() throws Exception {
        ContentFragment2 results = results("game");
        TestServer.settle();
        // The first page holds forty items, 50 down to 11, and lastId holds the lowest id loaded
        // so far.
        assertEquals(40, results.contentItems.size());
        assertEquals("11", results.lastId);
        // The keyword is shown above the items.
        assertTrue(TestServer.texts(results.contentBackground).containsAll(List.of("game", "Game 50", "Game 11")));
        // two scrolls to the end before the answer send one request
        scrollToEnd(results);
        scrollToEnd(results);
        TestServer.settle();
        // The second page adds the last ten items, down to Game 1.
        assertEquals(50, results.contentItems.size());
        assertEquals("Game 1", results.contentItems.get(49).contentTitle);
        // Past the last item, a further scroll adds nothing.
        scrollToEnd(results);
        TestServer.settle();
        assertEquals(50, results.contentItems.size());

        // an empty array, as a first or a later page, hides the wheel too
        results.loadingView.setVisibility(View.VISIBLE);
        new ContentResponseListener2(results).onResponse(new JSONArray());
        assertEquals(View.GONE, results.loadingView.getVisibility());
        results.loadingView.setVisibility(View.VISIBLE);
        new SearchResultListener(results).onResponse(new JSONArray());
        assertEquals(View.GONE, results.loadingView.getVisibility());
    }

    @Test
    public void pagedResultsShowTheirErrors() throws Exception {
        ContentFragment2[] failed = new ContentFragment2[1];
        // results is created inside offline, so its first page request fails; the one-element
        // array lets the lambda hand the fragment out.
        offline(() -> failed[0] = results("game"));
        assertEquals(View.VISIBLE, failed[0].emptyText.getVisibility());
        assertEquals("No results found", snackbar(failed[0].getActivity()));
        // The empty state's button opens a new search screen.
        failed[0].emptyButton.performClick();
        next(failed[0].getActivity(), SearchActivity.class);

        ContentFragment2 results = results("game");
        TestServer.settle();
        // A later page that fails shows a different notice and keeps the items already loaded.
        offline(() -> scrollToEnd(results));
        assertEquals("No more results", snackbar(results.getActivity()));
        // Back online, the same scroll loads the missing page, so one failure does not stop
        // paging.
        scrollToEnd(results);
        TestServer.settle();
        assertEquals(50, results.contentItems.size());
    }

    private static SearchActivity search(String keyword) {
        // open builds the screen from the intent; the keyword is set afterwards and sends no
        // request yet.
        SearchActivity search = open(SearchActivity.class, new Intent());
        search.searchKeyword.setText(keyword);
        return search;
    }

    private static View row(SearchActivity search) {
        // The row the tests click sits three levels down: the list's first child, its first child,
        // and that view's first child.
        return ((ViewGroup) ((ViewGroup) search.recyclerView.getChildAt(0)).getChildAt(0)).getChildAt(0);
    }

    private static String ids(SearchActivity search) {
        // Ids are joined by spaces in list order, for example "19 18 17 16 15 14 13 12 11 10 1".
        return search.items.stream().map(item -> item.contentId).collect(Collectors.joining(" "));
    }

    private static ContentFragment2 results(String keyword) {
        MainActivity main = open(MainActivity.class, new Intent());
        ContentFragment2 results = new ContentFragment2();
        Bundle args = new Bundle();
        args.putString("keyword", keyword);
        results.setArguments(args);
        // The committed transaction runs later on the main looper, so callers settle before
        // reading the fragment's lists.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.main_container, results, null).addToBackStack(null).commit();
        return results;
    }

    private static void scrollToEnd(ContentFragment2 results) {
        View list = results.contentBackground.findViewById(R.id.rv_search_result);
        // Scrolling up first gives the list room to move, so the large downward scroll always
        // moves it and ends at the bottom, even when the list already sat there.
        list.scrollBy(0, -100);
        list.scrollBy(0, 100000);
    }
}
