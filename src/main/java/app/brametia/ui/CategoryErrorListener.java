/*
 * Handles a failed category download by hiding the fragment's progress wheel, logging the Volley
 * error at info level and showing the short no-result toast also used for an empty list.
 */
package app.brametia.ui;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syrevik.brametia.R;

public class CategoryErrorListener implements Response.ErrorListener {
    public final CategoryFragment categoryFragment;

    public CategoryErrorListener(CategoryFragment categoryFragment) {
        this.categoryFragment = categoryFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        categoryFragment.progressWheel.setVisibility(View.GONE);
        // Concatenating with an empty string turns a null error into the text null instead of
        // throwing.
        Log.i("Acme Volley Error: ", error+"");
        Toast.makeText(categoryFragment.g(), R.string.txt_no_result, Toast.LENGTH_SHORT).show();
    }
}
