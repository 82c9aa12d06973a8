/*
 * Shows genre categories as cards with an id, title, Picasso-loaded image and a rotating gradient,
 * and opens SubCategoryActivity for the tapped genre. The holder constructor attaches a
 * tag-reading listener to the item layout. Every bind replaces it with a GenreClickListener
 * holding this adapter and the bound position, so that listener is the one clicks reach. The
 * gradient counter is this adapter's own state, advanced by each bind and separate from
 * CategoryAdapter's.
 */
package app.home.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.content.ApiUrls;
import app.brametia.model.CategoryItem;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.syrevik.brametia.R;
import com.syrevik.brametia.activities.SubCategoryActivity;

import java.util.List;

public class GenreAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<CategoryItem> items;
    /**
     * Position in the six-gradient cycle, shared across all binds; colours follow bind order, not
     * list position.
     */
    public int gradientIndex;

    public GenreAdapter(Context context, List<CategoryItem> itemList) {
        this.context = context;
        this.items = itemList;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_genre_item, parent, false);
        return new GenreViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // get the viewHolder
        final GenreViewHolder categoryViewHolder = (GenreViewHolder) holder;
        categoryViewHolder.itemView.setTag(items.get(position));

        // get the current category item
        final CategoryItem categoryItem = items.get(position);

        // request focus
        categoryViewHolder.cardView.requestFocus();

        // assign the category id from our CategoryItem object
        categoryViewHolder.categoryIdText.setText(categoryItem.id);

        // Image address is the category image base URL plus the item's image name, as in
        // CategoryAdapter.
        String imgUrl = ApiUrls.CATEGORY_IMAGE_URL + categoryItem.getImage();

        RequestCreator requestCreator = Picasso.get().load(imgUrl);
        // fit must come before centerCrop, which Picasso rejects without a target size.
        requestCreator.fit();
        requestCreator.centerCrop();
        requestCreator.placeholder(R.drawable.pre_loading);
        requestCreator.into(categoryViewHolder.categoryImage, null);

        FrameLayout layout = categoryViewHolder.cardView;
        // the card background cycles through six gradients
        int[] colorsArray = new int[]{
                R.drawable.gradient_1,
                R.drawable.gradient_2,
                R.drawable.gradient_3,
                R.drawable.gradient_4,
                R.drawable.gradient_5,
                R.drawable.gradient_6};
        // Wraps after gradient_6: the seventh bind resets 6 to 0 and uses gradient_1.
        if (this.gradientIndex >= 6) {
            this.gradientIndex = 0;
        }
        int index = this.gradientIndex;
        int background = colorsArray[index];
        this.gradientIndex = index + 1;
        layout.setBackgroundResource(background);

        categoryViewHolder.categoryTitleText.setText(categoryItem.title);

        // Replaces the listener set in the constructor, so the click is resolved by position
        // through GenreClickListener.
        categoryViewHolder.itemLayout.setOnClickListener(new GenreClickListener(this, position));
    }

    /**
     * Inner class so its listener can reach the adapter's context.
     */
    public class GenreViewHolder extends RecyclerView.ViewHolder {

        public TextView categoryIdText;
        public TextView categoryTitleText;
        public ImageView categoryImage;
        public LinearLayout itemLayout;
        public CardView cardView;

        public GenreViewHolder(View itemView) {
            super(itemView);
            categoryIdText = (TextView) itemView.findViewById(R.id.categoryId);
            categoryTitleText = (TextView) itemView.findViewById(R.id.categoryTitle);
            categoryImage = (ImageView) itemView.findViewById(R.id.categoryImage);
            cardView = (CardView) itemView.findViewById(R.id.card_view);
            // itemLayout is the clickable area; onBindViewHolder attaches its final listener to
            // it.
            itemLayout = (LinearLayout) itemView.findViewById(R.id.item_layout);

            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CategoryItem c = (CategoryItem) v.getTag();
                    String categoryTitle = c.title;
                    String categoryId = c.id;

// start sub category activity for the selected category
                    Intent intent = new Intent(context, SubCategoryActivity.class);
                    Bundle bundle = new Bundle();
                    // Same bundle keys as CategoryAdapter and GenreClickListener.
                    bundle.putString("theMainCategoryTitle", categoryTitle);
                    bundle.putString("id", categoryId);
                    intent.putExtras(bundle);
                    context.startActivity(intent);

                }
            });
        }
    }
}
