/*
 * Volley success callback for HomeFragment2. It parses a JSON array of content records into
 * ContentItem2 objects, appends them to gridItems, then gives the RecyclerView a new
 * GameGridAdapter and a two-column vertical GridLayoutManager. Besides the fields the content
 * listeners read, each record supplies four more values from content_featured, content_special,
 * content_retro and content_sm. The adapter and layout manager are replaced on every response, and
 * the loading view is hidden last.
 */
package app.brametia.ui;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;

import app.home.list.GameGridAdapter;
import app.brametia.model.ContentItem2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecyclerResponseListener implements Response.Listener {

    public final HomeFragment2 fragment;

    public RecyclerResponseListener(HomeFragment2 homeFragment2) {
        this.fragment = homeFragment2;
    }

    @Override
    public void onResponse(Object response) {
        // Throws ClassCastException unless the request delivers a JSONArray.
        JSONArray array = (JSONArray) response;
        array.length();
        for (int i = 0; i < array.length(); i++) {
            ContentItem2 contentItem = new ContentItem2();
            JSONObject itemObject;

            // A missing key, or a non-object element, stops filling this item, but it is still
            // appended with the fields set so far.
            try {
                itemObject = array.getJSONObject(i);
                contentItem.contentId = itemObject.getString("content_id");
                contentItem.contentTitle = itemObject.getString("content_title");
                contentItem.contentImage = itemObject.getString("content_image");
                contentItem.publishDate = itemObject.getString("content_publish_date");
                contentItem.categoryTitle = itemObject.getString("category_title");
                contentItem.contentDuration = itemObject.getString("content_duration");
                contentItem.contentViewed = itemObject.getString("content_viewed");
                contentItem.contentUrl = itemObject.getString("content_url");
                contentItem.contentTypeTitle = itemObject.getString("content_type_title");
                contentItem.contentTypeId = itemObject.getString("content_type_id");
                contentItem.userRoleId = itemObject.getString("content_user_role_id");
                contentItem.orientation = itemObject.getString("content_orientation");
                contentItem.userRoleTitle = itemObject.getString("user_role_title");
                // These four values are stored as the raw strings sent, with no conversion to
                // boolean.
                contentItem.kidsGame = itemObject.getString("content_featured");
                contentItem.pixelGame = itemObject.getString("content_special");
                contentItem.retroGame = itemObject.getString("content_retro");
                contentItem.stickmanGame = itemObject.getString("content_sm");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // gridItems is not cleared first, so two responses of 10 records each leave 20 items
            // in the grid.
            fragment.gridItems.add(contentItem);
        }

        // Built over the whole gridItems list each time; setAdapter below replaces any adapter
        // from an earlier response.
        fragment.gridAdapter = new GameGridAdapter(fragment.g(), fragment.gridItems);
        // Two spans filled row by row, not reversed: 5 items make three rows, with the last row
        // holding one item.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(fragment.g(), 2, RecyclerView.VERTICAL, false);
        fragment.recyclerView.setLayoutManager(mLayoutManager);
        fragment.recyclerView.setAdapter(fragment.gridAdapter);
        fragment.loadingView.setVisibility(View.GONE);
    }
}
