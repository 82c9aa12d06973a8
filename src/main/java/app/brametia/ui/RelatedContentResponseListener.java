/*
 * Volley success callback for the related content of a HomeFragment2: it parses a JSON array into
 * ContentItem2 entries using the same keys as ContentResponseListener2 except content_category_id,
 * appends them to relatedItems, then installs a new ContentAdapter and hides the loading view.
 */
package app.brametia.ui;

import android.view.View;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.home.list.ContentAdapter;
import app.brametia.model.ContentItem2;

public class RelatedContentResponseListener implements Response.Listener {

  public final HomeFragment2 fragment;

  public RelatedContentResponseListener(HomeFragment2 fragment) {
    this.fragment = fragment;
  }

  @Override public void onResponse(Object response) {

    JSONArray jsonArray = (JSONArray) response;
    jsonArray.length();

    for (int i = 0; i < jsonArray.length(); i++) {
      ContentItem2 contentItem = new ContentItem2();
      try {
        JSONObject jsonObject = jsonArray.getJSONObject(i);
        contentItem.contentId = jsonObject.getString("content_id");
        contentItem.contentTitle = jsonObject.getString("content_title");
        contentItem.contentImage = jsonObject.getString("content_image");
        contentItem.publishDate = jsonObject.getString("content_publish_date");
        contentItem.categoryTitle = jsonObject.getString("category_title");
        contentItem.contentDuration = jsonObject.getString("content_duration");
        contentItem.contentViewed = jsonObject.getString("content_viewed");
        contentItem.contentUrl = jsonObject.getString("content_url");
        contentItem.contentTypeTitle = jsonObject.getString("content_type_title");
        contentItem.contentTypeId = jsonObject.getString("content_type_id");
        contentItem.userRoleId = jsonObject.getString("content_user_role_id");
        contentItem.orientation = jsonObject.getString("content_orientation");
        contentItem.userRoleTitle = jsonObject.getString("user_role_title");
      } catch (JSONException e) {
        e.printStackTrace();
      }

      // Appended even after a JSONException, so a bad entry keeps only the fields read before the
      // failure; items from earlier responses stay in the list.
      fragment.relatedItems.add(contentItem);
    }

    // A new adapter is built on each response over the whole accumulated list, and an empty array
    // still sets one and hides the loading view.
    fragment.relatedAdapter = new ContentAdapter(fragment.g(), fragment.relatedItems);
    fragment.relatedRecycler.setAdapter(fragment.relatedAdapter);

    fragment.loadingView.setVisibility(View.GONE);
  }
}
