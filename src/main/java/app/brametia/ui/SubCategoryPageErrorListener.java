/*
 * Handles a failed next-page request of a SubCategoryFragment: it passes the progress wheel,
 * View.GONE and the error to ListHelpers.setVisibilityAndLog, reopens paging so a later bottom
 * scroll retries with the same lastId, shows a no-more-result Snackbar, and sets the empty text
 * while keeping it hidden.
 */
package app.brametia.ui;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.syrevik.brametia.R;
import com.syrevik.brametia.utils.ListHelpers;

public class SubCategoryPageErrorListener implements Response.ErrorListener {
    public final SubCategoryFragment fragment;

    public SubCategoryPageErrorListener(SubCategoryFragment subCategoryFragment) {
        this.fragment = subCategoryFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ListHelpers.setVisibilityAndLog(this.fragment.progressWheel, View.GONE, error, "", "Acme Volley Error: ");
        this.fragment.canLoadMore = true;
        Snackbar.make(this.fragment.rootLayout, R.string.txt_no_more_result, Snackbar.LENGTH_LONG).show();
        this.fragment.emptyText.setText(R.string.txt_no_result);
        this.fragment.emptyText.setVisibility(View.GONE);
    }
}
