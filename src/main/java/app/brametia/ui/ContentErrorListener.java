/*
 * Volley error callback for a ContentFragment. It logs the error while hiding the loading view,
 * then shows the error image, title, message and container, and sets loaded to true. loaded is
 * therefore set on failure as well as on success.
 */
package app.brametia.ui;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syrevik.brametia.utils.ListHelpers;

public class ContentErrorListener implements Response.ErrorListener {

    public final ContentFragment fragment;

    public ContentErrorListener(ContentFragment contentFragment) {
        this.fragment = contentFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ListHelpers.setVisibilityAndLog(fragment.loadingView, View.GONE, error, "", "Acme Volley Error: ");
        fragment.errorImage.setVisibility(View.VISIBLE);
        fragment.errorTitle.setVisibility(View.VISIBLE);
        fragment.errorMessage.setVisibility(View.VISIBLE);
        // Set before errorView is shown; all four error views end up visible.
        fragment.loaded = true;
        fragment.errorView.setVisibility(View.VISIBLE);
    }
}
