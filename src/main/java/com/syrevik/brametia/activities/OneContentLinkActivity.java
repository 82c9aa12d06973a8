/*
 * Shows one piece of content opened by its contentId extra. onCreate builds the collapsing toolbar
 * and a banner ad, counts openings in a local table to decide whether to load an interstitial, and
 * sends Volley requests for the details, a view count, the bookmark state and the ratings. Each of
 * those requests gets listener objects built with this activity, and the activity's public fields
 * and the static accessors at the end are the state such objects can reach. loadLatestContent and
 * loadSimilarContent both append to one contentItems list shown in a horizontal RecyclerView.
 * Sharing first asks for storage permission; only a grant handled in onRequestPermissionsResult
 * writes the thumbnail to a PNG and opens the share chooser.
 */
package com.syrevik.brametia.activities;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.content.ApiUrls;
import app.ui.content.listeners.IgnoreErrorListener;
import app.ui.content.listeners.ContentViewRequest;
import app.ui.content.listeners.AdInitListener;
import app.ui.content.listeners.ToolbarTitleOffsetListener;
import app.ui.content.listeners.BookmarkStateListener;
import app.ui.content.listeners.ShowErrorToastListener;
import app.ui.content.helpers.AdLoadCallback;
import app.ui.content.helpers.AdShowCallback;
import app.ui.content.helpers.DatabaseHelper;
import app.ui.content.helpers.InterstitialAdLoader;
import app.brametia.model.ContentItem2;
import app.home.list.ContentAdapter;
import app.ui.content.listeners.ContentDetailsListener;
import app.ui.content.listeners.ContentDetailsErrorListener;
import app.ui.content.listeners.IgnoreStringResponseListener;
import app.ui.content.listeners.RatingsListener;
import app.ui.content.listeners.RatingErrorListener;
import app.ui.content.listeners.InterstitialAdListener;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.syrevik.brametia.R;
import com.syrevik.brametia.utils.AppController;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.syrevik.brametia.utils.AppUtils;
import com.syrevik.brametia.utils.ListHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OneContentLinkActivity extends AppCompatActivity {
    /**
     * Public content and user fields that the listener objects can reach through this activity;
     * lastId starts at "0" and both loaders reset it to "0" before building their URL.
     */
    public String contentId, contentTitle, contentDuration, contentName, categoryName, contentImage, contentDescription,
            contentViewed, contentPublishDate, contentUrl, contentType, loadingText, contentFeatured, contentSpecial,
            contentRetro, contentSm, contentBadge, contentLabel, contentTags, lastId = "0", userId, categoryId, categoryTitle,
            contentTypeTitle, contentTypeId, contentUserRoleId, contentOrientation, userName, userMobile;
    public int pageIndex;
    /**
     * Created empty in onCreate and only appended to by both loaders, so a second load adds its
     * items after the first ones rather than replacing them.
     */
    public List<ContentItem2> contentItems;
    public RecyclerView latestContentList;
    /**
     * Holds the ContentAdapter that each loader creates over the whole contentItems list.
     */
    public RecyclerView.f_2 contentAdapter;
    public RecyclerView.n layoutManager;
    public RatingBar averageRatingBar;
    public ProgressBar fiveStarBar, fourStarBar, threeStarBar, twoStarBar, oneStarBar;
    public ProgressWheel progressWheel;
    public CoordinatorLayout coordinatorLayout;
    public CardView adCard;
    public AdView adView;
    public AdRequest adRequest;
    public TextView descriptionView, forKidsView, similarView;
    public Button showContentButton;
    public ImageButton arrowRatingButton;
    public CircularImageView thumbnailImage;
    public ImageView shareButton, bookmarkButton, downloadButton;
    /**
     * Set when the instance is constructed; getShareUri and onRequestPermissionsResult use it for
     * strings and the FileProvider authority.
     */
    public Context context = this;
    /**
     * Opened in onCreate and closed in onDestroy; it is separate from the DatabaseHelper database
     * used for click counting.
     */
    public SQLiteDatabase database;
    /**
     * Used only by loadLatestContent and loadSimilarContent; every request in onCreate is passed
     * to AppController.getInstance() instead.
     */
    public RequestQueue requestQueue;
    public ImageView backgroundImageView;
    public int adLoadCount;
    public String contentWidth, contentCached, totalRate, rowRate, rateAverage, descriptionText;

    @Override
    public void attachBaseContext(Context c) {
        // The base context goes through e.a.a.a.g_2.a before the superclass receives it.
        super.attachBaseContext(e.a.a.a.g_2.a(c));
    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of calling the default back handling.
        finish();
    }

    /**
     * The order of steps matters: contentId comes from the extras and userId from AppController
     * before the bookmark and rating URLs are built from them. Requests that have no contentId
     * extra still send the view-count, bookmark and rating requests.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, otherwise Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_one_content_link2);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar was called on the
        // line before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        CollapsingToolbarLayout collapsingToolbar =
                findViewById(R.id.toolbar_layout);
        collapsingToolbar.setTitle(" ");
        final AppBarLayout appBarLayout = findViewById(R.id.app_bar);
        appBarLayout.setExpanded(true);
        // The listener gets both the activity and the collapsing toolbar whose title was blanked
        // just above.
        appBarLayout.a(new ToolbarTitleOffsetListener(this, collapsingToolbar));
        coordinatorLayout = findViewById(R.id.coordinatorLayoutOneContentLink);
        adCard = findViewById(R.id.cv_ad);
        averageRatingBar = findViewById(R.id.ratingBarAverage);
        fiveStarBar = findViewById(R.id.progressBarFiveStar);
        fourStarBar = findViewById(R.id.progressBarFourStar);
        threeStarBar = findViewById(R.id.progressBarThreeStar);
        twoStarBar = findViewById(R.id.progressBarTwoStar);
        oneStarBar = findViewById(R.id.progressBarOneStar);

        // Create a database in SQLite
        database = openOrCreateDatabase("GAMESTATION_KUSUKA", MODE_PRIVATE, null);
        // IF NOT EXISTS keeps earlier rows on later openings; contentId is the primary key, so a
        // second row with the same contentId is rejected.
        database.execSQL("CREATE TABLE IF NOT EXISTS GamestationKusuka(contentId INTEGER(100) PRIMARY KEY, contentTitle VARCHAR(255) NOT NULL, categoryTitle VARCHAR(255) NOT NULL, categoryId VARCHAR(255) NOT NULL, contentImage TEXT NOT NULL, contentUrl TEXT NOT NULL, contentDuration VARCHAR(255) NOT NULL, contentViewed VARCHAR(255) NOT NULL, contentPublishDate VARCHAR(255) NOT NULL, contentTypeTitle VARCHAR(255) NOT NULL, contentTypeId VARCHAR(255) NOT NULL, contentUserRoleId VARCHAR(255) NOT NULL, contentOrientation VARCHAR(255) NOT NULL, createdDate DATE);");
        // The new instance is not kept; the click counting below goes through the static
        // DatabaseHelper.helper and DatabaseHelper.db instead.
        new DatabaseHelper(getApplicationContext());

        MobileAds.initialize(this, new AdInitListener(this));

        // Banner Ad
        RelativeLayout adMobBannerView = findViewById(R.id.adMobBannerView);
        adView = new AdView(this);
        String adSizeName = ((AppController) getApplication()).getAdSize();
        // Maps the configured size name to an AdSize. Names that are not listed fall back to
        // SMART_BANNER, so "BANNER" gives BANNER and an unlisted name such as "CUSTOM" gives
        // SMART_BANNER.
        if (adSizeName.equals("BANNER")) {
            adView.setAdSize(AdSize.BANNER);
        } else if (adSizeName.equals("LARGE_BANNER")) {
            adView.setAdSize(AdSize.LARGE_BANNER);
        } else if (adSizeName.equals("MEDIUM_RECTANGLE")) {
            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        } else if (adSizeName.equals("FULL_BANNER")) {
            adView.setAdSize(AdSize.FULL_BANNER);
        } else if (adSizeName.equals("LEADERBOARD")) {
            adView.setAdSize(AdSize.LEADERBOARD);
        } else if (adSizeName.equals("SMART_BANNER")) {
            adView.setAdSize(AdSize.SMART_BANNER);
        } else {
            adView.setAdSize(AdSize.SMART_BANNER);
        }

        adView.setAdUnitId(((AppController) getApplication()).getBannerAdUnitId());
        adMobBannerView.addView(adView);

        // A banner is requested only when ads are enabled ("1") and the user is either marked "Not
        // Login" in MainActivity or has login status "0" in AppController. In every other case no
        // ad request is made and the container keeps its layout visibility.
        if (((AppController) getApplication()).getAdEnabled().equals("1")) {
            if (MainActivity.loginStatus.equals("Not Login")) {
                adMobBannerView.setVisibility(View.VISIBLE);

                AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                adRequest = adRequestBuilder.build();
                adView.loadAd(adRequest);
            } else if (((AppController) getApplication()).getLoginStatus().equals("0")) {
                adMobBannerView.setVisibility(View.VISIBLE);

                AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                adRequest = adRequestBuilder.build();
                adView.loadAd(adRequest);
            }
        }

        //Set Ad Listener for the ads
        adView.setAdListener(new InterstitialAdListener(this));

        // Every opening tries to add one row to CountClickX. SQLiteDatabase.insert returns the new
        // row ID or -1 on failure, and that value is only logged. Any exception is swallowed so
        // the count below still runs.
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("click", "CountClickX");
            DatabaseHelper.db = DatabaseHelper.helper.getWritableDatabase();

            // Insert New Row
            long result = DatabaseHelper.db.insert("CountClickX", null, contentValues);
            Log.i("Row Insert Result ", String.valueOf(result));
            DatabaseHelper.db.close(); // Closing database connection

        } catch (Exception ignored) {
        }

        // Selecting Rows
        DatabaseHelper.db = DatabaseHelper.helper.getReadableDatabase();
        Cursor cursor = DatabaseHelper.db.query("CountClickX", null, null, null, null, null, null);
        // The count is the total number of rows ever inserted, since nothing in this class deletes
        // rows from CountClickX.
        int count = cursor.getCount();
        cursor.close();
        DatabaseHelper.db.close(); // Closing database connection

        // Interstitial ad once enough clicks have been counted
        if (count >= 6) {
            MobileAds.initialize(getApplicationContext(), new InterstitialAdLoader());

            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            AdRequest adRequest = adRequestBuilder.build();
            // The load finishes asynchronously, and its result is reported to the AdLoadCallback
            // built with this activity.
            InterstitialAd.load(this, ((AppController) getApplication()).getInterstitialAdUnitId(), adRequest, new AdLoadCallback(this));
            if (AppUtils.interstitialAd != null) {
                // The callback is attached only if AppUtils.interstitialAd already holds an ad at
                // the moment this line runs.
                AppUtils.interstitialAd.setFullScreenContentCallback(new AdShowCallback());
            }
        }

        requestQueue = Volley.newRequestQueue(this);

        // Get Latest Content List
        latestContentList = findViewById(R.id.rv_f_main_latest_content);
        latestContentList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(0, false); // horizontal, not reversed
        latestContentList.setLayoutManager(layoutManager);
        contentItems = new ArrayList<>();
        progressWheel = findViewById(R.id.one_item_progress_wheel);

        // A missing "mobile" entry leaves userMobile null, which later selects the logged-out
        // bookmark behaviour.
        SharedPreferences sharedPreferences = getSharedPreferences("USER_LOGIN", Context.MODE_PRIVATE);
        userMobile = sharedPreferences.getString("mobile", null);

        Log.d("Log", "Working in Normal Mode, RTL Mode is Disabled");

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Only with a contentId extra is loadingText set and the details request sent. For
            // contentId 42 the URL is CONTENT_DETAILS followed by "42/?api_key=" and the key.
            if (bundle.containsKey("contentId")) {
                contentId = bundle.getString("contentId");
                loadingText = getString(R.string.txt_loading);
                progressWheel.setVisibility(View.VISIBLE);

                JsonArrayRequest contentDetailsRequest = new JsonArrayRequest(Request.Method.GET, (ApiUrls.CONTENT_DETAILS + contentId + "/?api_key=" + "YOUR_API_KEY"), null, new ContentDetailsListener(this), new ContentDetailsErrorListener(this));
                // Volley's DefaultRetryPolicy with multiplier 1.0 doubles the timeout on each
                // retry, so the attempts wait 25000, 50000 and 100000 ms, three attempts in all.
                contentDetailsRequest.setRetryPolicy(new DefaultRetryPolicy(25000, 2, 1.0F));
                AppController.getInstance().a(contentDetailsRequest);
            }
        }

        arrowRatingButton = findViewById(R.id.btn_arrow_rating);
        arrowRatingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // contentId, contentTitle and userId are read when the button is clicked, not when
                // the listener is attached, so values assigned after onCreate are the ones passed.
                Intent mIntent = new Intent(getBaseContext(), ShowComment.class);
                mIntent.putExtra("contentId", contentId);
                mIntent.putExtra("contentTitle", contentTitle);
                mIntent.putExtra("userId", userId);
                startActivity(mIntent);
            }
        });

        // Read here so that it is set before the bookmark status URL below is built from it.
        userId = ((AppController) this.getApplication()).getLoginUserId();
        descriptionView = findViewById(R.id.wv_one_content);
        forKidsView = findViewById(R.id.forkids);
        similarView = findViewById(R.id.similiar);
        String content_description_txt = getString(R.string.txt_loading);

        // On API 24 and later the flagged fromHtml overload is used; older versions only have the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            descriptionView.setText(Html.fromHtml(content_description_txt, Html.FROM_HTML_MODE_COMPACT));
        } else {
            descriptionView.setText(Html.fromHtml(content_description_txt));
        }

        // Content View Request
        IgnoreStringResponseListener ignoreStringResponseListener = new IgnoreStringResponseListener(this);
        IgnoreErrorListener ignoreErrorListener = new IgnoreErrorListener(this);

        // Posts to CONTENT_VIEW_COUNT once on every onCreate, so each opening of this screen sends
        // one view-count request. Its retry timeouts are 9000, 18000 and 36000 ms.
        ContentViewRequest contentViewRequest = new ContentViewRequest(this, Request.Method.POST, (ApiUrls.CONTENT_VIEW_COUNT + "?api_key=" + "YOUR_API_KEY"), ignoreStringResponseListener, ignoreErrorListener);
        contentViewRequest.setRetryPolicy(new DefaultRetryPolicy(9000, 2, 1.0F));
        AppController.getInstance().a(contentViewRequest);

        //Content Bookmark
        showContentButton = findViewById(R.id.btn_show_content);
        // loadingText was assigned only when the extras had a contentId; without one it is still
        // null here and the button gets no text.
        showContentButton.setText(loadingText);
        shareButton = findViewById(R.id.share);
        bookmarkButton = findViewById(R.id.bookmark);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On API 23 and later the share itself continues only in
                // onRequestPermissionsResult, with request code 1.
                checkStoragePermission();
            }
        });

        // A stored mobile number means logged in: the current bookmark state is fetched and
        // handled by BookmarkStateListener, and no click listener is attached to the bookmark
        // button here. Without one, tapping bookmark only prompts the user to log in.
        if (userMobile != null) {
            StringRequest contentBookmarkStatusRequest = new StringRequest(Request.Method.GET, (ApiUrls.CONTENT_BOOKMARK_STATUS + "?user_id=" + userId + "&content_id=" + contentId + "&api_key=" + "YOUR_API_KEY"), new BookmarkStateListener(this), new ShowErrorToastListener(this));
            contentBookmarkStatusRequest.setRetryPolicy(new DefaultRetryPolicy(25000, 2, 1.0F));
            AppController.getInstance().a(contentBookmarkStatusRequest);

        } else {
            bookmarkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Snackbar snackbar_action = Snackbar
                            .a(coordinatorLayout, R.string.txt_please_login_first, Snackbar.LENGTH_LONG);
                    snackbar_action.a(R.string.txt_bookmark_login, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The Snackbar action opens LoginActivity; this screen stays on the
                            // back stack underneath it.
                            startActivity(new Intent(OneContentLinkActivity.this, LoginActivity.class));
                        }
                    });

                    snackbar_action.c(getResources().getColor(R.color.colorYellow));
                    snackbar_action.h();
                }
            });
        }

        progressWheel.setVisibility(View.VISIBLE);

        // The ratings URL carries content_id, so it uses whatever contentId was read from the
        // extras above.
        JsonArrayRequest contentRatingRequest = new JsonArrayRequest(Request.Method.GET, (ApiUrls.CONTENT_RATINGS + "?content_id=" + contentId + "&api_key=" + "YOUR_API_KEY"), null, new RatingsListener(this), new RatingErrorListener(this));
        contentRatingRequest.setRetryPolicy(new DefaultRetryPolicy(25000, 2, 1.0F));
        AppController.getInstance().a(contentRatingRequest);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.common, menu);
        // Returning true makes the inflated common menu appear.
        return true;
    }

    @Override
    public void onDestroy() {
        // The banner view is destroyed before the activity's own database from onCreate is closed.
        if (adView != null) {
            adView.destroy();
        }
        database.close();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and simply finishes, the same as
        // back.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // The ad is paused before super.onPause and resumed after super.onResume, so it only runs
        // while the activity is in the foreground.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Code 1 is the request code used by checkStoragePermission. If the request is
            // interrupted, grantResults is empty, and the length check treats that as a denial.
            case 1:

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // thumbnailImage is written to a PNG in Downloads; a null URI means the
                    // drawable was not a bitmap or the write failed, and then no chooser is shown.
                    Uri uri = getShareUri(thumbnailImage);
                    String getShareValue = context.getString(R.string.txt_share_two);
                    // The share text combines a fixed sentence, contentTitle and the txt_share_two
                    // string.
                    String shareBody = "Let's play this game " + this.contentTitle + " only on BrameTia - Bite All the Games!" + getShareValue;

                    if (uri != null) {
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        // The MIME type matches the PNG format getShareUri writes.
                        shareIntent.setType("image/png");
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // temp permission for receiving app to read this file
                        startActivity(Intent.createChooser(shareIntent, "send"));
                    }
                    Log.e("value", "Permission Granted, Now you can use local drive .");
                } else {
                    Log.e("value", "Permission Denied, You cannot use local drive .");
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * If Android says a rationale should be shown, which typically follows an earlier denial, only
     * a toast appears and no request is made. On API 23 and later the request goes to
     * requestPermissions with code 1, whose result arrives in onRequestPermissionsResult.
     */
    public final void checkStoragePermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(OneContentLinkActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Toast.makeText(OneContentLinkActivity.this, "Write External Storage permission allows us to do store images. Please allow this permission in App Settings.", Toast.LENGTH_LONG).show();
        } else {
            String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                validateRequestPermissionsRequestCode(1);
                requestPermissions(PERMISSIONS, 1);
            } else {
                (new Handler(Looper.getMainLooper())).post(new b.i.e.a_2(PERMISSIONS, OneContentLinkActivity.this, 1));
            }
        }
    }

    /**
     * Loads the first page of latest content for categoryId next to contentId. With categoryId 7
     * and contentId 42 the URL is LATEST_CONTENT followed by
     * "?category_id=7&content_id=42&last_id=0&limit=15&api_key=" and the key.
     */
    public void loadLatestContent() {
        // Resetting lastId to "0" means this request always asks for the first page of up to 15
        // items.
        lastId = "0";
        progressWheel.setVisibility(View.VISIBLE);

        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(ApiUrls.LATEST_CONTENT);
        urlBuilder.append("?category_id=");
        urlBuilder.append(categoryId);
        urlBuilder.append("&content_id=");
        urlBuilder.append(contentId);
        urlBuilder.append("&last_id=");
        urlBuilder.append(lastId);
        urlBuilder.append("&limit=");
        urlBuilder.append(15);
        urlBuilder.append("&api_key=");
        urlBuilder.append("YOUR_API_KEY");
        String addressBuilt = urlBuilder.toString();

        Response.Listener responseListener = new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                JSONArray contentDetailsArray = (JSONArray) response;
                JSONObject contentDetailsObject;
                int total = contentDetailsArray.length();

                // If a key is missing, the JSONException stops filling that item, but the partly
                // filled item is still added. Besides the fields shared with loadSimilarContent,
                // this loader also copies the featured, special, retro and sm flags into kidsGame,
                // pixelGame, retroGame and stickmanGame.
                for (int i = 0; i < contentDetailsArray.length(); i++) {
                    ContentItem2 contentItem = new ContentItem2();
                    try {
                        contentDetailsObject = contentDetailsArray.getJSONObject(i);
                        contentItem.contentId = contentDetailsObject.getString("content_id");
                        contentItem.contentTitle = contentDetailsObject.getString("content_title");
                        contentItem.contentImage = contentDetailsObject.getString("content_image");
                        contentItem.publishDate = contentDetailsObject.getString("content_publish_date");
                        contentItem.categoryTitle = contentDetailsObject.getString("category_title");
                        contentItem.contentDuration = contentDetailsObject.getString("content_duration");
                        contentItem.contentViewed = contentDetailsObject.getString("content_viewed");
                        contentItem.contentUrl = contentDetailsObject.getString("content_url");
                        contentItem.contentTypeTitle = contentDetailsObject.getString("content_type_title");
                        contentItem.contentTypeId = contentDetailsObject.getString("content_type_id");
                        contentItem.userRoleId = contentDetailsObject.getString("content_user_role_id");
                        contentItem.orientation = contentDetailsObject.getString("content_orientation");
                        contentItem.userRoleTitle = contentDetailsObject.getString("user_role_title");
                        contentItem.kidsGame = contentDetailsObject.getString("content_featured");
                        contentItem.pixelGame = contentDetailsObject.getString("content_special");
                        contentItem.retroGame = contentDetailsObject.getString("content_retro");
                        contentItem.stickmanGame = contentDetailsObject.getString("content_sm");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    contentItems.add(contentItem);
                }
                // A new adapter is built over the whole shared list on every response, so earlier
                // items stay in the list and show first.
                contentAdapter = new ContentAdapter(OneContentLinkActivity.this, contentItems);
                latestContentList.setAdapter(contentAdapter);
                progressWheel.setVisibility(View.GONE);
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the list and adapter are left as they were.
                ListHelpers.setVisibilityAndLog(progressWheel, View.GONE, error, "", "App Volley Error: ");
            }
        };

        JsonArrayRequest contentRequest = new JsonArrayRequest(Request.Method.GET, addressBuilt, null, responseListener, errorListener);
        contentRequest.setRetryPolicy(new DefaultRetryPolicy(25000, 2, 1.0F));
        requestQueue.add(contentRequest);
    }

    /**
     * Same request and parsing as loadLatestContent, but against SIMILAR_CONTENT. It does not copy
     * the four game-type flags, so those fields stay at their ContentItem2 defaults.
     */
    public void loadSimilarContent() {
        lastId = "0";
        progressWheel.setVisibility(View.VISIBLE);

        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(ApiUrls.SIMILAR_CONTENT);
        urlBuilder.append("?category_id=");
        urlBuilder.append(categoryId);
        urlBuilder.append("&content_id=");
        urlBuilder.append(contentId);
        urlBuilder.append("&last_id=");
        urlBuilder.append(lastId);
        urlBuilder.append("&limit=");
        urlBuilder.append(15);
        urlBuilder.append("&api_key=");
        urlBuilder.append("YOUR_API_KEY");
        String addressBuilt = urlBuilder.toString();

        Response.Listener responseListener = new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                JSONArray contentDetailsArray = (JSONArray) response;
                JSONObject contentDetailsObject;

                int total = contentDetailsArray.length();

                for (int i = 0; i < contentDetailsArray.length(); i++) {
                    ContentItem2 contentItem = new ContentItem2();
                    try {
                        contentDetailsObject = contentDetailsArray.getJSONObject(i);
                        contentItem.contentId = contentDetailsObject.getString("content_id");
                        contentItem.contentTitle = contentDetailsObject.getString("content_title");
                        contentItem.contentImage = contentDetailsObject.getString("content_image");
                        contentItem.publishDate = contentDetailsObject.getString("content_publish_date");
                        contentItem.categoryTitle = contentDetailsObject.getString("category_title");
                        contentItem.contentDuration = contentDetailsObject.getString("content_duration");
                        contentItem.contentViewed = contentDetailsObject.getString("content_viewed");
                        contentItem.contentUrl = contentDetailsObject.getString("content_url");
                        contentItem.contentTypeTitle = contentDetailsObject.getString("content_type_title");
                        contentItem.contentTypeId = contentDetailsObject.getString("content_type_id");
                        contentItem.userRoleId = contentDetailsObject.getString("content_user_role_id");
                        contentItem.orientation = contentDetailsObject.getString("content_orientation");
                        contentItem.userRoleTitle = contentDetailsObject.getString("user_role_title");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Items are appended to the same contentItems list and shown in the same
                    // RecyclerView as loadLatestContent, so calling both merges their results.
                    contentItems.add(contentItem);
                }
                contentAdapter = new ContentAdapter(OneContentLinkActivity.this, contentItems);
                latestContentList.setAdapter(contentAdapter);
                progressWheel.setVisibility(View.GONE);
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the list and adapter are left as they were.
                ListHelpers.setVisibilityAndLog(progressWheel, View.GONE, error, "", "App Volley Error: ");
            }
        };

        JsonArrayRequest contentRequest = new JsonArrayRequest(Request.Method.GET, addressBuilt, null, responseListener, errorListener);
        contentRequest.setRetryPolicy(new DefaultRetryPolicy(25000, 2, 1.0F));
        requestQueue.add(contentRequest);
    }

    /**
     * Returns null when the image view's drawable is not a BitmapDrawable or when writing the file
     * fails. Each call writes a new file named "brametia" plus the current millisecond count,
     * and nothing here deletes those files.
     */
    public Uri getShareUri(ImageView imageView) {
        // Stays null unless both the bitmap check and the file write succeed.
        Uri uri = null;
        if (imageView.getDrawable() instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();

            try {
                File file = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS), "brametia" + System.currentTimeMillis() + ".png");
                // Creates the Downloads directory if it does not exist yet, so the
                // FileOutputStream below can open the file.
                file.getParentFile().mkdirs();
                FileOutputStream out = new FileOutputStream(file);
                // PNG is lossless, so Android ignores the quality value 90 for this format.
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
                out.close();
                // The authority is the package name plus ".provider" and must match the provider
                // declared for the app. For a package named com.syrevik.brametia it would
                // be com.syrevik.brametia.provider.
                uri = ((FileProvider.b_2) FileProvider.a(context, context.getApplicationContext().getPackageName() + ".provider"))
                        .a(file);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return uri;
    }

    /**
     * Static accessors that return one of the activity's fields as it is; each returns null until
     * that field has been assigned.
     */
    public static String getImageUrl(OneContentLinkActivity activity) {
        return activity.contentImage;
    }

    /**
     * Returns categoryTitle, the same value the loaders send as category data only through
     * categoryId.
     */
    public static String getCategoryName(OneContentLinkActivity activity) {
        return activity.categoryTitle;
    }

    /**
     * Returns contentPublishDate without parsing or formatting it.
     */
    public static String getPublishDate(OneContentLinkActivity activity) {
        return activity.contentPublishDate;
    }

    /**
     * Returns contentViewed as the stored string, not as a number.
     */
    public static String getViewedCount(OneContentLinkActivity activity) {
        return activity.contentViewed;
    }

    /**
     * Returns the TextView that onCreate fills with the loading text at first.
     */
    public static TextView getDescriptionView(OneContentLinkActivity activity) {
        return activity.descriptionView;
    }
}
