/*
 * Opens OneContentLinkActivity for the slider item captured at bind time, passing only its
 * contentId, unlike ContentListAdapter2, which sends every field.
 */
package app.home.list;

import android.content.Intent;
import android.view.View;

import app.brametia.model.SliderItem;

import com.syrevik.brametia.activities.OneContentLinkActivity;

public class SliderClickListener implements View.OnClickListener {

    public final SliderItem item;
    public final SliderAdapter adapter;
    public SliderClickListener(SliderAdapter adapter, SliderItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        String id = item.contentId;
        Intent intent = new Intent( adapter.context, OneContentLinkActivity.class);
        // A null contentId is passed on as a null extra.
        intent.putExtra("contentId", id);
        adapter.context.startActivity(intent);
    }
}
