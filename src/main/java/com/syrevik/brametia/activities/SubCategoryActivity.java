/*
 * Shows the content items of one category as a vertical list, fetched in a single call to a
 * JSON-array endpoint. onCreate reads the title and category id extras and wires the header
 * buttons. When offline it shows a Snackbar whose action relaunches the screen. It then attaches
 * the adapter to the shared items list and calls loadSubCategories, whose Volley listener parses
 * each object into a ContentItem2, appends it to items and refreshes the adapter. Both the success
 * and error paths hide the progress wheel and set dataLoaded, while a scroll listener drives
 * animateSearchBar to slide the search bar out of view or back.
 */
package com.syrevik.brametia.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import androidx.appcompat.app.AppCompatActivity;


import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import app.ui.content.ApiUrls;
import app.home.list.ContentListAdapter2;
import app.brametia.model.ContentItem2;
import com.google.android.material.snackbar.Snackbar;
import com.syrevik.brametia.R;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.syrevik.brametia.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sub category Activity class
 */
public class SubCategoryActivity extends AppCompatActivity {
    public RelativeLayout coordinatorLayout;
    public RecyclerView recyclerView;

    public RecyclerView.LayoutManager layoutManager;
    public RecyclerView.Adapter adapter;

    public ProgressWheel progressWheel;

    // this variable will hold data if retrieved from the api
    public List<ContentItem2> items;

    /**
     * One Volley queue is created per activity instance in onCreate and holds only the content
     * request.
     */
    public RequestQueue requestQueue;

    // holds the id of the last content item retrieved,
    // it is sent as the last_id param of the api call
    public String lastId = "0";

    // this var will take the id of the chosen category
    // that we will show its articles
    public String categoryId;

    // this boolean will be turned true once the server has answered,
    // with or without data
    public boolean dataLoaded;

    public boolean retryPending = false;

    public TextView titleTextView;
    public ImageView backButton;
    public ImageView searchButton;

    // accumulate the amount of scrolling in any direction
    public int scrollAccumulator = 0;
    public LinearLayout searchRootLayout;

    // bool for if search bar should be visible
    public boolean searchBarVisible = true;

    // bool for state of hidden bar
    public boolean searchBarHidden = false;
    public String mainCategoryTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_sub_category);

        // Both extras are read through getExtras(), so the launching Intent must carry a bundle;
        // the retry action below rebuilds the same two keys.
        mainCategoryTitle = getIntent().getExtras().getString("theMainCategoryTitle");
        categoryId = getIntent().getExtras().getString("id");


        CardView searchBar = findViewById(R.id.search_bar);

        backButton = findViewById(R.id.bt_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                finish();
            }
        });

        searchButton = findViewById(R.id.search_iv);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(SubCategoryActivity.this, SearchActivity.class);
                startActivity(intent);

            }
        });

        titleTextView = (TextView) findViewById(R.id.page_title_tv);
        Typeface typeface = ResourcesCompat.getFont(this, R.font.amazon);
        titleTextView.setTypeface(typeface);
        titleTextView.setText(mainCategoryTitle);


        // The Snackbar is anchored to this view, so it must be looked up before the connectivity
        // check.
        coordinatorLayout = (RelativeLayout) findViewById(R.id.subCategoryCoordinatorLayout);
        // first check connection
        if (!AppUtils.isNetworkAvailable(this)) {
            // show network unavailable alert in a Snackbar
            Snackbar snackbar = Snackbar.make(coordinatorLayout, R.string.txt_no_internet, Snackbar.LENGTH_LONG)

                    .setAction(R.string.txt_retry, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // restart this activity with the same extras
                            final Intent i = new Intent(SubCategoryActivity.this, SubCategoryActivity.class);
                            Bundle extras = new Bundle();
                            extras.putString("theMainCategoryTitle", mainCategoryTitle);
                            extras.putString("id",categoryId);
                            i.putExtras(extras);
                            startActivity(i);
                            // finish() drops the current instance so that the relaunched copy
                            // replaces it instead of stacking on top of it.
                            finish();
                        }
                    });
                    snackbar.c(getResources().getColor(R.color.colorYellow));
            snackbar.h();

        }

        progressWheel = (ProgressWheel) findViewById(R.id.sub_category_progress_wheel);
        searchRootLayout = (LinearLayout) findViewById(R.id.search_root_layout);


        requestQueue = Volley.newRequestQueue(this);

        recyclerView = (RecyclerView) findViewById(R.id.recycleViewContent);

        // The accumulator only sums movement that would change the bar's state: downward dy while
        // it is visible, upward dy while it is hidden. The check runs before adding, so the switch
        // happens one callback late. For example, with the bar visible and dy of 8, 8 and 8, the
        // total is 24 after the third event, and the next callback sees 24 > 20, hides the bar and
        // resets the total to 0.
        recyclerView.a(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (scrollAccumulator > 20 && searchBarVisible) {
                    animateSearchBar(SubCategoryActivity.this, true);
                    searchBarVisible = false;
                    scrollAccumulator = 0;
                } else if (scrollAccumulator < -20 && !searchBarVisible) {
                    animateSearchBar(SubCategoryActivity.this, false);
                    searchBarVisible = true;
                    scrollAccumulator = 0;
                }
                // Scrolling against the current state is ignored, so small reversals neither
                // cancel nor add to the running total.
                if ((searchBarVisible && dy > 0) || (!searchBarVisible && dy < 0)) {
                    scrollAccumulator += dy;
                }
            }
        });


        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter receives this list, and the response listener later appends to this same
        // instance before notifying the adapter.
        items = new ArrayList<>();

        adapter = new ContentListAdapter2(this, items);

        recyclerView.setAdapter(adapter);


        // Loading starts only after the adapter is attached, so every appended item can be
        // reported to it.
        loadSubCategories();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.common, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    //getting data from API
    public void loadSubCategories() {
        // lastId is reset to "0" so that each call asks from the beginning, and with a limit of
        // 9999 the whole category arrives in one response.
        lastId = "0";
        progressWheel.setVisibility(View.VISIBLE);
        String App_Url = ApiUrls.categoryContentUrl
                + "?category_id=" + categoryId
                + "&last_id=" + lastId
                + "&limit=" + 9999
                + "&api_key=" + "YOUR_API_KEY";

        Response.Listener<JSONArray> listener = new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray jsonArr) {

                // data retrieved so set dataLoaded on true
                dataLoaded = true;

                // items will take the content of sub_categories  as array of content items
                for (int i = 0; i < jsonArr.length(); i++) {
                    ContentItem2 item = new ContentItem2();
                    // If a key is missing, the JSONException skips the remaining assignments, but
                    // the partly filled item is still added with the rest of its fields left at
                    // their defaults.
                    try {
                        JSONObject jsonObj = jsonArr.getJSONObject(i);
                        // After the loop, lastId holds the content_id of the last object that was
                        // parsed.
                        lastId = jsonObj.getString("content_id");
                        item.contentId = jsonObj.getString("content_id");
                        item.contentTitle = jsonObj.getString("content_title");

                        item.contentImage = jsonObj.getString("content_image");


                        item.publishDate = jsonObj.getString("content_publish_date");
                        item.categoryTitle = jsonObj.getString("category_title");

                        item.contentDuration = jsonObj.getString("content_duration");
                        item.contentViewed = jsonObj.getString("content_viewed");
                        item.contentUrl = jsonObj.getString("content_url");

                        item.contentTypeTitle = jsonObj.getString("content_type_title");
                        item.contentTypeId = jsonObj.getString("content_type_id");
                        item.userRoleId = jsonObj.getString("content_user_role_id");
                        item.orientation = jsonObj.getString("content_orientation");
                        item.userRoleTitle = jsonObj.getString("user_role_title");

                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

                    items.add(item);
                    // The adapter is notified after each append, so the list refreshes row by row
                    // as the array is read.
                    adapter.notifyDataSetChanged();

                }

                getProgressWheel(SubCategoryActivity.this).setVisibility(View.GONE);
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure no items are added, but dataLoaded is still set because the server
                // exchange has ended.
                progressWheel.setVisibility(View.GONE);
                dataLoaded = true;
                Log.i("Example Volley Error: ", "" + error);
            }

        };

        int requestType = Request.Method.GET;

        Request request = new JsonArrayRequest(requestType, App_Url, null, listener, errorListener);

        // wait up to 20 sec for the server response
        request.setRetryPolicy(new DefaultRetryPolicy(
                20 * 1000,
                2,
                1.0f));
        // Volley's DefaultRetryPolicy grows the timeout by timeout times multiplier on each retry,
        // so the three attempts wait 20 s, 40 s and 80 s before the error listener runs.
        requestQueue.add(request);
    }

    /**
     * Sets the flag on the given instance and returns the same value it was passed.
     */
    public static boolean setDataLoaded(SubCategoryActivity subCategoryActivity, boolean b) {
        subCategoryActivity.dataLoaded = b;
        return b;
    }

    public static ProgressWheel getProgressWheel(SubCategoryActivity subCategoryActivity) {
        return subCategoryActivity.progressWheel;
    }

    /**
     * Animates the search bar on top of topic lists
     *
     * @param hide whether we want to hide it
     */
    public static void animateSearchBar(final SubCategoryActivity activity, final boolean hide) {
        // Returns early when the bar is already in the requested state, so repeated scroll
        // callbacks don't restart the animation.
        if ((activity.searchBarHidden && hide) || (!activity.searchBarHidden && !hide)) {
            return;
        }
        activity.searchBarHidden = hide;
        // Hiding moves the bar up by twice its own height, so a 56 px bar goes to -112; showing
        // returns its translation to 0.
        int moveY = hide ? -(2 * activity.searchRootLayout.getHeight())
                : 0;

        // translationY only shifts where the view is drawn, so the bar keeps its layout space
        // while it slides for 300 ms after a 100 ms delay.
        activity.searchRootLayout.animate()
                .translationY(moveY)
                .setDuration(300)
                .setStartDelay(100)
                .start();
    }

}
