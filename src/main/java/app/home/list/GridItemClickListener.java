package app.home.list;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.Arrays;

import b.b.k.m;

import app.brametia.model.ContentItem2;

import com.syrevik.brametia.R;
import com.syrevik.brametia.activities.AccountUpgrade;
import com.syrevik.brametia.activities.MainActivity;
import com.syrevik.brametia.activities.OneContentLinkActivity;

/**
 * Opens the grid item at a fixed position. VIP content (role 6) opens only for users of roles 1-4
 * and 6; anyone else gets the access dialog. ContentAdapter uses the same check through open().
 */
public class GridItemClickListener implements View.OnClickListener {

    public final GameGridAdapter adapter;
    public final int position;

    public GridItemClickListener(GameGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        open(adapter.context, adapter.items.get(position));
    }

    /* Starts OneContentLinkActivity for the item, or shows the access dialog for locked content */
    public static void open(final Context context, ContentItem2 item) {
        if ("6".equals(item.userRoleId) && !Arrays.asList("1", "2", "3", "4", "6").contains(MainActivity.userRoleId)) {
            m.a_2 alertDialog = new m.a_2(context);
            alertDialog.b(R.string.txt_access_permission);
            alertDialog.a(R.string.txt_this_content_is_for_vip_user_role);
            alertDialog.a.r = false;
            alertDialog.b(R.string.txt_upgrade_role, (dialog, which) -> context.startActivity(new Intent(context, AccountUpgrade.class)));
            alertDialog.a(R.string.txt_cancel, (dialog, which) -> dialog.cancel());
            alertDialog.a().show();
            return;
        }
        Intent intent = new Intent(context, OneContentLinkActivity.class);
        intent.putExtra("buttonText", context.getString(R.string.txt_button_game));
        intent.putExtra("contentId", item.contentId);
        context.startActivity(intent);
    }
}
