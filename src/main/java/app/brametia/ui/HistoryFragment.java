/*
 * Shows the viewing history kept in a local SQLite table. onCreateView opens or creates the
 * database and makes sure the table exists. It then loads at most 50 rows, newest first, into
 * ContentItem objects and hands them to a ContentListAdapter in a vertical RecyclerView. The same
 * database handle stays in a field so the delete dialog can later empty the table and notify
 * MainActivity through onHistoryCleared. A scroll listener adds up vertical movement and calls
 * animateSearchBar to slide the search bar out or back in. D wires the menu and delete buttons
 * using views that onCreateView assigns, so it needs to run after that method.
 */
package app.brametia.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.syrevik.brametia.R;
import com.syrevik.brametia.activities.MainActivity;
import com.syrevik.brametia.activities.SearchActivity;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.syrevik.brametia.utils.AppUtils;
import com.syrevik.brametia.utils.ListHelpers;

import app.home.list.ContentListAdapter;
import app.brametia.model.ContentItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 보기 기록 화면 (로컬 DB에 저장된 최근 컨텐츠 목록)
 */
public class HistoryFragment extends Fragment {

    public TextView titleText;
    public RecyclerView recyclerView;
    public RecyclerView.Adapter adapter;
    public List<ContentItem> contentItems;
    /**
     * Opened in onCreateView and reused later by the delete button inside the dialog.
     */
    public SQLiteDatabase database;
    public ImageView menuButton,deleteButton,searchButton;
    /**
     * Running total of dy in the direction that would flip the bar's state; it is reset to 0 each
     * time the bar toggles.
     */
    public int scrollDistance = 0;
    public LinearLayout searchRootLayout;
    /**
     * The state the scroll listener has asked for; it is flipped at the same moment
     * animateSearchBar is called.
     */
    public boolean searchBarVisible = true;
    /**
     * The state animateSearchBar has actually applied; it lets that method ignore a request for
     * the state already in place.
     */
    public boolean searchBarHidden = false;
    public TextView noItemText;
    public RelativeLayout noImageLayout;
    public RecyclerView.LayoutManager layoutManager;
    public MainActivity mainActivity;
    public RelativeLayout categoryCoordinatorLayout;

    @Override
    public void D() {
        // Sets E and attaches the menu and delete click handlers; menuButton and deleteButton are
        // only assigned in onCreateView, so calling this earlier would throw NullPointerException.
        E = true;
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainActivity.openMenu();
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDeleteClicked(HistoryFragment.this);
            }
        });
    }

    /**
     * A static entry point so the anonymous listener in D can open the dialog for this fragment.
     */
    public static void onDeleteClicked(HistoryFragment fragment) {
        fragment.showDeleteDialog();
    }

    public final void showDeleteDialog() {
        // A new Dialog is built from the dialog_warning layout on every click, so no dialog state
        // carries over between clicks.
        final Dialog dialog = new Dialog(g());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_warning);
        dialog.setCancelable(true);
        // Copies the window's current attributes and changes only the width and height, which
        // become WRAP_CONTENT.
        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        AppCompatButton buttonDelete = (AppCompatButton)dialog.findViewById(R.id.bt_delete);
        buttonDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing "1" as the where clause matches every row, so the whole history table is
                // emptied rather than a single entry.
                database.delete("GamestationKusuka", "1", null);
                mainActivity.onHistoryCleared();
                dialog.dismiss();
            }
        });
        AppCompatButton buttonClose = (AppCompatButton)dialog.findViewById(R.id.bt_close);
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
        // The wrap-content size in lp is applied after show(), on the dialog's window that is now
        // displayed.
        dialog.getWindow().setAttributes(lp);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        View root = inflater.inflate(R.layout.fragment_history, container, false);

        categoryCoordinatorLayout = root.findViewById(R.id.categoryCoordinatorLayout);
        // With no network, a long snackbar is shown, but the history below is still read from the
        // local database.
        if (!AppUtils.isNetworkAvailable(g())) {

            Snackbar snackbar = Snackbar.make(categoryCoordinatorLayout, R.string.txt_no_internet, Snackbar.LENGTH_LONG);
            snackbar.setAction(R.string.txt_retry, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry pops the back stack of g()'s fragment manager instead of reloading
                    // this list.
                    g().getSupportFragmentManager().popBackStack();
                }
            });
            snackbar.c(r().getColor(R.color.colorYellow));
            snackbar.h();
        }

        // Casts g() to MainActivity; if it is any other type, this line throws ClassCastException.
        mainActivity = ((MainActivity) g());
        CardView appBar = root.findViewById(R.id.search_bar);
        menuButton = root.findViewById(R.id.bt_menu);
        titleText = root.findViewById(R.id.page_title_tv);
        titleText.setTypeface(ResourcesCompat.getFont(k(),R.font.amazon));
        titleText.setText(R.string.nav_history);
        deleteButton =  root.findViewById(R.id.delete_iv);

        searchButton =  root.findViewById(R.id.search_iv);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(g(), SearchActivity.class);
                g().startActivity(i);
            }
        });
        searchRootLayout = (LinearLayout) root.findViewById(R.id.search_root_layout);
        ProgressWheel progressWheel = (ProgressWheel) root.findViewById(R.id.category_progress_wheel);
        noItemText = (TextView) root.findViewById(R.id.no_item);
        noImageLayout = (RelativeLayout) root.findViewById(R.id.rl_no_img);
        noItemText.setTypeface(ResourcesCompat.getFont(g(), R.font.amazon));
        recyclerView = root.findViewById(R.id.recycleViewCategory);
        recyclerView.a(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The threshold is checked before the current dy is added. For example, dy values
                // of 8, 8 and 8 bring the total to 24. The bar then hides on the next callback,
                // and the total is reset to 0.
                if (scrollDistance > 20 && searchBarVisible) {
                    animateSearchBar(HistoryFragment.this, true);
                    searchBarVisible = false;
                    scrollDistance = 0;
                } else if (scrollDistance < -20 && !searchBarVisible) {
                    animateSearchBar(HistoryFragment.this, false);
                    searchBarVisible = true;
                    scrollDistance = 0;
                }

                // Only movement against the current state is added, so scrolling further in the
                // direction already applied never builds toward a toggle.
                if ((searchBarVisible && dy > 0) || (!searchBarVisible && dy < 0)) {
                    scrollDistance += dy;
                }
            }
        });
        contentItems = new ArrayList<>();
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(g());
        recyclerView.setLayoutManager(layoutManager);
        database = g().openOrCreateDatabase("GAMESTATION_KUSUKA", Context.MODE_PRIVATE, null);
        // The column order here has to match the fixed indices read in the loop below.
        database.execSQL("CREATE TABLE IF NOT EXISTS GamestationKusuka(contentId INTEGER(100) PRIMARY KEY, contentTitle VARCHAR(255) NOT NULL, categoryTitle VARCHAR(255) NOT NULL, categoryId VARCHAR(255) NOT NULL, contentImage TEXT NOT NULL, contentUrl TEXT NOT NULL, contentDuration VARCHAR(255) NOT NULL, contentViewed VARCHAR(255) NOT NULL, contentPublishDate VARCHAR(255) NOT NULL, contentTypeTitle VARCHAR(255) NOT NULL, contentTypeId VARCHAR(255) NOT NULL, contentUserRoleId VARCHAR(255) NOT NULL, contentOrientation VARCHAR(255) NOT NULL, createdDate DATE);");
        // Sorts by createdDate, newest first, and keeps at most 50 rows.
        Cursor cursor = database.rawQuery("SELECT * FROM GamestationKusuka ORDER BY createdDate DESC LIMIT " + 50 + "", null);
        contentItems.clear();
        while (cursor.moveToNext()) {
            // Each value is read by position, so reordering the table's columns would silently
            // shift every field; contentId is stored as INTEGER but read with getString.
            String contentId = cursor.getString(0);
            String contentTitle = cursor.getString(1);
            String categoryTitle = cursor.getString(2);
            String categoryId = cursor.getString(3);
            String contentImage = cursor.getString(4);
            String contentUrl = cursor.getString(5);
            String contentDuration = cursor.getString(6);
            String contentViewed = cursor.getString(7);
            String contentPublishDate = cursor.getString(8);
            String contentTypeTitle = cursor.getString(9);
            String contentTypeId = cursor.getString(10);
            String contentUserRoleId = cursor.getString(11);
            String contentOrientation = cursor.getString(12);
            String createdDate = cursor.getString(13);

            contentItems.add(new ContentItem(contentId, contentTitle, categoryTitle, categoryId, contentImage, contentUrl, contentDuration, contentViewed, contentPublishDate, contentTypeTitle, contentTypeId, contentUserRoleId, contentOrientation, createdDate));
        }
        cursor.close();
        adapter = new ContentListAdapter(g(), contentItems);
        recyclerView.setAdapter(adapter);
        // For an empty history, the delete button is hidden and the empty-state layout is shown;
        // for a non-empty history, only the empty-state layout is hidden.
        if (contentItems.size() == 0) {
            deleteButton.setVisibility(View.INVISIBLE);
            noImageLayout.setVisibility(View.VISIBLE);
        } else {
            noImageLayout.setVisibility(View.GONE);
        }
        return root;
    }

    public static void animateSearchBar(HistoryFragment fragment, boolean hide) {
        // Returns early when the requested state is already applied, so repeated calls start no
        // new animation.
        if (fragment.searchBarHidden && hide || !fragment.searchBarHidden && !hide)
            return;

        fragment.searchBarHidden = hide;
        // Hiding moves the bar up by twice its height; a 60-pixel bar goes to translationY -120,
        // and showing moves it back to 0.
        int moveY = hide ? -(2 * fragment.searchRootLayout.getHeight()) : 0;
        ListHelpers.startAnimation(fragment.searchRootLayout.animate()
                .translationY(moveY), 100L, 300L);
    }
}
