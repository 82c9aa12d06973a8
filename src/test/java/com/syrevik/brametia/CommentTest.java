/*
 * Tests the comments screen ShowComment and the add-comment flow against TestServer. Comments load
 * newest first in pages that follow the last comment id, and tests scroll commentsRecycler to its
 * end to ask for the next page. They then check sizes, texts, ratings, the empty notice and the
 * "No more results" snackbar. offline makes every HTTP request fail by routing it to a local port
 * whose socket was just closed, then restores the previous proxy selector. The static helpers
 * open, next and snackbar build an activity from an intent, check which activity was started, and
 * read the snackbar message.
 */
package com.syrevik.brametia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.syrevik.brametia.activities.AddCommentActivity;
import com.syrevik.brametia.activities.LoginActivity;
import com.syrevik.brametia.activities.OneContentLinkActivity;
import com.syrevik.brametia.activities.ShowComment;

import java.io.IOException;
import java.net.*;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The comments of a content, their paging, and adding a comment from the detail screen. */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Test
    public void commentsComeNewestFirstAndPageAfterTheLastIdOnceAtATime() throws Exception {
        ShowComment show = comments("1");
        TestServer.settle();
        // The first page holds 40 comments.
        assertEquals(40, show.comments.size());
        // Each comment gives three texts in order: user, text, date. So the first three belong to
        // Comment 45, the newest.
        assertEquals("[member User, Comment 45, 01 May 2024]", TestServer.texts(show.commentsRecycler).subList(0, 3).toString());
        assertEquals(1f, ((RatingBar) show.findViewById(R.id.rb_comment_rate)).getRating(), 0f);
        // The cursor is the id of the 40th comment: 45 - 39 = 6.
        assertEquals("6", show.lastCommentId);

        // two scrolls to the end before the answer send one request
        toEnd(show);
        // Both scrolls reach the end before the settle. Exactly 45 comments afterwards means only
        // one page request went out.
        toEnd(show);
        TestServer.settle();
        List<String> all = TestServer.texts(show.commentsRecycler);
        assertEquals(45, show.comments.size());
        // Index 39 * 3 + 1 is the text of the 40th comment and 44 * 3 + 1 that of the 45th, so
        // Comments 5 to 1 follow Comment 6.
        assertEquals("[Comment 6, Comment 1]", List.of(all.get(39 * 3 + 1), all.get(44 * 3 + 1)).toString());

        // A third reach of the end gets an empty page, which shows the snackbar and adds nothing.
        toEnd(show);
        TestServer.settle();
        assertEquals("No more results", snackbar(show));
        assertEquals(45, show.comments.size());
    }

    @Test
    public void emptyOrFailedPagesShowTheirNotices() throws Exception {
        ShowComment none = comments("2");
        TestServer.settle();
        // Content 2 has no comments, so the empty notice is shown.
        assertEquals(View.VISIBLE, none.noImageLayout.getVisibility());

        // A lambda can only assign a captured local through an element, so a one-slot array holds
        // the screen that is built inside it.
        ShowComment[] failed = new ShowComment[1];
        // When the first page fails, the same empty notice is shown.
        offline(() -> failed[0] = comments("1"));
        assertEquals(View.VISIBLE, failed[0].noImageLayout.getVisibility());

        ShowComment show = comments("1");
        TestServer.settle();
        // When a later page fails, the "No more results" snackbar is shown instead.
        offline(() -> toEnd(show));
        assertEquals("No more results", snackbar(show));
        // the next scroll to the end asks for the same page again
        toEnd(show);
        // The repeated page brings the total to 45, so the failure did not move the cursor.
        TestServer.settle();
        assertEquals(45, show.comments.size());
    }

    @Test
    public void aLoggedInUserAddsACommentThatIsListedAndRated() throws Exception {
        // A stored login for user 1 is written synchronously before any screen reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("USER_LOGIN", 0).edit()
                .putString("mobile", "1000").putString("user_id", "1").commit();
        OneContentLinkActivity detail = open(OneContentLinkActivity.class, new Intent().putExtra("contentId", "49"));
        TestServer.settle();
        // The rating arrow on the detail screen opens the comment list.
        detail.findViewById(R.id.btn_arrow_rating).performClick();
        ShowComment show = open(ShowComment.class, next(detail, ShowComment.class));
        show.findViewById(R.id.add_comment).performClick();
        Intent add = next(show, AddCommentActivity.class);
        // The form receives the content id, the content title and the stored user id.
        assertEquals("[49, Game 49, 1]", List.of(add.getStringExtra("contentId"),
                add.getStringExtra("contentTitle"), add.getStringExtra("userId")).toString());
        AddCommentActivity form = open(AddCommentActivity.class, add);

        // the server refuses an empty text; its answer is shown
        form.sendButton.performClick();
        // An empty text is sent as it is, and the server's refusal is shown in messageText.
        TestServer.settle();
        assertEquals("FormValidationError", form.messageText.getText().toString());

        // The text has leading and trailing spaces, yet the list below shows "Great fun".
        form.commentInput.setText(" Great fun ");
        form.ratingBar.setRating(4);
        form.sendButton.performClick();
        TestServer.settle();
        // After a successful send, the form starts a new comment list.
        ShowComment again = open(ShowComment.class, next(form, ShowComment.class));
        TestServer.settle();
        assertEquals("[member User, Great fun]", TestServer.texts(again.commentsRecycler).subList(0, 2).toString());
        // The newest comment shows the four stars that were chosen.
        assertEquals(4f, ((RatingBar) again.findViewById(R.id.rb_comment_rate)).getRating(), 0f);
        assertTrue(((ImageView) again.findViewById(R.id.iv_comment_user_photo)).getDrawable() instanceof BitmapDrawable);

        OneContentLinkActivity rated = open(OneContentLinkActivity.class, new Intent().putExtra("contentId", "49"));
        TestServer.settle();
        // The reopened detail counts one rating, and its average is 4.0.
        assertEquals("1", ((TextView) rated.findViewById(R.id.txt_row_rate)).getText().toString());
        assertEquals("4.0", ((TextView) rated.findViewById(R.id.txt_rate_average)).getText().toString());
    }

    @Test
    public void loggedOutTheAddButtonOffersTheLogin() throws Exception {
        // No login is stored here, so the add button cannot open the form.
        ShowComment show = comments("2");
        show.findViewById(R.id.add_comment).performClick();
        ViewGroup bar = show.getWindow().getDecorView().findViewWithTag(Snackbar.VIEW_TAG);
        assertEquals("[Please log in first, Login]", TestServer.texts(bar).toString());
        // Child 1 of the snackbar layout is the Login action, the second text read above.
        bar.getChildAt(1).performClick();
        next(show, LoginActivity.class);
    }

    private static ShowComment comments(String contentId) {
        return open(ShowComment.class, new Intent().putExtra("contentId", contentId));
    }

    /**
     * Scrolling up first turns the next scroll into a new movement to the end, even when the list
     * is already there.
     */
    private static void toEnd(ShowComment show) {
        show.commentsRecycler.scrollBy(0, -100);
        show.commentsRecycler.scrollBy(0, 100000);
    }

    /** Runs the action, and waits for its requests, while every HTTP connection is refused. */
    static void offline(Runnable action) throws Exception {
        // The default proxy selector is kept so it can be restored afterwards.
        ProxySelector normal = ProxySelector.getDefault();
        int closed;
        // Port 0 asks for a free port, and the socket is closed when the try ends, so the port is
        // no longer open.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        // Every URI gets an HTTP proxy at that closed port, so each connection through it is
        // refused.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return List.of(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", closed)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            action.run();
            // The settle runs while the selector is still in place, so requests started by the
            // action fail too.
            TestServer.settle();
        } finally {
            // The finally block restores the selector even when the action or an assertion throws.
            ProxySelector.setDefault(normal);
        }
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setClass points any caller's intent at the requested activity type.
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent next(Activity from, Class<?> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // This fails when the activity started is not the expected one.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The message of the snackbar shown in the activity's window, or null. */
    static String snackbar(Activity activity) {
        View bar = activity.getWindow().getDecorView().findViewWithTag(Snackbar.VIEW_TAG);
        // The first text in the snackbar is its message, and an action label would follow it.
        return bar == null ? null : TestServer.texts(bar).get(0);
    }
}
