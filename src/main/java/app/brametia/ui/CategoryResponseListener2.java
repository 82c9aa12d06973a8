/*
 * Volley success callback that turns a JSON array of category objects into CategoryItem entries,
 * appends them to the HomeFragment2 category list, installs a new GenreAdapter over that list and
 * hides the loading view.
 */
package app.brametia.ui;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.syrevik.brametia.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.home.list.GenreAdapter;
import app.brametia.model.CategoryItem;

public class CategoryResponseListener2 implements Response.Listener {

  public final HomeFragment2 fragment;

  public CategoryResponseListener2(HomeFragment2 fragment) {
    this.fragment = fragment;
  }

  @Override public void onResponse(Object response) {

    JSONArray jsonArray = (JSONArray) response;
    // An empty array shows a short toast, but the code still runs on, so a fresh adapter is still
    // set and the loading view hidden.
    if (jsonArray.length() == 0) {
      Toast.makeText(fragment.g(), R.string.txt_no_result, Toast.LENGTH_SHORT).show();
    }

    for (int i = 0; i < jsonArray.length(); i++) {
      CategoryItem categoryItem = new CategoryItem();
      try {
        JSONObject jsonObject = jsonArray.getJSONObject(i);
        categoryItem.id = jsonObject.getString("category_id");
        categoryItem.categoryImage = jsonObject.getString("category_image");
        categoryItem.title = jsonObject.getString("category_title");
      } catch (JSONException e) {
        e.printStackTrace();
      }

      // Added even after a JSONException, so a bad entry appears with only the fields read before
      // the failure; items are appended, so categories from earlier responses stay.
      fragment.categories.add(categoryItem);
    }

    fragment.categoryAdapter = new GenreAdapter(fragment.g(), fragment.categories);
    fragment.categoryList.setAdapter(fragment.categoryAdapter);

    fragment.loadingView.setVisibility(View.GONE);
  }
}
