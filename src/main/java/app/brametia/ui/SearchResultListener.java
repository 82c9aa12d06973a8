/*
 * Appends one page of search results to a ContentFragment2. It marks the fragment loaded, then for
 * each array element records its content_id in lastId, parses the fields into a ContentItem2, adds
 * it to contentItems and notifies the adapter. Finally it sets the result background colour and
 * hides the loading view.
 */
package app.brametia.ui;

import android.view.View;

import com.android.volley.Response;
import com.syrevik.brametia.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.brametia.model.ContentItem2;

public class SearchResultListener implements Response.Listener {
    public final ContentFragment2 fragment;

    public SearchResultListener(ContentFragment2 contentFragment2) {
        this.fragment = contentFragment2;
    }

    @Override
    public void onResponse(Object response) {
        JSONArray jsonArray = (JSONArray) response;
        // Set before parsing, so the fragment counts as loaded even when the array is empty or an
        // element fails to parse.
        this.fragment.loaded = true;
        //noinspection unused
        int length = jsonArray.length();
        for (int i = 0; i < jsonArray.length(); ++i) {
            ContentItem2 item = new ContentItem2();
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // Read before the other keys, so lastId advances even if a later key is missing;
                // after the loop it holds the last id read, so ids 7, 8, 9 leave lastId at 9.
                this.fragment.lastId = jsonObject.getString("content_id");
                item.contentId = jsonObject.getString("content_id");
                item.contentTitle = jsonObject.getString("content_title");
                item.contentImage = jsonObject.getString("content_image");
                item.publishDate = jsonObject.getString("content_publish_date");
                item.categoryId = jsonObject.getString("content_category_id");
                item.categoryTitle = jsonObject.getString("category_title");
                item.contentDuration = jsonObject.getString("content_duration");
                item.contentViewed = jsonObject.getString("content_viewed");
                item.contentUrl = jsonObject.getString("content_url");
                item.contentTypeTitle = jsonObject.getString("content_type_title");
                item.contentTypeId = jsonObject.getString("content_type_id");
                item.userRoleId = jsonObject.getString("content_user_role_id");
                item.orientation = jsonObject.getString("content_orientation");
                item.userRoleTitle = jsonObject.getString("user_role_title");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            this.fragment.contentItems.add(item);
            // Called once per item inside the loop, so a page of 10 items sends 10 whole-list
            // change notifications; contentItems is only appended to.
            this.fragment.adapter.notifyDataSetChanged();
        }
        // Set after the loop, so an empty array sets the background and hides the wheel too.
        this.fragment.contentBackground.setBackgroundColor(this.fragment.getResources().getColor(R.color.colorBG2));
        this.fragment.loadingView.setVisibility(View.GONE);
    }
}
