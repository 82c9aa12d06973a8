/*
 * Volley success callback that parses a JSON array of content objects into ContentItem2 entries
 * and appends each to the ContentFragment2 list, calling into its adapter once per item. While
 * parsing it keeps the content_id of the most recent entry in the fragment's lastId. After the
 * loop it sets the content background colour and hides the loading view.
 */
package app.brametia.ui;

import android.view.View;

import com.android.volley.Response;
import com.syrevik.brametia.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.brametia.model.ContentItem2;

public class ContentResponseListener2 implements Response.Listener {

  public final ContentFragment2 fragment;

  public ContentResponseListener2(ContentFragment2 fragment) {
    this.fragment = fragment;
  }

  @Override public void onResponse(Object response) {

    JSONArray jsonArray = (JSONArray) response;
    // Set before parsing, so the fragment counts as loaded even when the array is empty.
    fragment.loaded = true;
    jsonArray.length();

    for (int i = 0; i < jsonArray.length(); i++) {
      ContentItem2 contentItem = new ContentItem2();
      try {
        JSONObject jsonObject = jsonArray.getJSONObject(i);
        // Overwritten for each entry, so ids 7, 8, 9 leave lastId at 9; an entry with no
        // content_id throws here and leaves the previous value.
        fragment.lastId = jsonObject.getString("content_id");
        contentItem.contentId = jsonObject.getString("content_id");
        contentItem.contentTitle = jsonObject.getString("content_title");
        contentItem.contentImage = jsonObject.getString("content_image");
        contentItem.publishDate = jsonObject.getString("content_publish_date");
        contentItem.categoryId = jsonObject.getString("content_category_id");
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
      // Added even after a JSONException, with only the fields read before the exception filled
      // in.
      fragment.contentItems.add(contentItem);
      fragment.adapter.a_5.a();
    }
    // Set after the loop, so an empty array sets the background and hides the loading view too.
    fragment.contentBackground.setBackgroundColor(fragment.r().getColor(R.color.colorBG2));
    fragment.loadingView.setVisibility(View.GONE);
  }
}
