/*
 * Opens SubCategoryActivity for the genre at a fixed index of a GenreAdapter's list, passing its
 * title and id under the theMainCategoryTitle and id keys.
 */
package app.home.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.brametia.model.CategoryItem;
import app.brametia.ui.SubCategoryFragment;

import com.syrevik.brametia.activities.SubCategoryActivity;

public class GenreClickListener implements View.OnClickListener {
    public final int position;
    public final GenreAdapter adapter;

    public GenreClickListener(GenreAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The item is looked up at click time, so it is whatever sits at this index now; an index
        // past the list's end throws IndexOutOfBoundsException.
        CategoryItem c = adapter.items.get(position);
        new SubCategoryFragment();
        String categoryTitle = c.title;
        String categoryId = c.id;

// start sub category activity for the selected category
        Intent intent = new Intent(adapter.context, SubCategoryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("theMainCategoryTitle", categoryTitle);
        bundle.putString("id", categoryId);
        intent.putExtras(bundle);
        adapter.context.startActivity(intent);
    }
}
