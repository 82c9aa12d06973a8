/*
 * Builds the home page from six independent server requests: slider, category strip, featured
 * grid, and the latest, popular and related strips. onCreateView finds the views, gives the four
 * strips horizontal layouts, creates fresh empty lists, shows the loading wheel and queues all six
 * requests at once, so replies may arrive in any order. Each reply goes to its own listener pair,
 * and the fields are public so those listeners, which hold this fragment, can fill the lists and
 * attach adapters.
 */
package app.brametia.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.android.material.snackbar.Snackbar;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.syrevik.brametia.R;
import com.syrevik.brametia.utils.AppController;
import com.syrevik.brametia.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import app.brametia.model.CategoryItem;
import app.brametia.model.ContentItem2;
import app.brametia.model.SliderItem;
import app.home.list.ContentAdapter;
import app.home.list.GameGridAdapter;
import app.home.list.GenreAdapter;
import app.home.list.SliderAdapter;
import app.ui.content.ApiUrls;

/**
 * Home page in HomeFragment's container: slider, genre strip, games grid and the latest, popular
 * and related strips. Each part is filled by its own request and listener pair.
 */
public class HomeFragment2 extends Fragment {

    /**
     * Shown before the requests are queued; SliderResponseListener hides it when the slider reply
     * arrives.
     */
    public ProgressWheel loadingView;
    public ViewPager2 sliderPager;
    public List<SliderItem> sliderItems;
    public SliderAdapter sliderAdapter;
    public List<CategoryItem> categories;
    public GenreAdapter categoryAdapter;
    public RecyclerView categoryList;
    public List<ContentItem2> gridItems;
    public GameGridAdapter gridAdapter;
    public RecyclerView recyclerView;
    public List<ContentItem2> contentItems, popularItems, relatedItems;
    public ContentAdapter contentAdapter, popularAdapter, relatedAdapter;
    public RecyclerView contentRecycler, popularRecycler, relatedRecycler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_home2, container, false);

        // The network check stops nothing below: the views are found and all six requests are
        // queued whether or not it passes.
        if (!AppUtils.isNetworkAvailable(g())) {
            Snackbar snackbar = Snackbar.a(root, R.string.txt_no_internet, Snackbar.LENGTH_LONG);
            snackbar.a(R.string.txt_retry, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    g().getSupportFragmentManager().popBackStack();
                }
            });
            snackbar.c(r().getColor(R.color.colorYellow));
            snackbar.h();
        }

        loadingView = root.findViewById(R.id.home_loading_view);
        sliderPager = root.findViewById(R.id.home_slider);
        categoryList = root.findViewById(R.id.home_category_list);
        recyclerView = root.findViewById(R.id.home_grid);
        contentRecycler = root.findViewById(R.id.home_content_list);
        popularRecycler = root.findViewById(R.id.home_popular_list);
        relatedRecycler = root.findViewById(R.id.home_related_list);
        // The strips scroll sideways; the grid gets its layout from RecyclerResponseListener.
        for (RecyclerView strip : new RecyclerView[]{categoryList, contentRecycler, popularRecycler, relatedRecycler}) {
            strip.setLayoutManager(new LinearLayoutManager(g(), LinearLayoutManager.HORIZONTAL, false));
        }
        // The listeners only append, so every new view starts from empty lists.
        sliderItems = new ArrayList<>();
        categories = new ArrayList<>();
        gridItems = new ArrayList<>();
        contentItems = new ArrayList<>();
        popularItems = new ArrayList<>();
        relatedItems = new ArrayList<>();

        // Made visible before any request is queued so it covers the time while replies are
        // pending.
        loadingView.setVisibility(View.VISIBLE);
        // Each call pairs one endpoint with its own success and error listener; the four list
        // requests pass limit=10, while the slider and category requests pass no limit.
        request(ApiUrls.SLIDER_URL + "?api_key=QWERTY", new SliderResponseListener(this), new ScreenErrorListener(this));
        request(ApiUrls.CATEGORIES_URL + "?api_key=QWERTY", new CategoryResponseListener2(this), new CategoryErrorListener2(this));
        request(ApiUrls.FEATURED_CONTENT + "?limit=10&api_key=QWERTY", new RecyclerResponseListener(this), new RecyclerErrorListener(this));
        // last_id=0 asks for the first page of the latest list, the same cursor start that
        // ContentFragment uses for its 40-item pages.
        request(ApiUrls.LATEST_CONTENT + "?last_id=0&limit=10&api_key=QWERTY", new ContentListLoadListener(this), new ContentListErrorListener(this));
        request(ApiUrls.POPULAR_CONTENT + "?limit=10&api_key=QWERTY", new PopularListLoadListener(this), new PopularListErrorListener(this));
        request(ApiUrls.RELATED_CONTENT + "?limit=10&api_key=QWERTY", new RelatedListLoadListener(this), new RelatedListErrorListener(this));
        return root;
    }

    /* Queues a GET for a JSON array with its listener pair */
    public void request(String url, Response.Listener listener, Response.ErrorListener errorListener) {
        // Every section uses the same GET with a null request body; only the URL and the listener
        // pair decide what the reply fills.
        AppController.getInstance().addToRequestQueue(new JsonArrayRequest(Request.Method.GET, url, null, listener, errorListener));
    }
}
