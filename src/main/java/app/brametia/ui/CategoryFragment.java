/*
 * Shows the category list. onCreateView inflates the layout, builds a vertical RecyclerView and
 * queues one GET for the category array, and CategoryResponseListener or CategoryErrorListener
 * handles the result through this fragment's public fields. A scroll listener slides the search
 * bar away after more than 20 px of downward scrolling and back after more than 20 px upward,
 * keeping its state in isSearchBarHidden, scrollDistance and isScrollingDown. D() wires the menu
 * and search buttons, which needs onCreateView to have set menuButton, searchButton and activity
 * first.
 */
package app.brametia.ui;

import android.content.Intent;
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
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.snackbar.Snackbar;
import com.syrevik.brametia.R;
import com.syrevik.brametia.activities.MainActivity;
import com.syrevik.brametia.activities.SearchActivity;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.syrevik.brametia.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import app.ui.content.ApiUrls;
import app.brametia.model.CategoryItem;

public class CategoryFragment extends Fragment {
    public RelativeLayout layout;

    public RecyclerView recyclerView;
    public RecyclerView.n layoutManager;
    public RecyclerView.f_2 adapter;
    public List<CategoryItem> categories;
    public LinearLayout searchRootLayout;
    public ProgressWheel progressWheel;
    public MainActivity activity;

    public RequestQueue requestQueue;

    public ImageView menuButton;
    public TextView titleView;

    public ImageView searchButton;

    /**
     * Records where the search bar was last sent; toggleSearchBar compares against it so an
     * animation starts only when the state changes.
     */
    public boolean isSearchBarHidden = false;

    /**
     * Sums dy in the awaited direction since the last toggle; isScrollingDown true means a hide is
     * awaited, false means a show.
     */
    public int scrollDistance = 0;
    public boolean isScrollingDown = true;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootContent = inflater.inflate(R.layout.fragment_category, container, false);

        layout = rootContent.findViewById(R.id.categoryCoordinatorLayout);

        // The offline check only warns; setup and the request below still run, so the error
        // listener reports the failure as well. The retry action pops the support fragment back
        // stack.
        if (!AppUtils.isNetworkAvailable(g())) {
            Snackbar snackbar = Snackbar.a(layout, R.string.txt_no_internet, Snackbar.LENGTH_LONG);
            snackbar.a(R.string.txt_retry, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    g().getSupportFragmentManager().popBackStack();
                }
            });
            snackbar.c(r().getColor(R.color.colorYellow));
            snackbar.h();
        }

        activity = (MainActivity) g();
        CardView searchBarLayout = rootContent.findViewById(R.id.search_bar);
        menuButton = rootContent.findViewById(R.id.bt_menu);
        titleView = rootContent.findViewById(R.id.page_title_tv);
        titleView.setTypeface(ResourcesCompat.getFont(k(), R.font.amazon));
        titleView.setText(R.string.nav_category);
        searchButton = rootContent.findViewById(R.id.search_iv);
        searchRootLayout = rootContent.findViewById(R.id.search_root_layout);
        progressWheel = rootContent.findViewById(R.id.category_progress_wheel);
        requestQueue = Volley.newRequestQueue(g());
        recyclerView = rootContent.findViewById(R.id.recycleViewCategory);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(g());
        recyclerView.setLayoutManager(layoutManager);
        // Recreated with each view, so the response listener's appends start from an empty list.
        categories = new ArrayList<>();

        progressWheel.setVisibility(View.VISIBLE);
        String url = ApiUrls.CATEGORIES_URL + "?api_key=" + "QWERTY";
        Request<?> jsonArrayRequest = new JsonArrayRequest(
                Request.Method.GET,
                url,
                null,
                new CategoryResponseListener(this),
                new CategoryErrorListener(this)
        );
        // 25000 ms timeout, 2 retries, backoff 1: Volley adds timeout times backoff on each retry,
        // so the attempts wait 25, 50 and 100 s before the error listener runs.
        jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(25000, 2, 1f));

        requestQueue.add(jsonArrayRequest);
        // hide the search bar while scrolling down, show it again while scrolling up
        recyclerView.a(new RecyclerView.s() {
            @Override
            public void a(RecyclerView recyclerView, int dx, int dy) {
                // The check runs before this event's dy is added, so a crossing acts one event
                // later: dy 15 then 10 gives 25, and the bar hides on the third event. Resetting
                // to 0 starts the opposite direction from scratch.
                if (scrollDistance > 20 && isScrollingDown) {
                    toggleSearchBar(CategoryFragment.this, true);
                    isScrollingDown = false;
                    scrollDistance = 0;
                }
                else if (scrollDistance < -20 && !isScrollingDown) {
                    toggleSearchBar(CategoryFragment.this, false);
                    isScrollingDown = true;
                    scrollDistance = 0;
                }

                // Only movement in the awaited direction counts, so while a hide is awaited a
                // small upward scroll is ignored rather than subtracted.
                if ((isScrollingDown && dy > 0) || (!isScrollingDown && dy < 0)) {
                    scrollDistance += dy;
                }
            }
        });
        return rootContent;
    }

    @Override
    public void D() {
        E = true;
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.openMenu();
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent searchIntent = new Intent(g(), SearchActivity.class);
                g().startActivity(searchIntent);
            }
        });
    }

    /**
     * The condition equals isSearchBarHidden != hide, so repeating the current state does nothing.
     * Hiding moves the bar up by twice its measured height (56 px gives -112 px) and showing
     * returns it to 0, each after 100 ms over 300 ms.
     */
    public static void toggleSearchBar(CategoryFragment fragment, boolean hide) {
        if ((!fragment.isSearchBarHidden || !hide) && (fragment.isSearchBarHidden || hide)) {
            fragment.isSearchBarHidden = hide;
            int yTranslation = hide ? -fragment.searchRootLayout.getHeight() * 2 : 0;
            fragment.searchRootLayout.animate().translationY(yTranslation).setStartDelay(100).setDuration(300).start();
        }
    }
}
