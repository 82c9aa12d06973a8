/*
 * Supplies the backend shared by the test classes. start writes generated JSON data to a temporary
 * file, starts the local server on it and records the base URL in the api.url system property,
 * which also marks the server as running. settle blocks until the request queue and the image
 * fetcher report nothing pending and the main looper is idle. texts flattens a view tree into the
 * strings the tests compare. The data is built so each test's expectations can be worked out from
 * the ids alone.
 */
package com.syrevik.brametia;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.RequestQueue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import server.AppServer;

/**
 * Starts the server stand-in once per test JVM on a free port, with small data made here, and
 * points the app's api.url setting at it. Also waits for the app's network and image work.
 */
public final class TestServer {
    /** Content ids 1-44 are Puzzle (category 1), 45-50 Arcade (category 2); category 3 is empty. */
    public static final int PUZZLE_COUNT = 44;
    /** Role-6 (VIP) content. */
    public static final String VIP_CONTENT = "48";

    private TestServer() {
    }

    /** Starts the server unless this JVM already has one; returns its base URL. */
    public static synchronized String start() throws Exception {
        // The property doubles as the started flag, and synchronized keeps two callers from both
        // finding it unset; port 0 lets the server choose a free port.
        if (System.getProperty("api.url") == null) {
            File data = File.createTempFile("test-data", ".json");
            // The temporary file is removed when the JVM exits, after every test class has used
            // the server.
            data.deleteOnExit();
            Files.write(data.toPath(), data().toString().getBytes(StandardCharsets.UTF_8));
            System.setProperty("api.url", AppServer.start(data.getPath(), 0).baseUrl());
        }
        return System.getProperty("api.url");
    }

    /** Idles the main looper until no request or image load is pending and it is idle (10 s at most). */
    public static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        do {
            // The sleep comes first so background threads get time to answer. After ten seconds
            // the loop returns even if work is still pending.
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        } while ((RequestQueue.pending() > 0 || com.bumptech.glide.ImageFetcher.pending() > 0
                || !shadowOf(Looper.getMainLooper()).isIdle()) && System.currentTimeMillis() < end);
    }

    /** The texts of the visible TextViews (buttons included) under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is not visible hides its whole subtree. Otherwise a view's own text comes
        // before its children's, depth first, so a list row reads as its title and then its label.
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                texts.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return texts;
    }

    private static JSONObject data() throws Exception {
        JSONArray categories = new JSONArray()
                .put(new JSONObject().put("category_id", "1").put("category_title", "Puzzle").put("category_image", "c1.png"))
                .put(new JSONObject().put("category_id", "2").put("category_title", "Arcade").put("category_image", "c2.png"))
                .put(new JSONObject().put("category_id", "3").put("category_title", "Empty").put("category_image", "c3.png"));
        JSONArray content = new JSONArray();
        // Ids 1 to 44 go to category 1 and the rest to 2. The publish month is 1 + id / 28 and the
        // day is 1 + id % 28, so id 27 gets month 1 day 28 and id 28 gets month 2 day 1: times
        // rise with the id, and the highest id is the newest. Views are the id times ten, and item
        // 47 alone has type 7 ("Link"), 46 alone type 8.
        for (int id = 1; id <= 50; id++) {
            // The featured, special and retro flags cycle with id % 4 at 0, 1 and 2, and sm is set
            // only when id % 8 is 3, that is for 3, 11, 19, 27, 35 and 43; so items such as 39 and
            // 47 have no flag.
            content.put(new JSONObject().put("content_id", id).put("content_title", "Game " + id)
                    .put("content_image", "g" + id + ".png")
                    .put("content_publish_date", String.format("2024-%02d-%02d 10:00:00", 1 + id / 28, 1 + id % 28))
                    .put("content_category_id", id <= PUZZLE_COUNT ? "1" : "2")
                    .put("content_duration", id + " min").put("content_viewed", id * 10)
                    .put("content_url", "games/" + id + ".html").put("content_type_title", id == 47 ? "Link" : "HTML5")
                    .put("content_type_id", id == 47 ? "7" : id == 46 ? "8" : "1")
                    .put("content_user_role_id", VIP_CONTENT.equals(String.valueOf(id)) ? "6" : "5")
                    .put("content_orientation", String.valueOf(1 + id % 3))
                    .put("content_featured", id % 4 == 0 ? "1" : "0").put("content_special", id % 4 == 1 ? "1" : "0")
                    .put("content_retro", id % 4 == 2 ? "1" : "0").put("content_sm", id % 8 == 3 ? "1" : "0")
                    .put("content_description", "<p>About game " + id + "</p>")
                    .put("content_width", String.valueOf(id % 2)).put("content_cached", String.valueOf(id % 2))
                    .put("user_username", "editor"));
        }
        // Four users with mobile numbers 1000 to 4000 and roles 5, 6, 1 and 5; HomeTest.home logs
        // in with the second user's mobile and user id.
        JSONArray users = new JSONArray()
                .put(user("1", "1000", "member", "5"))
                .put(user("2", "2000", "vip", "6"))
                .put(user("3", "3000", "boss", "1"))
                .put(user("4", "4000", "leaving", "5"));
        JSONArray comments = new JSONArray();
        // Forty-five comments on content 1, all by user 1, with rates cycling through 1 to 5 as 1
        // + id % 5.
        for (int id = 1; id <= 45; id++) {
            comments.put(new JSONObject().put("comment_id", id).put("content_id", "1").put("user_id", "1")
                    .put("comment_text", "Comment " + id).put("comment_time", "2024-05-01 10:00:00")
                    .put("comment_rate", String.valueOf(1 + id % 5)));
        }
        // Content 30's ratings (detail screen): rates 5, 5, 4, 1.
        for (String rate : new String[] {"5", "5", "4", "1"}) {
            // Ids keep counting from the comments already present, so these four get ids 46 to 49;
            // their mean rate is 3.75.
            comments.put(new JSONObject().put("comment_id", comments.length() + 1).put("content_id", "30")
                    .put("user_id", "1").put("comment_text", "Rated " + rate)
                    .put("comment_time", "2024-05-02 10:00:00").put("comment_rate", rate));
        }
        JSONObject pages = new JSONObject();
        // Each of the four static page names gets a short HTML page.
        for (String page : new String[] {"terms", "about", "privacy", "gdpr"}) {
            pages.put(page, "<p>The " + page + " page</p>");
        }
        // The two slider entries point at items 5 and 6.
        return new JSONObject().put("categories", categories).put("content", content).put("users", users)
                .put("comments", comments).put("pages", pages)
                .put("slider", new JSONArray()
                        .put(new JSONObject().put("slider_id", "1").put("slider_image", "s1.png").put("content_id", "5"))
                        .put(new JSONObject().put("slider_id", "2").put("slider_image", "s2.png").put("content_id", "6")))
                .put("withdrawal_types", new JSONArray()
                        .put(new JSONObject().put("withdrawal_account_type_id", "1").put("withdrawal_account_type_title", "Bank"))
                        .put(new JSONObject().put("withdrawal_account_type_id", "2").put("withdrawal_account_type_title", "Wallet")))
                .put("role_titles", new JSONObject().put("1", "SuperAdmin").put("5", "Member").put("6", "VIP"));
    }

    private static JSONObject user(String id, String mobile, String name, String role) throws Exception {
        // The password is "pw" followed by the id and the email is built from the name, so each
        // user's login values follow from its arguments.
        return new JSONObject().put("user_id", id).put("mobile", mobile).put("password", "pw" + id)
                .put("first_name", name).put("last_name", "User").put("email", name + "@example.com")
                .put("photo", "u" + id + ".png").put("role_id", role).put("coins", "0");
    }
}
