/*
 * Runs a keyword search screen. onCreate wires the views, and both the keyboard's search action
 * and the search button hide the form, dismiss the keyboard and call submitSearch. submitSearch
 * checks the text and passes it to requestSearch, which sends one Volley GET and appends each
 * returned object to the list shared with the adapter. A scroll listener keeps a running total of
 * vertical movement in scrollDistance and calls setToolbarHidden to slide rootLayout away or back.
 * On bad input or a failed request, the three form views are shown again so the user can search
 * once more.
 */
package com.syrevik.brametia.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.content.ApiUrls;
import app.home.list.ContentListAdapter2;
import app.brametia.model.ContentItem2;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.syrevik.brametia.R;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.syrevik.brametia.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends AppCompatActivity {

    public RecyclerView recyclerView;
    public List<ContentItem2> items;
    public RecyclerView.f_2 adapter;
    public RecyclerView.n layoutManager;
    public TextView pageTitle;
    public ImageView backButton;
    public RelativeLayout coordinatorLayout;
    public TextInputEditText searchKeyword;
    /**
     * Set back to "0" at the start of each request, then overwritten with each parsed content_id,
     * so after a response it holds the id of the last item in the array.
     */
    public String lastId      = "0";
    public ImageView searchIcon;
    public RequestQueue requestQueue;
    public ProgressWheel progressWheel;
    public boolean resultsLoaded;
    public LinearLayout topBarLayout;
    public CardView searchFormCard;
    public LinearLayout searchFormLayout;
    public LinearLayout rootLayout;
    /**
     * Running total of dy in the current scroll direction only; it is reset to 0 whenever the bar
     * is hidden or shown.
     */
    public int scrollDistance = 0;
    /**
     * Tracks the visibility the scroll listener last asked for, so that one change needs a fresh
     * 20-pixel build-up in the opposite direction.
     */
    public boolean topBarVisible = true;
    /**
     * Read and written only by setToolbarHidden, so repeated calls with the same value start no
     * new animation.
     */
    public boolean toolbarHidden = false;
    public Button searchButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_search);

        coordinatorLayout = (RelativeLayout) findViewById(R.id.searchCoordinatorLayout);
        searchFormLayout = (LinearLayout) findViewById(R.id.linearLayout_fs_search_form);
        topBarLayout = (LinearLayout) findViewById(R.id.linearLayout_top_bar);
        searchFormCard = (CardView) findViewById(R.id.cardView_search_form);
        RelativeLayout rlsLayout = (RelativeLayout) findViewById(R.id.RLs);
        rootLayout = findViewById(R.id.search_root_layout);

        // Only a message is shown here; the rest of onCreate still runs. Retry starts a new
        // instance of this screen and closes the current one, which repeats the check.
        if (!AppUtils.isNetworkAvailable(this)) {
            Snackbar snackbar = Snackbar.a(coordinatorLayout, R.string.txt_no_internet, Snackbar.LENGTH_LONG);
            snackbar.a(R.string.txt_retry, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent retryIntent = new Intent(SearchActivity.this, SearchActivity.class);
                    startActivity(retryIntent);
                    finish();
                }
            });
            snackbar.c(getResources().getColor(R.color.colorYellow));
            snackbar.h();
        }

        CardView searchBar = (CardView) findViewById(R.id.search_bar);
        backButton = (ImageView) findViewById(R.id.bt_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish() is called as well as the back handling, so this screen is closed either
                // way.
                onBackPressed();
                finish();
            }
        });

        searchIcon = (ImageView) findViewById(R.id.search_iv);
        // Kept hidden until a response arrives, where it is made visible as a way to restart the
        // screen for a new search.
        searchIcon.setVisibility(View.GONE);
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent retrySearchIntent = new Intent(SearchActivity.this, SearchActivity.class);
                startActivity(retrySearchIntent);
                finish();
            }
        });

        pageTitle = (TextView) findViewById(R.id.page_title_tv);
        pageTitle.setTypeface(ResourcesCompat.getFont(this, R.font.amazon));
        pageTitle.setText("Search");

        searchIcon = (ImageView) findViewById(R.id.search_iv);
        progressWheel = (ProgressWheel) findViewById(R.id.search_progress_wheel);
        requestQueue = Volley.newRequestQueue(this);

        recyclerView = findViewById(R.id.rv_search_content);

        // Hides the search bar after scrolling down past a threshold and shows it again when scrolling up
        recyclerView.a(new RecyclerView.s() {
            @Override
            public void a(RecyclerView recyclerView, int dx, int dy) {
                // The check runs before dy is added, so hiding happens one callback after the
                // limit is passed. For example, with dy 15 each time the total goes 15, then 30,
                // and the third callback hides the bar and resets the total to 0.
                if (scrollDistance > 20 && topBarVisible) {
                    setToolbarHidden(SearchActivity.this, true);
                    topBarVisible = false;
                    scrollDistance = 0;
                } else if (scrollDistance < -20 && !topBarVisible) {
                    setToolbarHidden(SearchActivity.this, false);
                    topBarVisible = true;
                    scrollDistance = 0;
                }
                // Only movement that would cause the next change is counted. Downward dy counts
                // while the bar is shown and upward dy while it is hidden, so small moves back the
                // other way neither cancel nor add to the total.
                if ((topBarVisible && dy > 0) || (!topBarVisible && dy < 0)) {
                    scrollDistance += dy;
                }
            }
        });

        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        items = new ArrayList<>();

        adapter = new ContentListAdapter2(this, items);
        recyclerView.setAdapter(adapter);

        searchKeyword = (TextInputEditText) findViewById(R.id.et_search_keyword);
        searchKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Returns true only for the search action, so other editor actions keep their
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The form is hidden before validation; submitSearch makes these same three
                    // views visible again when the keyword is rejected.
                    searchFormLayout.setVisibility(View.GONE);
                    topBarLayout.setVisibility(View.GONE);
                    searchFormCard.setVisibility(View.GONE);

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The window token of the root layout is enough to close the keyboard,
                    // whichever field holds focus.
                    imm.hideSoftInputFromWindow(coordinatorLayout.getWindowToken(), 0);

                    submitSearch();
                    return true;
                }
                return false;
            }
        });

        searchButton = (Button) findViewById(R.id.btn_search);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same steps as the keyboard search action, so both ways of searching behave the
                // same.
                searchFormLayout.setVisibility(View.GONE);
                topBarLayout.setVisibility(View.GONE);
                searchFormCard.setVisibility(View.GONE);

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(coordinatorLayout.getWindowToken(), 0);

                submitSearch();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.common, menu);
        // Returning true makes the inflated menu shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    public void submitSearch() {
        String sKeyword = searchKeyword.getText().toString();

        // The text is not trimmed. "ab" is rejected as too short, while "abc", and also three
        // spaces, reach requestSearch.
        if (sKeyword.equals("")) {
            Snackbar snackbar = Snackbar.a(coordinatorLayout, R.string.txt_please_enter_keyword, Snackbar.LENGTH_LONG);
            snackbar.h();
            // Undoes the hiding done by the caller, so the user can correct the keyword.
            searchFormLayout.setVisibility(View.VISIBLE);
            topBarLayout.setVisibility(View.VISIBLE);
            searchFormCard.setVisibility(View.VISIBLE);
        } else if (sKeyword.length() < 3){
            Snackbar snackbar = Snackbar.a(coordinatorLayout, R.string.txt_keyword_too_short, Snackbar.LENGTH_LONG);
            snackbar.h();
            searchFormLayout.setVisibility(View.VISIBLE);
            topBarLayout.setVisibility(View.VISIBLE);
            searchFormCard.setVisibility(View.VISIBLE);
        } else {
            requestSearch(sKeyword);
        }
    }

    public void requestSearch(String sKeyword) {

        lastId = "0";

        progressWheel.setVisibility(View.VISIBLE);

        StringBuilder urlBuilder = new StringBuilder();
        // Uri.encode percent-encodes the keyword, so spaces or '&' in it can't break the query
        // string. Each request asks for at most 40 results.
        urlBuilder.append(ApiUrls.contentDescription).append("?keyword=").append(Uri.encode(sKeyword)).append("&last_id=");
        urlBuilder.append(lastId).append("&limit=").append(40).append("&api_key=");
        String requestUrl = urlBuilder.append("QWERTY").toString();
        Response.Listener<JSONArray> rListener = new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {

                // Set on both success and error, so it only shows that some reply came back.
                resultsLoaded = true;
                // Taken before the loop so the empty-result message can be chosen after parsing.
                int newItems = response.length();

                // Parsing json array response
                // loop through each json object
                for (int i = 0; i < response.length(); i++) {

                    ContentItem2 item = new ContentItem2();

                    try {
                        JSONObject mObject = response.getJSONObject(i);
                        // Each item's id overwrites lastId in turn, leaving the last one in the
                        // array.
                        lastId            = mObject.getString("content_id");
                        item.contentId      = mObject.getString("content_id");
                        item.contentTitle    = mObject.getString("content_title");
                        item.contentImage   = mObject.getString("content_image");
                        item.publishDate   = mObject.getString("content_publish_date");
                        item.categoryTitle   = mObject.getString("category_title");
                        item.contentDuration    = mObject.getString("content_duration");
                        item.contentViewed    = mObject.getString("content_viewed");
                        item.contentUrl         = mObject.getString("content_url");
                        item.contentTypeTitle   = mObject.getString("content_type_title");
                        item.contentTypeId   = mObject.getString("content_type_id");
                        item.userRoleId  = mObject.getString("content_user_role_id");
                        item.orientation  = mObject.getString("content_orientation");
                        item.userRoleTitle   = mObject.getString("user_role_title");

                    } catch (JSONException e) {
                        // A missing key stops filling this item, but it is still added below. For
                        // example, if category_title is absent, the id, title, image and publish
                        // date are set and the later fields are left as they were.
                        e.printStackTrace();
                    }

                    // adding item to the results list
                    items.add(item);

                    adapter.a_5.a();

                }

                // Set after the loop, so an empty array hides the wheel too. The icon restarts the
                // screen for a new search.
                progressWheel.setVisibility(View.GONE);
                searchIcon.setVisibility(View.VISIBLE);
                if (newItems == 0) {
                    Snackbar.a(coordinatorLayout, R.string.txt_no_result, Snackbar.LENGTH_LONG).h();
                }
            }
        };

        // Creating volley request obj
        Request<?> jsonReq = new JsonArrayRequest(Request.Method.GET,
                requestUrl, null, rListener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Hidden first so the wheel never stays up after a failure; the form views are
                // then restored for another try.
                progressWheel.setVisibility(View.GONE);

                Log.i("Sample Volley Error: ", "" + error);

                searchFormLayout.setVisibility(View.VISIBLE);
                topBarLayout.setVisibility(View.VISIBLE);
                searchFormCard.setVisibility(View.VISIBLE);
                resultsLoaded = true;
                Snackbar snackbar = Snackbar.a(coordinatorLayout, R.string.txt_no_result, Snackbar.LENGTH_LONG);
                snackbar.h();
            }
        });

        // With DefaultRetryPolicy, the 2 means up to two retries after the first attempt, and
        // multiplier 1 adds the current timeout again on each retry: 25 s, then 50 s, then 100 s.
        int socketTimeout = 25000;
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                2,
                1f);
        jsonReq.setRetryPolicy(policy);

        // Adding request to request queue
        requestQueue.add(jsonReq);
    }

    // Slides the root layout out of view (or back in) only when the hidden state actually changes
    public static void setToolbarHidden(SearchActivity activity, boolean hide) {
        // True only when the requested state differs from the current one. Hiding twice in a row
        // passes the check once.
        if ((!activity.toolbarHidden || !hide) && (activity.toolbarHidden || hide)) {
            activity.toolbarHidden = hide;
            // Moves the layout up by twice its height, for example -300 px for a 150 px layout; 0
            // brings it back. The 100 ms delay and 300 ms duration set the timing of the slide.
            int translateHeight = (hide ? -(activity.rootLayout.getHeight() * 2) : 0);
            activity.rootLayout.animate().translationY(translateHeight).setStartDelay(100L).setDuration(300L).start();
        }
    }
}
