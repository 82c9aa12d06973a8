/*
 * Turns the category JSON array into CategoryItem objects appended to CategoryFragment.categories,
 * then sets a new CategoryAdapter over that list on the RecyclerView and hides the progress wheel.
 */
package app.brametia.ui;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.syrevik.brametia.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.home.list.CategoryAdapter;
import app.brametia.model.CategoryItem;

public class CategoryResponseListener implements Response.Listener {
    public final CategoryFragment categoryFragment;

    public CategoryResponseListener(CategoryFragment categoryFragment) {
        this.categoryFragment = categoryFragment;
    }

    @Override
    public void onResponse(Object response) {
        int noOfGames = ((JSONArray) response).length();

        // An empty array shows the no-result toast but still falls through to set an empty adapter
        // and hide the wheel.
        if (noOfGames == 0) {
            Toast.makeText(this.categoryFragment.g(), R.string.txt_no_result, Toast.LENGTH_SHORT).show();
        }

        for (int i = 0; i < noOfGames; i++) {
            JSONObject jsonCategory;
            CategoryItem category = new CategoryItem();
            // If a key is missing the reads stop there, yet the item is still added with the
            // fields read before the failure; the later fields are not set by this loop.
            try {
                jsonCategory = ((JSONArray) response).getJSONObject(i);
                category.id = jsonCategory.getString("category_id");
                category.categoryImage = jsonCategory.getString("category_image");
                category.title = jsonCategory.getString("category_title");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            categoryFragment.categories.add(category);
        }
        // A fresh adapter is built for each response instead of notifying an existing one.
        categoryFragment.adapter = new CategoryAdapter(categoryFragment.g(), categoryFragment.categories);
        categoryFragment.recyclerView.setAdapter(categoryFragment.adapter);
        categoryFragment.progressWheel.setVisibility(View.GONE);
    }
}
