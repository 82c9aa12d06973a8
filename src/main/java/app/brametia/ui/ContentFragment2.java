/*
 * Lists search results for one keyword, 40 at a time, and fetches more as the list is scrolled to
 * its end. onCreateView reads the keyword from the fragment arguments, shows it as the page title,
 * wires the back and new-search buttons, gives ContentListAdapter2 an empty list and asks for the
 * first page. requestPage and the scroll listener share the loaded flag and the lastId cursor, so
 * scrolling cannot start a request while another is pending.
 */
package app.brametia.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonArrayRequest;
import com.syrevik.brametia.R;
import com.syrevik.brametia.activities.SearchActivity;
import com.syrevik.brametia.utils.AppController;

import java.util.ArrayList;
import java.util.List;

import app.brametia.model.ContentItem2;
import app.home.list.ContentListAdapter2;
import app.ui.content.ApiUrls;

/**
 * Search results for the "keyword" argument, 40 items a page. The first page comes through
 * ContentResponseListener2 / ContentErrorListener2; scrolling to the end of the list asks for the
 * items after lastId through SearchResultListener / SearchErrorListener, one request at a time.
 */
public class ContentFragment2 extends Fragment {
    /**
     * The empty-state and snackbar views are fields so the listeners given this fragment can reach
     * them; this class only finds them and wires the empty button.
     */
    public View loadingView;
    public View emptyView;
    public View emptyText;
    public View emptyButton;
    public View snackbarAnchor;
    /** Turns colorBG2 once results arrive. */
    public View contentBackground;
    public List<ContentItem2> contentItems;
    public RecyclerView.Adapter adapter;
    public String keyword;
    /** Paging cursor: "0" for the first page, then the last content_id the listeners read. */
    public String lastId = "0";
    /** False while a request is in flight; every listener sets it back. */
    public boolean loaded = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments must be set with a "keyword" entry before the view is created; with no
        // arguments at all this line throws NullPointerException.
        keyword = getArguments().getString("keyword");
        View view = inflater.inflate(R.layout.fragment_content2, container, false);
        TextView titleText = (TextView) view.findViewById(R.id.page_title_tv);
        titleText.setTypeface(ResourcesCompat.getFont(getActivity(), R.font.amazon));
        titleText.setText(keyword);
        view.findViewById(R.id.bt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back pops the host activity's fragment back stack, returning to whatever screen
                // added this fragment.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
        loadingView = view.findViewById(R.id.search_result_progress_wheel);
        emptyView = view.findViewById(R.id.search_result_empty_image);
        emptyText = view.findViewById(R.id.search_result_empty_text);
        emptyButton = view.findViewById(R.id.search_result_empty_button);
        emptyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty-state button starts SearchActivity so the user can try another
                // keyword.
                getActivity().startActivity(new Intent(getActivity(), SearchActivity.class));
            }
        });
        snackbarAnchor = view.findViewById(R.id.search_result_snackbar_anchor);
        contentBackground = view.findViewById(R.id.searchResultRootLayout);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_search_result);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        contentItems = new ArrayList<>();
        adapter = new ContentListAdapter2(getActivity(), contentItems);
        recyclerView.setAdapter(adapter);

        // Reset so that a recreated view asks for the first page of results again rather than
        // continuing from an old cursor.
        lastId = "0";
        requestPage(new ContentResponseListener2(this), new ContentErrorListener2(this));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The same gate as the latest list: a downward scroll, the bottom reached, and no
                // request pending.
                if (dy > 0 && !recyclerView.canScrollVertically(1) && loaded) {
                    requestPage(new SearchResultListener(ContentFragment2.this),
                            new SearchErrorListener(ContentFragment2.this));
                }
            }
        });
        return view;
    }

    /** Asks for the results after lastId; no other request starts until a listener answers. */
    public void requestPage(Response.Listener listener, Response.ErrorListener errorListener) {
        loaded = false;
        loadingView.setVisibility(View.VISIBLE);
        // Uri.encode percent-encodes the keyword, so "rock band" goes out as "keyword=rock%20band"
        // and a character such as & cannot split the query; lastId is appended as it is.
        String url = ApiUrls.contentDescription + "?keyword=" + Uri.encode(keyword) + "&last_id=" + lastId
                + "&limit=40&api_key=YOUR_API_KEY";
        AppController.getInstance().addToRequestQueue(new JsonArrayRequest(Request.Method.GET, url, null, listener, errorListener));
    }
}
