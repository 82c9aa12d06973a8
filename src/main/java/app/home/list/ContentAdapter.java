/*
 * Shows each ContentItem2 of the given list as a card in a horizontal strip: title, category title
 * and an image that Glide loads from the content upload folder. A tap on a card hands that item to
 * GridItemClickListener.open, which either starts the content screen or shows the VIP access
 * dialog.
 */
package app.home.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.brametia.model.ContentItem2;
import app.ui.content.ApiUrls;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.syrevik.brametia.R;

import java.util.List;

/**
 * Cards of a horizontal content strip (image, title, category). A tap opens the content through
 * GridItemClickListener.open, VIP check included.
 */
public class ContentAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<ContentItem2> items;

    public ContentAdapter(Context context, List<ContentItem2> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_content_card, parent, false);
        return new ContentCardHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ContentCardHolder cardHolder = (ContentCardHolder) holder;
        // The click lambda captures this item, and each bind installs a new listener, so a
        // recycled card always opens the item it currently shows.
        final ContentItem2 item = items.get(position);
        cardHolder.title.setText(item.contentTitle);
        cardHolder.category.setText(item.categoryTitle);
        // The image URL is imageBaseUrl plus the stored name, so an image "a.jpg" loads from
        // BASE_URL + "uploads/content/a.jpg"; pre_loading shows until it arrives.
        Glide.with(context).load(ApiUrls.imageBaseUrl + item.contentImage)
                .apply(new RequestOptions().placeholder(R.drawable.pre_loading).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).lock())
                .into(cardHolder.image);
        cardHolder.itemView.setOnClickListener(v -> GridItemClickListener.open(context, item));
    }

    public class ContentCardHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public TextView title, category;

        public ContentCardHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_content_card_image);
            title = itemView.findViewById(R.id.tv_content_card_title);
            // The font is set once, when the holder is created, not on each bind; the holder is an
            // inner class so it can use the adapter's context.
            title.setTypeface(ResourcesCompat.getFont(context, R.font.amazon));
            category = itemView.findViewById(R.id.tv_content_card_category);
        }
    }
}
