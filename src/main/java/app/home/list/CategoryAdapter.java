/*
 * Shows category items as cards in a RecyclerView and opens SubCategoryActivity when one is
 * tapped. onBindViewHolder fills each card with the item's id, title, a Picasso-loaded image and a
 * rotating gradient background, and stores the item as the row's tag. The click listener is
 * created once per holder and reads that tag back, so a recycled row opens the category it
 * currently shows. The gradient counter is adapter state that every bind advances.
 */
package app.home.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.content.ApiUrls;
import app.brametia.model.CategoryItem;
import app.brametia.ui.SubCategoryFragment;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.syrevik.brametia.R;
import com.syrevik.brametia.activities.SubCategoryActivity;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<CategoryItem> items;
    /**
     * Next slot in the six-gradient cycle; it advances on every bind, so a card's colour follows
     * bind order rather than list position and can change when a row is scrolled away and rebound.
     */
    public int gradientIndex;

    public CategoryAdapter(Context context, List<CategoryItem> itemList) {
        this.context = context;
        this.items = itemList;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_category, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // get the viewHolder
        CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
        // The holder's listener has no position of its own; it recovers the bound item from this
        // tag, which each rebind overwrites.
        categoryViewHolder.itemView.setTag(items.get(position));

        // get the current category item
        CategoryItem categoryItem = items.get(position);

        // request focus
        categoryViewHolder.cardView.requestFocus();

        // assign the category id from our CategoryItem object
        categoryViewHolder.categoryIdText.setText(categoryItem.id);
        // Image address is the category image base URL followed by the item's image name.
        String imgUrl= ApiUrls.CATEGORY_IMAGE_URL + categoryItem.getImage();
        RequestCreator requestCreator = Picasso.get().load(imgUrl);
        // Picasso only allows centerCrop once the request has a target size, so fit here sizes the
        // request to the ImageView before cropping.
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
        // Example: starting at 0, the first six binds take gradient_1 to gradient_6 and leave the
        // counter at 6; the seventh bind resets it here and gets gradient_1 again.
        if (this.gradientIndex >= 6) {
            this.gradientIndex = 0;
        }
        int index = this.gradientIndex;
        int background = colorsArray[index];
        this.gradientIndex = index + 1;
        layout.setBackgroundResource(background);

        categoryViewHolder.categoryIdText.setText(categoryItem.id);

        // set title to TextView
        categoryViewHolder.categoryTitleText.setText(categoryItem.title);
    }

    /**
     * Inner, non-static class so its listener can use the adapter's context to start the activity.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        public TextView categoryIdText;
        public TextView categoryTitleText;
        public ImageView categoryImage;
        public CardView cardView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            categoryIdText = (TextView) itemView.findViewById(R.id.categoryId);
            categoryTitleText = (TextView) itemView.findViewById(R.id.categoryTitle);
            categoryImage = (ImageView) itemView.findViewById(R.id.categoryImage);
            cardView = (CardView) itemView.findViewById(R.id.card_view);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CategoryItem c = (CategoryItem) v.getTag();
                    new SubCategoryFragment();
                    String categoryTitle = c.title;
                    String categoryId = c.id;
                    Intent intent = new Intent(context, SubCategoryActivity.class);
                    Bundle bundle = new Bundle();
                    // Title and id go under the same bundle keys that GenreAdapter and
                    // GenreClickListener use for SubCategoryActivity.
                    bundle.putString("theMainCategoryTitle", categoryTitle);
                    bundle.putString("id", categoryId);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        }
    }

}
