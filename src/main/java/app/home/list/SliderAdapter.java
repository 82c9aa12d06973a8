/*
 * Feeds a ViewPager2 with slider images loaded by Picasso, each opening its content through
 * SliderClickListener. Binding the second-to-last page posts a runnable that appends the list to
 * itself, so paging never reaches an end.
 */
package app.home.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.ui.content.ApiUrls;
import app.brametia.model.SliderItem;

import com.squareup.picasso.Picasso;
import com.syrevik.brametia.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class SliderAdapter extends RecyclerView.Adapter<SliderAdapter.SliderViewHolder> {

    public Context context;
    /**
     * The caller's own list, held by reference; it grows each time the runnable runs, so it must
     * support addAll.
     */
    public List<SliderItem> items;
    public ViewPager2 viewPager;

    public SliderAdapter(Context context, List<SliderItem> sliderItems, ViewPager2 viewPager2) {
        this.context = context;
        this.items = sliderItems;
        this.viewPager = viewPager2;
    }

    @Override
    public SliderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SliderViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.slider_item, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(SliderViewHolder holder, int position) {
        final SliderItem item = items.get(position);
        Picasso.get().load(ApiUrls.SLIDER_IMAGE_URL + item.image)
                .into(holder.imageView, null);
        holder.imageView.setOnClickListener(new SliderClickListener(this, item));

        // Example: with 4 items, binding position 2 posts the runnable and the list becomes 8;
        // binding position 6 makes it 16. Posting defers the change until RecyclerView is out of
        // its layout pass. A single item never matches, since size minus 2 is -1.
        if (position == items.size() - 2) {
            viewPager.post(addItemsRunnable);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // appends the items once more so the slider keeps going
    public Runnable addItemsRunnable = new Runnable() {
        @Override
        public void run() {
            items.addAll(items);
            notifyDataSetChanged();
        }
    };

    public class SliderViewHolder extends RecyclerView.ViewHolder {

        public RoundedImageView imageView;

        public SliderViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageview);
        }
    }

}
