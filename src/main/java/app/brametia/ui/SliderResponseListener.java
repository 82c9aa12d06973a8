/*
 * Turns the slider reply into SliderItems appended to the fragment's slider list, then builds a
 * SliderAdapter over that list and attaches it to the pager.
 */
package app.brametia.ui;

import android.view.View;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.brametia.model.SliderItem;
import app.home.list.SliderAdapter;

/**
 * Success callback for HomeFragment2's slider request: turns the JSON array into SliderItems and
 * shows them in the slider pager.
 */
public class SliderResponseListener implements Response.Listener {

    public final HomeFragment2 fragment;

    public SliderResponseListener(HomeFragment2 homeFragment2) {
        this.fragment = homeFragment2;
    }

    @Override
    public void onResponse(Object response) {
        JSONArray array = (JSONArray) response;
        for (int i = 0; i < array.length(); i++) {
            // The try sits inside the loop, so an element missing slider_image or content_id is
            // skipped and the remaining elements still load.
            try {
                JSONObject itemObject = array.getJSONObject(i);
                SliderItem item = new SliderItem();
                item.image = itemObject.getString("slider_image");
                item.contentId = itemObject.getString("content_id");
                fragment.sliderItems.add(item);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The adapter is built only after every element has been read, over the fragment's whole
        // slider list.
        fragment.sliderAdapter = new SliderAdapter(fragment.g(), fragment.sliderItems, fragment.sliderPager);
        fragment.sliderPager.setAdapter(fragment.sliderAdapter);
        // The wheel is hidden even when the reply is empty or every element failed to parse.
        fragment.loadingView.setVisibility(View.GONE);
    }
}
