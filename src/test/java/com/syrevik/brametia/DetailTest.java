/*
 * Drives the content detail screen and the full-screen page screen under Robolectric against a
 * local TestServer, checking what the screens show, what they write to the local history table and
 * which intents they start. Each test first sets the login state, then opens a screen with open or
 * page. It calls TestServer.settle after any action that sends requests, so responses are
 * delivered before the asserts run. details reads the server's own row, so a test can compare the
 * screen with the data or feed an edited row back into the screen's listener. The interstitial
 * ad's static field is set only inside the ad test.
 */
package com.syrevik.brametia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import app.ui.content.helpers.AdLoadCallback;
import app.ui.content.listeners.ContentDetailsListener;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.snackbar.Snackbar;
import com.syrevik.brametia.activities.LoginActivity;
import com.syrevik.brametia.activities.MainActivity;
import com.syrevik.brametia.activities.OneContentLinkActivity;
import com.syrevik.brametia.activities.ShowComment;
import com.syrevik.brametia.activities.ShowWebViewContentActivity;
import com.syrevik.brametia.utils.AppUtils;

import java.io.File;
import java.net.URL;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The detail screen (details, ratings, bookmarks, comments, sharing), running content and its page, the ads. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    /**
     * Starts the server once for the whole class; the same call also gives the base URL that
     * details and page put in front of their paths.
     */
    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @After
    public void loggedOut() {
        login(false); // MainActivity's state is static
    }

    /** Stores user 1 (or no one) as LoginActivity does, and sets MainActivity's state. */
    private static void login(boolean member) {
        // clear() first drops any keys left by an earlier test, and commit() writes synchronously,
        // so the activity built next already reads the new user.
        RuntimeEnvironment.getApplication().getSharedPreferences("USER_LOGIN", 0).edit().clear()
                .putString("mobile", member ? "1000" : null).putString("user_id", member ? "1" : null).commit();
        // The static fields are set alongside the stored preferences so that code reading either
        // source sees the same user; a guest gets "Not Login" in both.
        MainActivity.loginStatus = member ? "1000" : "Not Login";
        MainActivity.userRoleId = member ? "5" : "Not Login";
    }

    private static OneContentLinkActivity open(String contentId) throws Exception {
        return open(new Intent(RuntimeEnvironment.getApplication(), OneContentLinkActivity.class).putExtra("contentId", contentId));
    }

    /**
     * setup() runs the activity through create, start and resume, which sends the detail request;
     * settle lets that response arrive so the screen's fields are filled before the activity is
     * returned.
     */
    private static OneContentLinkActivity open(Intent intent) throws Exception {
        OneContentLinkActivity activity = Robolectric.buildActivity(OneContentLinkActivity.class, intent).setup().get();
        TestServer.settle();
        return activity;
    }

    /**
     * Trimmed so that padding spaces in the layout's text do not affect the comparisons.
     */
    private static String text(OneContentLinkActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString().trim();
    }

    /**
     * The server answers with a JSON array whose first element is the content row.
     */
    private static JSONObject details(String id) throws Exception {
        URL url = new URL(TestServer.start() + "api/content/details/" + id + "/");
        return new JSONArray(new String(url.openStream().readAllBytes(), "UTF-8")).getJSONObject(0);
    }

    /**
     * Gives the resource id the bookmark drawable was created from, which lets a test tell the
     * outline icon from the filled one.
     */
    private static int icon(OneContentLinkActivity activity) {
        return shadowOf(activity.bookmarkButton.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void detailsRatingsAndSimilarList() throws Exception {
        login(false);
        // The count is read before the screen opens, and after opening it must be exactly one
        // higher. The screen's own text may show either the old or the new count, so both are
        // accepted.
        int viewed = details("30").getInt("content_viewed");
        OneContentLinkActivity activity = open("30");
        assertEquals(viewed + 1, details("30").getInt("content_viewed"));
        assertTrue(List.of(viewed + "", viewed + 1 + "").contains(text(activity, R.id.tv_one_content_viewed)));
        assertEquals(List.of("Game 30", "Puzzle", "03 Feb 2024", "About game 30", "Retro Games"), List.of(
                text(activity, R.id.tv_one_content_title), text(activity, R.id.tv_one_content_category),
                text(activity, R.id.tv_one_content_date), text(activity, R.id.wv_one_content), text(activity, R.id.forkids)));
        assertTrue(activity.thumbnailImage.getDrawable() instanceof BitmapDrawable
                && activity.backgroundImageView.getDrawable() instanceof BitmapDrawable);
        // Ratings of content 30: rates 5, 5, 4, 1.
        assertEquals(3.8f, activity.averageRatingBar.getRating(), 0.01f);
        // The "4" is the number of ratings, and each bar's progress is that star's share in
        // percent: two fives out of four give 50, one four gives 25, no threes or twos give 0, and
        // one one gives 25.
        assertEquals("4", text(activity, R.id.txt_row_rate));
        assertArrayEquals(new int[] {50, 25, 0, 0, 25}, new int[] {activity.fiveStarBar.getProgress(),
                activity.fourStarBar.getProgress(), activity.threeStarBar.getProgress(),
                activity.twoStarBar.getProgress(), activity.oneStarBar.getProgress()});
        // The wheel must be hidden once the details have arrived.
        assertEquals(View.GONE, activity.progressWheel.getVisibility());
        // Similar: its category's newest 15 but itself.
        List<String> similar = TestServer.texts(activity.latestContentList);
        // Spot-checks one newer and one older item of the same category, and checks that the
        // content itself is left out.
        assertTrue(similar.contains("Game 44") && similar.contains("Game 29") && !similar.contains("Game 30"));
    }

    @Test
    public void headerFollowsTheFlagOrderAndFeaturedShowsTheLatestList() throws Exception {
        login(false);
        OneContentLinkActivity activity = open("35");
        // featured, sm, retro, special -> header
        String[][] cases = {{"1111", "Games For Kids"}, {"0111", "Stickman Games"}, {"0011", "Retro Games"},
                {"0001", "Pixel Games"}, {"0000", "Pixel Games"}};
        // Each case writes its four characters into the flags in key order; the first flag set to
        // 1 picks the header. For example, "0011" leaves featured and sm at 0, so retro gives
        // "Retro Games", and "0000" falls back to the same header as special alone.
        for (String[] flags : cases) {
            JSONObject row = details("35");
            String[] keys = {"content_featured", "content_sm", "content_retro", "content_special"};
            for (int i = 0; i < 4; i++) {
                row.put(keys[i], flags[0].substring(i, i + 1));
            }
            // The list is emptied before each hand-fed response, so the strip reflects only this
            // pass.
            activity.contentItems.clear();
            // The edited row goes straight to the listener the screen uses for its details,
            // bypassing the network for this step; settle then delivers any list request the
            // listener queued.
            new ContentDetailsListener(activity).onResponse(new JSONArray().put(row));
            TestServer.settle();
            assertEquals(flags[1], text(activity, R.id.forkids));
            // Latest (featured) or similar: its category's items without itself (Game 50 is Arcade's).
            List<String> strip = TestServer.texts(activity.latestContentList);
            assertTrue(strip.contains("Game 44") && !strip.contains("Game 35") && !strip.contains("Game 50"));
        }
        // Checked only after the loop, so it holds for the last case, where no flag is set.
        assertEquals("Similar Games For Kids", text(activity, R.id.similiar));
    }

    @Test
    public void failedDetailsShowTheError() throws Exception {
        login(false);
        // On failure the screen shows the generic error string, and the wheel must still be
        // hidden.
        OneContentLinkActivity activity = open("0/0"); // a path the server does not serve
        assertEquals(activity.getString(R.string.txt_error), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.progressWheel.getVisibility());
    }

    @Test
    public void bookmarkAddAndRemoveAndCommentsButtonWhenLoggedIn() throws Exception {
        login(true);
        OneContentLinkActivity activity = open("38");
        assertEquals(R.drawable.ic_bookmarks, icon(activity));
        // Adding a bookmark shows a toast, finishes the screen and starts it again. Opening the
        // started intent rebuilds the screen, so the icon is read from freshly loaded state.
        activity.bookmarkButton.performClick();
        TestServer.settle();
        assertEquals("Bookmark added", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        activity = open(shadowOf(activity).getNextStartedActivity());
        assertEquals(R.drawable.ic_bookmark_filled, icon(activity));
        activity.bookmarkButton.performClick();
        TestServer.settle();
        assertEquals("Bookmark removed", ShadowToast.getTextOfLatestToast());
        activity = open(shadowOf(activity).getNextStartedActivity());
        assertEquals(R.drawable.ic_bookmarks, icon(activity));
        // The comments button.
        activity.findViewById(R.id.btn_arrow_rating).performClick();
        Intent comments = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowComment.class.getName(), comments.getComponent().getClassName());
        assertEquals(List.of("38", "Game 38", "1"), List.of(comments.getStringExtra("contentId"),
                comments.getStringExtra("contentTitle"), comments.getStringExtra("userId")));
    }

    @Test
    public void bookmarkAsksGuestsToLogIn() throws Exception {
        login(false);
        OneContentLinkActivity activity = open("39");
        activity.bookmarkButton.performClick();
        // The Snackbar is found through its view tag in the decor view. Its first text is the
        // message, and its child at index 1 is the action that starts LoginActivity.
        ViewGroup bar = activity.getWindow().getDecorView().findViewWithTag(Snackbar.VIEW_TAG);
        assertEquals(activity.getString(R.string.txt_please_login_first), TestServer.texts(bar).get(0));
        bar.getChildAt(1).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareSendsTheImageOnlyWhenStorageIsGranted() throws Exception {
        login(false);
        // One shared storage, as on a phone (Robolectric keeps two folders for it).
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        OneContentLinkActivity activity = open("39");
        // The first pass refuses and the second grants. Each click asks for the permission again,
        // and the intent popped after the request is the system's dialog, so the queue then holds
        // only what the screen itself starts.
        for (int result : new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED}) {
            activity.shareButton.performClick();
            String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
            shadowOf(activity).getNextStartedActivity(); // the system's permission dialog
            activity.onRequestPermissionsResult(1, asked, new int[] {result});
        }
        // Refused: nothing shared; granted: the chooser, and only it.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Nothing follows the chooser, so the refused pass started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Game 39"));
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared stream is a content URI under the app's provider authority. A non-empty file
        // with the same name in Downloads shows the image was written before sharing.
        assertEquals("com.syrevik.brametia.provider", uri.getAuthority());
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                uri.getLastPathSegment()).length() > 0);
    }

    /** The content's one history row: title, type title, date. */
    private static List<String> history(OneContentLinkActivity activity, String id) {
        // The asserts fail both when the content has no row and when it has more than one, so the
        // helper also checks that the history stays unique per content.
        try (Cursor row = activity.database.rawQuery("SELECT contentTitle, contentTypeTitle, createdDate FROM GamestationKusuka WHERE contentId = ?", new String[] {id})) {
            assertTrue(row.moveToFirst() && row.getCount() == 1);
            return List.of(row.getString(0), row.getString(1), row.getString(2));
        }
    }

    /**
     * The three options travel as strings. As the tests show, "2" gives portrait and "3" gives
     * landscape, a width of "1" turns on wide viewport and overview mode, and a cached value of
     * "1" yields the default cache mode.
     */
    private static ShowWebViewContentActivity page(String orientation, String width, String cached) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowWebViewContentActivity.class)
                .putExtra("contentTitle", "Game 33").putExtra("contentUrl", TestServer.start() + "games/33.html")
                .putExtra("contentOrientation", orientation).putExtra("contentWidth", width).putExtra("contentCached", cached);
        return Robolectric.buildActivity(ShowWebViewContentActivity.class, intent).setup().get();
    }

    @Test
    public void runRecordsHistoryThenOpensByType() throws Exception {
        login(false);
        // Content 33 runs inside the app, while 47 and 46 open outside it. The history's type
        // title is "Link" only for 47, so the stored title alone does not decide how content
        // opens.
        for (String id : new String[] {"33", "47", "46"}) {
            OneContentLinkActivity activity = open(id);
            activity.showContentButton.performClick();
            // The history row is written on the click, before the started intent is checked.
            assertEquals(List.of("Game " + id, id.equals("47") ? "Link" : "HTML5"), history(activity, id).subList(0, 2));
            Intent sent = shadowOf(activity).getNextStartedActivity();
            String url = TestServer.start() + "games/" + id + ".html";
            if (id.equals("33")) {
                assertEquals(ShowWebViewContentActivity.class.getName(), sent.getComponent().getClassName());
                assertEquals(List.of("Game 33", url, "1", "1", "1"), List.of(sent.getStringExtra("contentTitle"),
                        sent.getStringExtra("contentUrl"), sent.getStringExtra("contentOrientation"),
                        sent.getStringExtra("contentWidth"), sent.getStringExtra("contentCached")));
                // A second run keeps the one row and refreshes its date.
                activity.database.execSQL("UPDATE GamestationKusuka SET createdDate = '2000-01-01 00:00:00'");
                // The second click must update the existing row rather than add one, because
                // history() asserts that there is a single row; its date must no longer be the one
                // set above.
                activity.showContentButton.performClick();
                assertFalse(history(activity, id).get(2).startsWith("2000"));
            } else { // types 7 and 8 open outside the app
                assertEquals(List.of(Intent.ACTION_VIEW, url), List.of(sent.getAction(), sent.getDataString()));
            }
        }
    }

    @Test
    public void fullScreenPageTakesItsOptionsAndBackAsksFirst() throws Exception {
        ShowWebViewContentActivity activity = page("2", "1", "1");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        WebSettings settings = activity.webView.getSettings();
        assertTrue(settings.getUseWideViewPort() && settings.getLoadWithOverviewMode() && settings.getBuiltInZoomControls());
        assertEquals(WebSettings.LOAD_DEFAULT, settings.getCacheMode());
        assertEquals(TestServer.start() + "games/33.html", shadowOf(activity.webView).getLastLoadedUrl());
        // Reporting error code -2 to the page's client makes it load the bundled error page in
        // place of the content.
        shadowOf(activity.webView).getWebViewClient().onReceivedError(activity.webView, -2, "offline", "x");
        assertEquals("file:///android_asset/error.html", shadowOf(activity.webView).getLastLoadedUrl());

        // Back does not leave at once but shows a dialog. Decline closes the dialog and keeps the
        // screen, while join destroys the WebView, clears the field and finishes the screen.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.bt_decline).performClick();
        assertFalse(dialog.isShowing() || activity.isFinishing());
        activity.onBackPressed();
        // The reference is kept now because the activity sets its field to null when it closes.
        WebView webView = activity.webView;
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_join).performClick();
        assertTrue(shadowOf(webView).wasDestroyCalled() && activity.webView == null && activity.isFinishing());

        activity = page("3", "0", "0");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertFalse(activity.webView.getSettings().getUseWideViewPort() || activity.webView.getSettings().getLoadWithOverviewMode());
    }

    @Test
    public void linksGoWhereTheirSchemeSays() throws Exception {
        ShowWebViewContentActivity activity = page("1", "0", "0");
        WebView webView = activity.webView;
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // link, action, package, data (when not the link)
        String v = Intent.ACTION_VIEW;
        // Each row holds the link, the expected action, the expected package (null meaning none)
        // and, where present, the expected data. Without a fourth entry the data is the link
        // itself. The tel link carries a host-like text but still dials, and both the "external:"
        // form and its asset-prefixed form hand only the address that follows to a viewer.
        String[][] links = {{"tel:1 instagram.com", Intent.ACTION_DIAL, null}, {"sms:1", Intent.ACTION_SENDTO, null},
                {"mailto:a@b.c", Intent.ACTION_SENDTO, null}, {"https://instagram.com/t.me", v, "com.instagram.android"},
                {"https://t.me/a", v, "org.telegram.messenger"}, {"external:https://x.org/a", v, null, "https://x.org/a"},
                {"file:///android_asset/external:http://x.org/b", v, null, "http://x.org/b"}};
        for (String[] link : links) {
            assertTrue(client.shouldOverrideUrlLoading(webView, link[0]));
            Intent sent = shadowOf(activity).getNextStartedActivity();
            // Concatenating with "" turns a null package into the text "null", so a missing
            // package compares as text.
            assertEquals(link[0], List.of(link[1], "" + link[2], link[link.length == 4 ? 3 : 0]),
                    List.of(sent.getAction(), "" + sent.getPackage(), sent.getDataString()));
        }
        // A plain web link is still claimed by the client, but it loads in the same WebView and
        // starts nothing.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://x.org/next"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("https://x.org/next", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void adsBannerForGuestsRetriedThriceInterstitialFromTheSixthOpening() throws Exception {
        login(false);
        // A guest's opening shows the banner holding the screen's adView.
        OneContentLinkActivity activity = open("34");
        ViewGroup banner = activity.findViewById(R.id.adMobBannerView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertSame(activity.adView, banner.getChildAt(0));
        assertEquals(4, activity.adLoadCount); // the first load and three retries, all unfilled

        // From here on the user is logged in, so the banner stays hidden and no banner loads are
        // counted.
        login(true);
        // One-element arrays let the anonymous ad below record its calls from inside its methods.
        boolean[] callbackSet = {false};
        Activity[] shownOn = {null};
        InterstitialAd kept = new InterstitialAd() {
            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
                callbackSet[0] = true;
            }

            @Override
            public void show(Activity over) {
                shownOn[0] = over;
            }
        };
        // The guest opening above counts as the first. The kept ad is put back before each of
        // openings two to six, so each opening starts with the same ad present.
        for (int opening = 2; opening <= 6; opening++) {
            AppUtils.interstitialAd = kept; // as a filled load would keep it
            activity = open("34");
            assertEquals(View.GONE, activity.findViewById(R.id.adMobBannerView).getVisibility());
            assertEquals(0, activity.adLoadCount);
            // The sixth opening hands the kept ad its callback and loads anew: no fill drops it.
            assertEquals(opening == 6, callbackSet[0]);
            assertEquals(opening == 6 ? null : kept, AppUtils.interstitialAd);
        }
        // A load that fills, as the detail screen asks for it: the ad is kept and shown on that screen.
        new AdLoadCallback(activity).onAdLoaded(kept);
        assertSame(kept, AppUtils.interstitialAd);
        assertSame(activity, shownOn[0]);
    }
}
