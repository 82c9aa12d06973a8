/*
 * Shows one category's content as a paged vertical list with a search bar that slides away while
 * scrolling down. onCreateView reads the category title and id from the arguments, wires the
 * views, sends the first page request with lastId "0", and adds two scroll listeners: one toggles
 * the search bar, the other fetches further pages at the bottom. Its public fields are shared with
 * the listener classes, which append to items, move lastId forward and reset canLoadMore, the gate
 * that keeps one page request open at a time.
 */
package app.brametia.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.snackbar.Snackbar;
import com.syrevik.brametia.R;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.syrevik.brametia.utils.AppUtils;
import com.syrevik.brametia.utils.ListHelpers;

import java.util.ArrayList;
import java.util.List;

import app.ui.content.ApiUrls;
import app.home.list.ContentListAdapter2;
import app.brametia.model.ContentItem2;

@SuppressWarnings("all")
public class SubCategoryFragment extends Fragment {
    public RequestQueue requestQueue;
    /**
     * False while a page request is open; onCreateView and the bottom-scroll listener clear it
     * before sending, and each of the four response and error listeners sets it back to true.
     */
    public boolean canLoadMore = true;
    public ProgressWheel progressWheel;
    public ImageView backButton;
    public TextView emptyText;
    public TextView titleText;
    public LinearLayout searchRoot;
    public RecyclerView recyclerView;
    /**
     * Cursor passed as last_id; "0" asks for the first page, and the page listeners replace it
     * with the last content_id they read.
     */
    public String lastId = "0";
    public String categoryId;
    public List<ContentItem2> items;
    public RecyclerView.LayoutManager layoutManager;
    public RecyclerView.Adapter adapter;
    public RelativeLayout rootLayout;
    /**
     * Scroll distance summed only in the direction that would toggle the search bar; the bar flips
     * once it passes 20 either way.
     */
    public int scrollDelta = 0;
    public boolean showNoResult = false;
    /**
     * searchBarVisible is kept by the scroll listener and searchBarHidden by animateSearchBar; the
     * scroll listener changes both together, so they stay opposite.
     */
    public boolean searchBarVisible = true;
    public boolean searchBarHidden = false;

    public static String setLastId(SubCategoryFragment fragment, String lastId) {
        fragment.lastId = lastId;
        return lastId;
    }

    // Slides the search bar up out of view or back down, only when its state actually changes
    public static void animateSearchBar(final SubCategoryFragment fragment, boolean isHidden) {
        // True exactly when searchBarHidden differs from isHidden: hidden false with isHidden true
        // passes, while hiding an already hidden bar does nothing.
        if ((!fragment.searchBarHidden || !isHidden) && (fragment.searchBarHidden || isHidden)) {
            fragment.searchBarHidden = isHidden;
            // Hiding moves the bar up by twice its height, so a 56 px bar gets translationY -112;
            // showing returns it to 0.
            float moveY = isHidden ? (float) (-(fragment.searchRoot.getHeight() * 2)) : 0.0f;
            ListHelpers.startAnimation(fragment.searchRoot.animate().translationY(moveY), 100L, 300L);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fragment created without arguments throws here; "id" becomes the category_id of every
        // request this fragment sends.
        final String mCategoryTitle = getArguments().getString("theMainCategoryTitle");
        categoryId = getArguments().getString("id");
        View view = inflater.inflate(R.layout.fragment_sub_category, container, false);
        CardView searchBar = (CardView) view.findViewById(R.id.search_bar);
        backButton = (ImageView) view.findViewById(R.id.bt_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SubCategoryFragment.this.getActivity().getSupportFragmentManager().popBackStack();
            }
        });
        titleText = (TextView) view.findViewById(R.id.page_title_tv);
        titleText.setTypeface(ResourcesCompat.getFont(getActivity(), R.font.amazon));
        titleText.setText(mCategoryTitle);
        rootLayout = (RelativeLayout) view.findViewById(R.id.subCategoryCoordinatorLayout);
        // Only a warning: the first request below is still sent without a network, and the
        // Snackbar's retry action pops the back stack.
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            Snackbar snackbar = Snackbar.make(rootLayout, R.string.txt_no_internet, Snackbar.LENGTH_LONG);
            snackbar.setAction(R.string.txt_retry, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SubCategoryFragment.this.getActivity().getSupportFragmentManager().popBackStack();
                }
            });
            snackbar.setActionTextColor(getResources().getColor(R.color.colorYellow));
            snackbar.show();
        }

        progressWheel = (ProgressWheel) view.findViewById(R.id.sub_category_progress_wheel);
        emptyText = (TextView) view.findViewById(R.id.no_item);
        searchRoot = (LinearLayout) view.findViewById(R.id.search_root_layout);
        requestQueue = Volley.newRequestQueue(getActivity());
        recyclerView = (RecyclerView) view.findViewById(R.id.recycleViewContent);
        // Hides the search bar after scrolling down past a threshold and shows it again when scrolling back up
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The check runs before this call's dy is added, so with dy 8 per call the bar
                // hides on the fourth call, as delta is 24 after the third; resetting to 0 makes
                // the opposite direction count from scratch.
                if (SubCategoryFragment.this.scrollDelta > 20 && SubCategoryFragment.this.searchBarVisible) {
                    SubCategoryFragment.animateSearchBar(SubCategoryFragment.this, true);
                    SubCategoryFragment.this.searchBarVisible = false;
                    SubCategoryFragment.this.scrollDelta = 0;
                } else if (SubCategoryFragment.this.scrollDelta < -20 && !SubCategoryFragment.this.searchBarVisible) {
                    SubCategoryFragment.animateSearchBar(SubCategoryFragment.this, false);
                    SubCategoryFragment.this.searchBarVisible = true;
                    SubCategoryFragment.this.scrollDelta = 0;
                }
                // Scrolling down while hidden or up while visible leaves the delta unchanged, so
                // it only ever grows toward the next toggle.
                if ((SubCategoryFragment.this.searchBarVisible && dy > 0) || (!SubCategoryFragment.this.searchBarVisible && dy < 0)) {
                    SubCategoryFragment.this.scrollDelta += dy;
                }
            }
        });
        recyclerView.setHasFixedSize(true);
        this.layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(this.layoutManager);
        items = new ArrayList<>();
        this.adapter = new ContentListAdapter2(getActivity(), items);
        recyclerView.setAdapter(this.adapter);
        recyclerView.setNestedScrollingEnabled(true);
        lastId = "0";
        String url;
        // Closed until the first page answers, so no second page request can start meanwhile.
        canLoadMore = false;
        progressWheel.setVisibility(View.VISIBLE);
        StringBuilder buffer = new StringBuilder();
        buffer.append(ApiUrls.baseUrl);
        buffer.append("?category_id=");
        buffer.append(categoryId);
        buffer.append("&last_id=");
        // ListHelpers.appendPaging is handed the cursor, the limit key with page size 40 and the
        // api_key key; the key value is appended after it.
        ListHelpers.appendPaging(buffer, lastId, "&limit=", 40, "&api_key=");
        buffer.append("YOUR_API_KEY");
        url = buffer.toString();
        Response.Listener listener = new SubCategoryFirstPageListener(this);
        Response.ErrorListener errorListener = new SubCategoryErrorListener(this);
        Request<?> request = new JsonArrayRequest(Request.Method.GET, url, null, listener, errorListener);
        // Volley retry policy: 20000 ms first timeout, up to 2 retries, backoff multiplier 1.0,
        // which doubles the timeout per retry: 20000, 40000, 80000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 2, 1.0f));
        this.requestQueue.add(request);
        // Loads the next page once the list is scrolled to the bottom
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // A positive direction asks whether the list can still scroll down, so this fires
                // on a downward scroll once the end is reached, and only while no page request is
                // open.
                if (dy > 0 && !recyclerView.canScrollVertically(130) && SubCategoryFragment.this.canLoadMore) {
                    // Cleared before queuing so further scroll events at the bottom do not send
                    // duplicate requests; the next-page or page-error listener reopens it.
                    SubCategoryFragment.this.canLoadMore = false;
                    SubCategoryFragment.this.progressWheel.setVisibility(View.VISIBLE);
                    StringBuilder buffer = new StringBuilder();
                    buffer.append(ApiUrls.baseUrl);
                    buffer.append("?category_id=");
                    buffer.append(SubCategoryFragment.this.categoryId);
                    buffer.append("&last_id=");
                    // lastId was set by the previous page's listener, so each request carries the
                    // id of the last item already read.
                    ListHelpers.appendPaging(buffer, SubCategoryFragment.this.lastId, "&limit=", 40, "&api_key=");
                    buffer.append("YOUR_API_KEY");
                    String url = buffer.toString();
                    Response.Listener listener = new SubCategoryNextPageListener(SubCategoryFragment.this);
                    Response.ErrorListener errorListener = new SubCategoryPageErrorListener(SubCategoryFragment.this);
                    Request<?> request = new JsonArrayRequest(Request.Method.GET, url, null, listener, errorListener);
                    request.setRetryPolicy(new DefaultRetryPolicy(20000, 2, 1.0f));
                    SubCategoryFragment.this.requestQueue.add(request);
                }
            }
        });
        return view;
    }
}
