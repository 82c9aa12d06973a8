/*
 * Fills a SubCategoryFragment's list with the first page of its category. It reopens paging, then
 * for each array element stores content_id as the fragment's lastId through setLastId, parses the
 * fields into a ContentItem2, appends it to items and notifies the adapter. The progress wheel is
 * hidden at the end.
 */
package app.brametia.ui;

import android.view.View;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.brametia.model.ContentItem2;

public class SubCategoryFirstPageListener implements Response.Listener {
    public final SubCategoryFragment fragment;

    public SubCategoryFirstPageListener(SubCategoryFragment subCategoryFragment) {
        this.fragment = subCategoryFragment;
    }

    @Override
    public void onResponse(Object response) {
        JSONArray jsonArray = (JSONArray) response;
        // Set before parsing, so the bottom-scroll listener may ask for another page even when
        // this page is empty or an element fails to parse.
        this.fragment.canLoadMore = true;
        //noinspection unused
        int length = jsonArray.length();
        for (int i = 0; i < jsonArray.length(); ++i) {
            ContentItem2 item = new ContentItem2();
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // This is the paging cursor: after the loop it holds the last id read, so a page
                // ending with id 120 makes the next request hand 120 to appendPaging.
                SubCategoryFragment.setLastId(this.fragment, jsonObject.getString("content_id"));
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
            // Partly parsed items are still added, and notifyDataSetChanged runs once per item
            // rather than once per page.
            this.fragment.items.add(item);
            this.fragment.adapter.notifyDataSetChanged();
        }
        // Hidden after the loop, so an empty page hides the progress wheel too.
        this.fragment.progressWheel.setVisibility(View.GONE);
    }
}
