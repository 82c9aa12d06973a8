/*
 * Builds an About screen: the view-building a(...) inflates the layout, styles the title, creates
 * a Snackbar with a retry action when no network is available, and fills a RecyclerView with
 * eleven fixed label and value rows. D() attaches click listeners to menuButton and searchButton,
 * fields that only a(...) assigns, so a(...) must have run before D() or those calls throw
 * NullPointerException. The aboutItems list is owned by the fragment, handed to AboutAdapter
 * before any row is added, and filled afterwards. The menu click goes through the mainActivity
 * field, which a(...) also sets.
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

import app.home.list.AboutAdapter;
import app.brametia.model.AboutItem;

import com.google.android.material.snackbar.Snackbar;
import com.syrevik.brametia.R;
import com.syrevik.brametia.activities.MainActivity;
import com.syrevik.brametia.activities.SearchActivity;
import com.syrevik.brametia.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class AboutFragment extends Fragment {

    // Variables
    public MainActivity mainActivity;
    public TextView titleView;
    public ImageView menuButton, searchButton;
    public RecyclerView recyclerView;
    public AboutAdapter adapter;
    /**
     * Created once per fragment instance and cleared at the start of each view build, so building
     * the view again does not repeat the eleven rows.
     */
    public List<AboutItem> aboutItems = new ArrayList<>();
    /**
     * Parent view for the offline Snackbar; assigned just before the network check that uses it.
     */
    public RelativeLayout coordinatorLayout;

    @Override
    public void D() {
        E = true;
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainActivity.openMenu();
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search button only opens SearchActivity; no query or extra is passed in the
                // Intent.
                Intent i = new Intent(g(), SearchActivity.class);
                g().startActivity(i);
            }
        });
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /* Call fragment layout */
        View root = inflater.inflate(R.layout.fragment_about, container, false);

        // Throws ClassCastException unless g() returns a MainActivity; the menu listener set in
        // D() calls openMenu() through this field.
        mainActivity = (MainActivity) g();

        CardView searchBar = root.findViewById(R.id.search_bar);
        menuButton = root.findViewById(R.id.bt_menu);
        titleView = root.findViewById(R.id.page_title_tv);
        titleView.setTypeface(ResourcesCompat.getFont(k(), R.font.amazon));
        titleView.setText(R.string.nav_about_app);
        searchButton = root.findViewById(R.id.search_iv);

        LinearLayout searchRootLayout = root.findViewById(R.id.search_root_layout);

        // Cleared before the adapter is built and the rows are added, so the list always ends with
        // exactly eleven entries.
        aboutItems.clear();
        coordinatorLayout = root.findViewById(R.id.aboutCoordinatorLayout);
        // The network state is checked once per view build. The rows below are added either way,
        // because every row comes from string resource ids and literals, not from a request.
        if (!AppUtils.isNetworkAvailable(g())) {
            final Snackbar snackbar = Snackbar.a(coordinatorLayout, R.string.txt_no_internet, Snackbar.LENGTH_LONG);
            snackbar.a(R.string.txt_retry, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The retry action does not repeat the network check; it pops the top entry
                    // off the back stack of g()'s support fragment manager.
                    g().getSupportFragmentManager().popBackStack();
                }
            });
            // The action text colour comes from colorYellow; h() is called only after the action
            // and colour are set.
            snackbar.c(r().getColor(R.color.colorYellow));
            snackbar.h();
        }

        recyclerView = root.findViewById(R.id.rvAbout);
        // The adapter is created before any row exists, so at this point it is built over an empty
        // list.
        adapter = new AboutAdapter(g(), aboutItems);
        recyclerView.setLayoutManager(new LinearLayoutManager(g()));
        recyclerView.setAdapter(adapter);

        // Every row passes an empty string as its first argument; the label and value both come
        // from string resources.
        aboutItems.add(new AboutItem("", a(R.string.about_app_name), a(R.string.app_name)));
        // The version row is the only one whose value joins resource text with a literal,
        // separated by a single space.
        aboutItems.add(new AboutItem("", a(R.string.about_app_version), a(R.string.sub_about_app_version) + " 1.8.31"));
        aboutItems.add(new AboutItem("", a(R.string.about_app_email), a(R.string.sub_about_app_email)));
        aboutItems.add(new AboutItem("", a(R.string.about_app_website), a(R.string.sub_about_app_website)));
        aboutItems.add(new AboutItem("", a(R.string.about_us), a(R.string.sub_about_us)));
        aboutItems.add(new AboutItem("", a(R.string.about_app_terms), a(R.string.sub_about_app_terms)));
        aboutItems.add(new AboutItem("", a(R.string.about_app_privacy_policy), a(R.string.sub_about_app_privacy_policy)));
        aboutItems.add(new AboutItem("", a(R.string.about_app_gdpr_law), a(R.string.sub_about_app_gdpr_law)));
        aboutItems.add(new AboutItem("", a(R.string.about_app_copyright), a(R.string.sub_about_app_copyright)));
        aboutItems.add(new AboutItem("", a(R.string.about_app_developer), a(R.string.sub_about_app_developer)));
        // The final row's value is a hard-coded English literal rather than a resource string.
        aboutItems.add(new AboutItem("", a(R.string.nav_share_app), "Share this app"));

        adapter.a_5.a();

        return root;
    }
}
