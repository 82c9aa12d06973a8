/*
 * Volley error callback for the content request of a ContentFragment2: it hands the loading view
 * and error to a shared helper, shows the empty view, its text and its button, marks the fragment
 * loaded and raises a long snackbar.
 */
package app.brametia.ui;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.syrevik.brametia.R;
import com.syrevik.brametia.utils.ListHelpers;

public class ContentErrorListener2 implements Response.ErrorListener {

  public final ContentFragment2 fragment;

  public ContentErrorListener2(ContentFragment2 fragment) {
    this.fragment = fragment;
  }

  @Override public void onErrorResponse(VolleyError error) {
    String errorTag = "Acme Volley Error: ";
    ListHelpers.setVisibilityAndLog(fragment.loadingView, View.GONE, error, "", errorTag);
    fragment.emptyView.setVisibility(View.VISIBLE);
    fragment.emptyText.setVisibility(View.VISIBLE);
    fragment.emptyButton.setVisibility(View.VISIBLE);
    // Marked loaded on failure too, matching the success path.
    fragment.loaded = true;
    Snackbar.make(fragment.snackbarAnchor, R.string.txt_no_result, Snackbar.LENGTH_LONG).h();
  }
}
