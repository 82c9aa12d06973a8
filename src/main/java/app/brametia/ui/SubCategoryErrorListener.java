/*
 * Handles a failed first-page request of a SubCategoryFragment: it passes the progress wheel,
 * View.GONE and the error to ListHelpers.setVisibilityAndLog, shows the no-result text only when
 * showNoResult is set, and reopens paging.
 */
package app.brametia.ui;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syrevik.brametia.R;
import com.syrevik.brametia.utils.ListHelpers;

public class SubCategoryErrorListener implements Response.ErrorListener {
    public final SubCategoryFragment fragment;

    public SubCategoryErrorListener(SubCategoryFragment subCategoryFragment) {
        this.fragment = subCategoryFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ListHelpers.setVisibilityAndLog(this.fragment.progressWheel, View.GONE, error, "", "Acme Volley Error: ");
        if (this.fragment.showNoResult) {
            this.fragment.emptyText.setText(R.string.txt_no_result);
            this.fragment.emptyText.setVisibility(View.VISIBLE);
        }
        // Needed because onCreateView clears canLoadMore before the first request; without this
        // the bottom-scroll listener would never send a page request.
        this.fragment.canLoadMore = true;
    }
}
