/*
 * Volley error callback for the category request of a HomeFragment2; it passes the fragment's
 * loading view, GONE, the error, an empty string and a fixed tag to a shared helper.
 */
package app.brametia.ui;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syrevik.brametia.utils.ListHelpers;

public class CategoryErrorListener2 implements Response.ErrorListener {

  public final HomeFragment2 fragment;

  public CategoryErrorListener2(HomeFragment2 fragment) {
    this.fragment = fragment;
  }

  @Override public void onErrorResponse(VolleyError error) {
    String errorTag = "Acme Volley Error: ";
    ListHelpers.setVisibilityAndLog(fragment.loadingView, View.GONE, error, "", errorTag);
  }
}
