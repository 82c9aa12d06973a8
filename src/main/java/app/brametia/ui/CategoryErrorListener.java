package app.brametia.ui;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.syrevik.brametia.R;

import c.b.b.q.a_2;
import c.b.b.u;

public class CategoryErrorListener implements a_2 {
    public final CategoryFragment categoryFragment;

    public CategoryErrorListener(CategoryFragment categoryFragment2) {
        this.categoryFragment = categoryFragment2;
    }

    @Override
    public void a(u error) {
        categoryFragment.progressWheel.setVisibility(View.GONE);
        Log.i("Acme Volley Error: ", error+"");
        Toast.makeText(categoryFragment.g(), R.string.txt_no_result, Toast.LENGTH_SHORT).show();
    }
}
