/*
 * Shows a paged, vertical list of the newest content and loads more as the user scrolls down.
 * onCreateView wires the title, the menu and search buttons, gives ContentListAdapter2 an empty
 * item list, then asks for the first page. requestPage and the scroll listener share the loaded
 * flag and the lastContentId cursor: requestPage clears loaded and shows the spinner, and the
 * listeners it is handed update the list, the cursor and the flag.
 */
package app.brametia.ui;

import android.content.Intent;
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
import com.syrevik.brametia.activities.MainActivity;
import com.syrevik.brametia.activities.SearchActivity;
import com.syrevik.brametia.utils.AppController;

import java.util.ArrayList;
import java.util.List;

import app.brametia.model.ContentItem2;
import app.home.list.ContentListAdapter2;
import app.ui.content.ApiUrls;

/**
 * The "Latest" screen: the newest content, 40 items a page. The first page comes through
 * ContentResponseListener / ContentErrorListener; scrolling to the end of the list asks for the
 * items after lastContentId through ContentPageResponseListener / NoMoreResultErrorListener, one
 * request at a time.
 */
public class ContentFragment extends Fragment {
    /**
     * The error and snackbar views are fields so that listeners holding this fragment can show or
     * hide them; the fragment itself only looks them up.
     */
    public View loadingView;
    public View errorView;
    public View errorImage;
    public View errorTitle;
    public View errorMessage;
    public View snackbarAnchor;
    public List<ContentItem2> contentItems;
    public RecyclerView.Adapter adapter;
    /** Paging cursor: "0" for the first page, then the last content_id the listeners read. */
    public String lastContentId = "0";
    /** False while a request is in flight; every listener sets it back. */
    public boolean loaded = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_content, container, false);
        TextView titleText = (TextView) view.findViewById(R.id.page_title_tv);
        titleText.setTypeface(ResourcesCompat.getFont(getActivity(), R.font.amazon));
        titleText.setText(R.string.txt_latest_title);
        // The menu button casts the host activity to MainActivity, so hosting this fragment in any
        // other activity makes the tap throw ClassCastException.
        view.findViewById(R.id.bt_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).openMenu();
            }
        });
        view.findViewById(R.id.search_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), SearchActivity.class));
            }
        });
        loadingView = view.findViewById(R.id.latest_progress_wheel);
        errorView = view.findViewById(R.id.latest_error_view);
        errorImage = view.findViewById(R.id.latest_error_image);
        errorTitle = view.findViewById(R.id.latest_error_title);
        errorMessage = view.findViewById(R.id.latest_error_message);
        snackbarAnchor = view.findViewById(R.id.latest_snackbar_anchor);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_latest_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        contentItems = new ArrayList<>();
        adapter = new ContentListAdapter2(getActivity(), contentItems);
        recyclerView.setAdapter(adapter);

        // The fragment object, and with it this cursor, can outlive its view, so a recreated view
        // starts again from the first page instead of continuing from an old cursor.
        lastContentId = "0";
        requestPage(new ContentResponseListener(this), new ContentErrorListener(this));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy > 0 means a downward scroll, canScrollVertically(1) being false means the
                // bottom is reached, and loaded means no request is pending; because loaded starts
                // false and requestPage clears it, scrolling cannot stack a second request while
                // the first page is loading.
                if (dy > 0 && !recyclerView.canScrollVertically(1) && loaded) {
                    requestPage(new ContentPageResponseListener(ContentFragment.this),
                            new NoMoreResultErrorListener(ContentFragment.this));
                }
            }
        });
        return view;
    }

    /** Asks for the page after lastContentId; no other request starts until a listener answers. */
    public void requestPage(Response.Listener listener, Response.ErrorListener errorListener) {
        loaded = false;
        loadingView.setVisibility(View.VISIBLE);
        // For the first page the URL is LATEST_CONTENT followed by "?last_id=0&limit=40" and the
        // api_key parameter; later pages swap in the cursor, which is appended unencoded and so
        // must be URL-safe text such as a numeric id.
        String url = ApiUrls.LATEST_CONTENT + "?last_id=" + lastContentId + "&limit=40&api_key=YOUR_API_KEY";
        AppController.getInstance().addToRequestQueue(new JsonArrayRequest(Request.Method.GET, url, null, listener, errorListener));
    }
}
