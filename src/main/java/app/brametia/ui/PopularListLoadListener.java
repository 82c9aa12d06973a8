/*
 * Turns a Volley JSON array response into ContentItem2 objects for a HomeFragment2's popular list.
 * Each element is read key by key into a new item and appended to popularItems. A new
 * ContentAdapter over that list is then set on popularRecycler, and the fragment's loading view is
 * hidden.
 */
package app.brametia.ui;

import android.view.View;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.home.list.ContentAdapter;
import app.brametia.model.ContentItem2;

public class PopularListLoadListener implements Response.Listener {
    public final HomeFragment2 fragment;

    public PopularListLoadListener(HomeFragment2 homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void onResponse(Object response) {
        // The raw listener type passes Object; a response that is not a JSONArray makes this cast
        // throw ClassCastException before anything is added.
        JSONArray jsonArray = (JSONArray) response;
        //noinspection unused
        int length = jsonArray.length();
        for (int i = 0; i < jsonArray.length(); ++i) {
            ContentItem2 item = new ContentItem2();
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                item.contentId = jsonObject.getString("content_id");
                item.contentTitle = jsonObject.getString("content_title");
                item.contentImage = jsonObject.getString("content_image");
                item.publishDate = jsonObject.getString("content_publish_date");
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
            // Added even when a getString call threw, so a missing key yields an item holding only
            // the fields read before it.
            this.fragment.popularItems.add(item);
        }
        // popularItems is only appended to here, so repeated responses accumulate; an empty array
        // still installs an adapter and hides the loading view.
        this.fragment.popularAdapter = new ContentAdapter(this.fragment.getActivity(), this.fragment.popularItems);
        this.fragment.popularRecycler.setAdapter(this.fragment.popularAdapter);
        this.fragment.loadingView.setVisibility(View.GONE);
    }
}
