/*
 * Volley success callback that turns a JSON array of content records into ContentItem2 objects and
 * appends each one to the fragment's contentItems. The loaded flag is set before parsing starts.
 * Each record overwrites fragment.lastContentId, so after the loop it holds the id of the last
 * record parsed. For example, ids 7, 8, 9 leave it at 9, and an empty array leaves it unchanged.
 * The loading view is hidden once the loop ends.
 */
package app.brametia.ui;

import android.view.View;

import com.android.volley.Response;

import app.brametia.model.ContentItem2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentPageResponseListener implements Response.Listener {

    public final ContentFragment fragment;

    public ContentPageResponseListener(ContentFragment contentFragment) {
        this.fragment = contentFragment;
    }

    @Override
    public void onResponse(Object response) {
        // Throws ClassCastException unless the request delivers a JSONArray.
        JSONArray array = (JSONArray) response;
        fragment.loaded = true;
        array.length();
        for (int i = 0; i < array.length(); i++) {
            ContentItem2 contentItem = new ContentItem2();
            JSONObject itemObject;

            // A missing key, or an element that is not an object, throws JSONException part way
            // through. The item keeps the fields set before that point and is still appended
            // below.
            try {
                itemObject = array.getJSONObject(i);
                // Written before the item's own id, so the fragment's value moves forward even if
                // a later key in the same record is missing.
                fragment.lastContentId = itemObject.getString("content_id");
                contentItem.contentId = fragment.lastContentId;
                contentItem.contentTitle = itemObject.getString("content_title");
                contentItem.contentImage = itemObject.getString("content_image");
                contentItem.publishDate = itemObject.getString("content_publish_date");
                // Unlike ContentResponseListener, this parser also reads content_category_id into
                // categoryId.
                contentItem.categoryId = itemObject.getString("content_category_id");
                contentItem.categoryTitle = itemObject.getString("category_title");
                contentItem.contentDuration = itemObject.getString("content_duration");
                contentItem.contentViewed = itemObject.getString("content_viewed");
                contentItem.contentUrl = itemObject.getString("content_url");
                contentItem.contentTypeTitle = itemObject.getString("content_type_title");
                contentItem.contentTypeId = itemObject.getString("content_type_id");
                contentItem.userRoleId = itemObject.getString("content_user_role_id");
                contentItem.orientation = itemObject.getString("content_orientation");
                contentItem.userRoleTitle = itemObject.getString("user_role_title");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Items are appended, never replaced, so each page adds to the records already in the
            // list.
            fragment.contentItems.add(contentItem);
            fragment.adapter.a_5.a();
        }
        // Hidden after the loop, so an empty page hides the loading view too.
        fragment.loadingView.setVisibility(View.GONE);
    }
}
