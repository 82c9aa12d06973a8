/*
 * Shows the comments of one content item in a vertical list, fetched page by page from a JSON
 * endpoint with Volley. onCreate reads the content id, title and user id from the launching
 * intent, wires the views, runs loadComments for the first page and adds a scroll listener that
 * calls loadMoreComments when the list reaches its bottom. The two loaders share lastCommentId as
 * a paging cursor and canLoadMore as an in-flight gate, both kept in public fields. A second
 * scroll listener slides the search bar away on downward scrolling and back on upward scrolling
 * through the static animateSearchBar. The add button opens AddCommentActivity only when a login
 * mobile number is stored.
 */
package com.syrevik.brametia.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.content.ApiUrls;
import app.content.data.models.Comment;
import app.content.data.adapters.CommentAdapter;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.syrevik.brametia.R;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.syrevik.brametia.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowComment extends AppCompatActivity {

    public LinearLayout searchRootLayout;
    public RecyclerView commentsRecycler;
    public ProgressWheel progressWheel;
    public RelativeLayout rootLayout;
    public RelativeLayout noImageLayout;
    public TextView noItemText;
    public TextView titleText;

    /**
     * Backing list passed to CommentAdapter; both loaders append parsed comments to it and then
     * call notifyDataSetChanged on the adapter.
     */
    public List<Comment> comments;
    public ImageView backButton;
    public RecyclerView.Adapter commentAdapter;
    public RecyclerView.LayoutManager layoutManager;

    public RequestQueue requestQueue;
    /**
     * Paging cursor: the comment_id of the last entry parsed so far, sent as last_id. The value
     * "0" asks for the first page, and loadComments restores it before each request.
     */
    public String lastCommentId = "0";
    public String userMobile;
    public String contentId;
    public String contentTitle;
    public String userId;
    /**
     * False while a page request is pending, so the bottom-of-list listener cannot queue a second
     * request; every response and every error sets it back to true.
     */
    public boolean canLoadMore = true;
    /**
     * Sum of vertical scroll deltas in the direction that would change the search bar state; it is
     * reset to 0 after each toggle.
     */
    public int scrollOffset = 0;
    /**
     * toolbarVisible is kept by the scroll listener and toolbarHidden by animateSearchBar; they
     * change together because the listener only animates when its own flag disagrees with the
     * requested state.
     */
    public boolean toolbarVisible = true;
    public boolean toolbarHidden = false;

    // Slides the search bar up out of view (hide) or back to its place, only when the state changes
    public static void animateSearchBar(final ShowComment context, final boolean hide){
        // Runs only when hide differs from toolbarHidden, so repeated calls with the same value do
        // not restart the animation. Example: hidden is false and hide is true, so it animates; a
        // second call with true is skipped.
        if ((!context.toolbarHidden || !hide) && (context.toolbarHidden || hide)){
            context.toolbarHidden = hide;
            int value = 0;
            if (hide) {
                // Moving up by twice the bar's height pushes it fully off screen; for example, a
                // 56-pixel bar goes to translationY -112, and showing it moves it back to 0.
                value = -(context.searchRootLayout.getHeight() * 2);
            }
            context.searchRootLayout.animate().translationY(value).setStartDelay(100L).setDuration(300L);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_comment);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        rootLayout = findViewById(R.id.showCommentConstraintlayout);
        CardView searchBarWrapper = findViewById(R.id.search_bar);

        backButton = findViewById(R.id.bt_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                finish();
            }
        });

        // The stored mobile number stands for the login state: null means no user is logged in,
        // which the add button checks below.
        final SharedPreferences userData = getSharedPreferences("USER_LOGIN", MODE_PRIVATE);
        userMobile = userData.getString("mobile", null);

        titleText = findViewById(R.id.page_title_tv);
        titleText.setTypeface(ResourcesCompat.getFont(this, R.font.amazon));
        titleText.setText(R.string.txt_show_comment);

        contentId = getIntent().getStringExtra("contentId");

        // Without a network only a warning is shown, and setup and the first request still go
        // ahead. The retry action restarts the screen by finishing it and starting the same intent
        // again, so its extras are reused.
        if (!AppUtils.isNetworkAvailable(this)) {
            Snackbar.make(rootLayout, R.string.txt_no_internet, Snackbar.LENGTH_LONG)
                    .setAction(R.string.txt_retry, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                            startActivity(getIntent());
                        }
                    })
                    .setActionTextColor(getResources().getColor(R.color.colorYellow))
                    .show();
        }

        progressWheel = findViewById(R.id.comment_progress_wheel);

        contentId = getIntent().getStringExtra("contentId");
        userId = getIntent().getStringExtra("userId");
        contentTitle = getIntent().getStringExtra("contentTitle");

        FloatingActionButton addCommentButton = findViewById(R.id.add_comment);
        addCommentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // AddCommentActivity receives the same content id, title and user id, and this
                // screen finishes after starting it.
                if (userMobile != null) {
                    Intent allCommentsActivity = new Intent(getBaseContext(), AddCommentActivity.class);
                    allCommentsActivity.putExtra("contentId", contentId);
                    allCommentsActivity.putExtra("contentTitle", contentTitle);
                    allCommentsActivity.putExtra("userId", userId);
                    startActivity(allCommentsActivity);
                    finish();
                } else {
                    Snackbar.make(rootLayout, R.string.txt_please_login_first, Snackbar.LENGTH_LONG)
                            .setAction(R.string.txt_bookmark_login, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The login action leaves this screen in the back stack.
                                    // userMobile is read only in onCreate, so coming back from
                                    // login still sees the old value.
                                    startActivity(new Intent(ShowComment.this, LoginActivity.class));
                                }
                            })
                            .setActionTextColor(ShowComment.this.getResources().getColor(R.color.colorYellow))
                            .show();
                }
            }
        });

        noItemText = findViewById(R.id.no_item);
        noImageLayout = findViewById(R.id.rl_no_img);
        noItemText.setTypeface(ResourcesCompat.getFont(this, R.font.amazon));
        searchRootLayout = findViewById(R.id.search_root_layout);

        requestQueue = Volley.newRequestQueue(this);

        commentsRecycler = findViewById(R.id.rv_comments);
        commentsRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Hide or show the search bar once enough scrolling has accumulated in one direction
                if (scrollOffset > 20 && toolbarVisible){
                    // The check runs before the current dy is added, so the bar toggles on the
                    // callback after the sum passes 20 pixels. Example: visible, with dy of 8, 8
                    // and 8, gives a sum of 24; the next callback hides the bar and resets the
                    // sum.
                    ShowComment.animateSearchBar(ShowComment.this, true);
                    toolbarVisible = false;
                    scrollOffset = 0;
                }
                else if (scrollOffset < -20 && !toolbarVisible){
                    ShowComment.animateSearchBar(ShowComment.this, false);
                    toolbarVisible = true;
                    scrollOffset = 0;
                }
                // Only movement toward the opposite state is summed: downward while the bar is
                // visible, upward while it is hidden. Scrolling the other way does not reduce the
                // sum.
                if ((toolbarVisible && dy > 0) || (!toolbarVisible && dy < 0)) {
                    scrollOffset += dy;
                }
            }
        });

        commentsRecycler.setHasFixedSize(true);
        // 1 is the vertical orientation constant; false keeps the normal top-to-bottom order.
        layoutManager = new LinearLayoutManager(this, 1, false);
        commentsRecycler.setLayoutManager(layoutManager);
        comments = new ArrayList<>();
        commentAdapter = new CommentAdapter(this, comments);
        commentsRecycler.setAdapter(commentAdapter);
        commentsRecycler.setNestedScrollingEnabled(true);
        // The first page is requested before the paging listener below is attached.
        loadComments();

        commentsRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // A positive argument to canScrollVertically asks about scrolling down, so false
                // means the list is at its bottom. dy > 0 limits this to downward scrolls, and
                // canLoadMore keeps at most one page request in flight.
                if (dy > 0 && !recyclerView.canScrollVertically(130)) {
                    if (canLoadMore) {
                        loadMoreComments();
                    }
                }
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.common, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Selection goes to the default handling; the menu inflated from R.menu.common has no item
        // handling of its own here.
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    /**
     * Fetches the first page of up to 40 comments for contentId. It resets the cursor to "0",
     * closes the paging gate and shows the progress wheel before queuing the request.
     */
    public void loadComments() {
        lastCommentId = "0";
        canLoadMore = false;
        progressWheel.setVisibility(View.VISIBLE);
        StringBuilder builder = new StringBuilder();
        builder.append(ApiUrls.commentsUrl);
        builder.append("?limit=");
        builder.append(40);
        builder.append("&content_id=");
        builder.append(contentId);
        builder.append("&last_id=");
        builder.append(lastCommentId);
        builder.append("&api_key=");
        builder.append("QWERTY");
        // The query carries limit, content_id, last_id and api_key. With content id 7 it reads
        // ?limit=40&content_id=7&last_id=0 followed by the api_key parameter.
        String Url = builder.toString();

        Response.Listener<JSONArray> listener = new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                canLoadMore = true;

                // An empty first page shows the no-item layout. Otherwise the progress wheel is
                // hidden inside the loop once the first entry is added.
                if (response.length() == 0){
                    noImageLayout.setVisibility(View.VISIBLE);
                    progressWheel.setVisibility(View.GONE);
                }

                for (int i = 0; i < response.length(); i++) {
                    JSONObject jsonResponse;
                    Comment comment = new Comment();
                    try {
                        jsonResponse = response.getJSONObject(i);
                        // Each entry overwrites the cursor, so after the loop it holds the
                        // comment_id of the last entry, which loadMoreComments sends as last_id.
                        lastCommentId = jsonResponse.getString("comment_id");
                        comment.userName = jsonResponse.getString("user_username");
                        comment.commentUserId = jsonResponse.getString("comment_user_id");
                        comment.commentText = jsonResponse.getString("comment_text");
                        comment.commentTime = jsonResponse.getString("comment_time");
                        comment.commentRate = jsonResponse.getString("comment_rate");
                        comment.userImage = jsonResponse.getString("user_image");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    comments.add(comment);
                    // The adapter is notified after every entry, so the list is refreshed once per
                    // added comment.
                    commentAdapter.notifyDataSetChanged();
                    progressWheel.setVisibility(View.GONE);
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // hide the progress wheel
                progressWheel.setVisibility(View.GONE);
                canLoadMore = true;

                Log.i("Greenfield Volley Error: ", error + "");
                // A failed first load also shows the no-item layout. The gate was reopened above,
                // so a later scroll to the bottom can still start loadMoreComments.
                noImageLayout.setVisibility(View.VISIBLE);
            }
        };

        Request<?> jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, Url, null, listener, errorListener);
        // Volley waits 25 s on the first attempt and retries up to 2 times. Each retry adds the
        // current timeout times the 1.0 multiplier, so the attempts wait 25 s, 50 s and 100 s.
        jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(25000, 2, 1.0F));
        requestQueue.add(jsonArrayRequest);
    }

    /**
     * Fetches the next page after lastCommentId and appends it to the list. Unlike loadComments,
     * it keeps the current cursor instead of resetting it.
     */
    public void loadMoreComments() {
        canLoadMore = false;
        progressWheel.setVisibility(View.VISIBLE);
        StringBuilder builder = new StringBuilder();
        builder.append(ApiUrls.commentsUrl);
        builder.append("?limit=");
        builder.append(40);
        builder.append("&last_id=");
        builder.append(lastCommentId);
        builder.append("&content_id=");
        builder.append(contentId);
        builder.append("&api_key=");
        builder.append("QWERTY");
        String Url = builder.toString();

        Response.Listener<JSONArray> listener = new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                canLoadMore = true;

                // An empty page means nothing follows the cursor. A toast reports no result, the
                // list is unchanged and the gate reopens, so another scroll to the bottom repeats
                // the same request.
                if (response.length() == 0) {
                    Toast.makeText(ShowComment.this, R.string.txt_no_result, Toast.LENGTH_SHORT).show();
                    progressWheel.setVisibility(View.GONE);
                }

                for (int i = 0; i < response.length(); i++) {
                    JSONObject jsonResponse;
                    Comment comment = new Comment();
                    try {
                        jsonResponse = response.getJSONObject(i);
                        // The cursor is updated the same way as on the first page, so the next
                        // call starts after the last entry of this page.
                        lastCommentId = jsonResponse.getString("comment_id");
                        comment.userName = jsonResponse.getString("user_username");
                        comment.commentUserId = jsonResponse.getString("comment_user_id");
                        comment.commentText = jsonResponse.getString("comment_text");
                        comment.commentTime = jsonResponse.getString("comment_time");
                        comment.commentRate = jsonResponse.getString("comment_rate");
                        comment.userImage = jsonResponse.getString("user_image");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    comments.add(comment);
                    commentAdapter.notifyDataSetChanged();
                    progressWheel.setVisibility(View.GONE);
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // hide the progress wheel
                progressWheel.setVisibility(View.GONE);
                canLoadMore = true;

                Log.i("Greenfield Volley Error: ", error + "");

                // Errors here leave the comments already shown in place and report through a
                // snackbar instead of the no-item layout.
                Snackbar.make(rootLayout, R.string.txt_no_more_result, Snackbar.LENGTH_LONG).show();
            }
        };

        Request<?> jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, Url, null, listener, errorListener);
        jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(25000, 2, 1.0F));
        requestQueue.add(jsonArrayRequest);

    }
}
