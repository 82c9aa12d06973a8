/*
 * Robolectric tests of the About screen opened from the main menu. They check its rows, the intent
 * each row starts, and the two ways a page is shown: WebViewActivity and WebViewFragment.
 * TestServer is started once for the class and answers the requests. settle is called after each
 * step that loads a page, before the asserts read the result. HistoryTest.menu and rows supply the
 * opened MainActivity and the list's row views.
 */
package com.syrevik.brametia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import app.brametia.ui.AboutFragment;
import app.brametia.ui.WebViewFragment;
import app.ui.content.ApiUrls;

import com.syrevik.brametia.activities.MainActivity;
import com.syrevik.brametia.activities.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The About screen, its rows, and the web pages they open. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    /** "-", a WebViewActivity's page name, or the (chosen) intent's action and data. */
    private static String opened(Intent in) {
        // A click that starts nothing leaves getNextStartedActivity null, recorded as "-" so the
        // list keeps one entry per row.
        if (in == null) {
            return "-";
        }
        // A chooser wraps the real intent; unwrapping it lets a share row be compared by what it
        // would send.
        if (Intent.ACTION_CHOOSER.equals(in.getAction())) {
            in = in.getParcelableExtra(Intent.EXTRA_INTENT);
        }
        if (in.getComponent() != null) {
            // An explicit intent is read as a WebViewActivity page: the regex strips everything up
            // to "/page/" and any query, so ".../api/page/terms?api_key=k" gives "terms".
            return in.getStringExtra("url").replaceAll(".*/page/|\\?.*", "");
        }
        // Other intents become the action without its prefix, plus the data URI or, with no data,
        // the MIME type, giving e.g. "SEND text/plain".
        return in.getAction().replace("android.intent.action.", "") + " " + (in.getData() != null ? in.getData() : in.getType());
    }

    private static String page(WebView webView) {
        // Reads the HTML last given to loadDataWithBaseURL, so the asserts see the markup the
        // screen built rather than a URL.
        return shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }

    private static WebViewFragment showPage(MainActivity main, String url) throws Exception {
        WebViewFragment f = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString("title", "Privacy");
        args.putString("sub_title", "Our policy");
        args.putString("url", url);
        f.setArguments(args);
        // addToBackStack lets the fragment's back button pop back to AboutFragment, as a menu
        // screen would.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.main_container, f, null).addToBackStack(null).commit();
        TestServer.settle();
        return f;
    }

    @Test
    public void aboutRowsAndWhatEachOpens() throws Exception {
        MainActivity main = HistoryTest.menu(null, R.string.nav_about_app);
        ViewGroup rows = HistoryTest.rows(main.findViewById(R.id.main_container), R.id.rvAbout);
        // The loop below clicks each of these 11 rows and expects one entry per row, in order.
        assertEquals(11, rows.getChildCount());
        assertEquals(List.of("App name", main.getString(R.string.app_name)), TestServer.texts(rows.getChildAt(0)));
        assertEquals(List.of("Version", "Version 1.8.31"), TestServer.texts(rows.getChildAt(1)));
        assertEquals(List.of("Share app", "Share this app"), TestServer.texts(rows.getChildAt(10)));

        List<String> opened = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            rows.getChildAt(i).performClick();
            // getNextStartedActivity consumes the intent, so each click's result is read before
            // the next click.
            opened.add(opened(shadowOf(main).getNextStartedActivity()));
        }
        assertEquals(List.of("-", "-", "SENDTO mailto:support@example.com", "VIEW https://example.com/", "about",
                "terms", "privacy", "gdpr", "-", "VIEW https://example.com/", "SEND text/plain"), opened);
    }

    @Test
    public void webViewActivityShowsThePageOrTheError() throws Exception {
        MainActivity main = HistoryTest.menu(null, R.string.nav_about_app);
        HistoryTest.rows(main.findViewById(R.id.main_container), R.id.rvAbout).getChildAt(5).performClick();
        Intent terms = shadowOf(main).getNextStartedActivity();
        // The intent started by the terms row builds a fresh activity, so the page it loads is
        // checked exactly as the row would open it.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, terms).setup().get();
        TestServer.settle();
        assertTrue(TestServer.texts(web.getWindow().getDecorView()).contains("Terms and conditions"));
        assertTrue(page(web.webView), page(web.webView).contains("<p>The terms page</p>"));
        web.findViewById(R.id.bt_back).performClick();
        // The back button only finishes the activity.
        assertTrue(web.isFinishing());

        // A page name the server has no page for must end in the generic error toast.
        Intent missing = new Intent(main, WebViewActivity.class).putExtra("title", "T").putExtra("sub_title", "S")
                .putExtra("url", ApiUrls.BASE_URL + "api/page/none?api_key=k");
        web = Robolectric.buildActivity(WebViewActivity.class, missing).setup().get();
        TestServer.settle();
        assertEquals(web.getString(R.string.txt_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void webViewFragmentShowsThePageAndItsBackButtonGoesBack() throws Exception {
        MainActivity main = HistoryTest.menu(null, R.string.nav_about_app);
        WebViewFragment f = showPage(main, ApiUrls.privacyPolicyUrl + "?api_key=k");
        View screen = main.findViewById(R.id.main_container);
        assertTrue(TestServer.texts(screen).containsAll(List.of("Privacy", "Our policy")));
        assertTrue(page(f.webView).contains("<p>The privacy page</p>"));

        f.backButton.performClick();
        TestServer.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // After back, no exit dialog may be showing: the pop has to land on AboutFragment instead
        // of reaching the exit prompt in onBackPressed.
        assertTrue(dialog == null || !dialog.isShowing() || dialog.findViewById(R.id.bt_join) == null);
        assertTrue(main.currentFragment instanceof AboutFragment);
        assertEquals(11, HistoryTest.rows(screen, R.id.rvAbout).getChildCount());

        // The fragment must report the unknown page with the same error toast as the activity.
        showPage(main, ApiUrls.BASE_URL + "api/page/none");
        assertEquals(main.getString(R.string.txt_error), ShadowToast.getTextOfLatestToast());
    }
}
