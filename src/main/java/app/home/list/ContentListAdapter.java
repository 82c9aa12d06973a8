/*
 * Binds ContentItem records into content cards and, on a tap, opens OneContentLinkActivity with
 * the item's fields as intent extras unless an access rule blocks it. onBindViewHolder sets the
 * texts, loads the thumbnail with Glide and stores the item as the row's tag; the single click
 * listener made per holder reads that tag back, so it always acts on the row's current item.
 * Access depends on the static MainActivity.userRoleId and the item's contentUserRoleId: content
 * with role "6" opens only when the user's role is "1", "2", "3", "4" or "6", and any other
 * content opens for everyone. A blocked tap shows a prompt whose buttons lead to AccountUpgrade or
 * cancel.
 */
package app.home.list;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import b.b.k.m;

import app.ui.content.ApiUrls;
import app.brametia.model.ContentItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.syrevik.brametia.R;
import com.syrevik.brametia.activities.AccountUpgrade;
import com.syrevik.brametia.activities.MainActivity;
import com.syrevik.brametia.activities.OneContentLinkActivity;

import java.util.List;

public class ContentListAdapter extends RecyclerView.Adapter {

    /**
     * Used by Glide, for fonts in each holder, and to start activities; no new-task flag is set,
     * so it must be a context that can start activities.
     */
    public Context context;
    /**
     * The caller's list is kept, not copied; it must be non-null and its indices are the row
     * positions.
     */
    public List<ContentItem> items;

    public ContentListAdapter(Context context, List<ContentItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates ContentListHolder instances.
        ContentListHolder myViewHolder = (ContentListHolder) holder;
        // The tag is how the listener built once in the holder's constructor finds whichever item
        // this row shows now.
        myViewHolder.itemView.setTag(items.get(position));

        ContentItem item = items.get(position);
        myViewHolder.title.setText(item.getTitle());
        // The image URL is ApiUrls.imageBaseUrl followed by the item's image path; pre_loading
        // shows while it loads, DiskCacheStrategy.ALL keeps both the downloaded and the cropped
        // image on disk, and lock() stops further changes to the options.
        Glide.with(context).load(ApiUrls.imageBaseUrl + item.getImage())
                .apply(new RequestOptions().placeholder(R.drawable.pre_loading).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).lock())
                .into(myViewHolder.image);
        myViewHolder.totalViewed.setText(item.getTotalViewed());
        myViewHolder.category.setText(item.getCategory());
        // The raw date goes through ApiUrls.formatDate before display.
        myViewHolder.date.setText(ApiUrls.formatDate(item.getDate()));
        myViewHolder.typeTitle.setText(item.getTypeTitle());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.rv_content_list_h, parent, false);
        return new ContentListHolder(view);
    }

    // Create MyViewHolder
    public class ContentListHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        /**
         * Looked up once per holder and reused on every bind.
         */
        public TextView title, category, totalViewed, date, typeTitle;

        public ContentListHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.tv_content_list_title);
            // The font is resolved for each new holder; of the views, only title and category get
            // it.
            title.setTypeface(ResourcesCompat.getFont(context, R.font.amazon));

            image = itemView.findViewById(R.id.iv_content_list_image);

            category = itemView.findViewById(R.id.tv_content_list_category);
            TextView duration = itemView.findViewById(R.id.tv_content_list_duration);
            category.setTypeface(ResourcesCompat.getFont(context, R.font.amazon));

            date = itemView.findViewById(R.id.tv_content_list_date_time);
            totalViewed = itemView.findViewById(R.id.tv_content_list_total_viewed);
            typeTitle = itemView.findViewById(R.id.tv_content_list_type_title);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the item set as this row's tag in onBindViewHolder.
                    ContentItem item = (ContentItem) v.getTag();

                    String contentId = item.contentId;
                    String contentTitle = item.contentTitle;
                    String categoryTitle = item.categoryTitle;
                    String contentImage = item.contentImage;
                    String contentUrl = item.contentUrl;
                    String contentDuration = item.contentDuration;
                    String totalViewed = item.contentViewed;
                    String contentPublishDate = item.contentPublishDate;
                    String contentTypeId = item.contentTypeId;
                    String contentTypeTitle = item.contentTypeTitle;
                    String contentUserRoleId = item.contentUserRoleId;
                    String userRoleTitle = item.userRoleTitle;
                    String contentOrientation = item.contentOrientation;

                    Intent intent = new Intent(context, OneContentLinkActivity.class);
                    Intent send_intent = new Intent(context, OneContentLinkActivity.class);
                    // Every item opened from this list gets the txt_button_game string under
                    // buttonText.
                    final String successText = context.getString(R.string.txt_button_game);
                    intent.putExtra("buttonText", successText);

                    // Each extra key matches the ContentItem field it is read from.
                    intent.putExtra("contentId", contentId);
                    intent.putExtra("contentTitle", contentTitle);
                    intent.putExtra("categoryTitle", categoryTitle);
                    intent.putExtra("contentImage", contentImage);
                    intent.putExtra("contentUrl", contentUrl);
                    intent.putExtra("contentDuration", contentDuration);
                    intent.putExtra("contentViewed", totalViewed);
                    intent.putExtra("contentPublishDate", contentPublishDate);
                    intent.putExtra("contentTypeId", contentTypeId);
                    intent.putExtra("contentTypeTitle", contentTypeTitle);
                    intent.putExtra("contentUserRoleId", contentUserRoleId);
                    intent.putExtra("contentOrientation", contentOrientation);

                    // MainActivity.userRoleId is static and must be set before any tap, or equals
                    // throws a NullPointerException; "Not Login" is the value for a user who has
                    // not logged in.
                    if (MainActivity.userRoleId.equals("Not Login")) {

                        // contentUserRoleId must also be non-null. With user "Not Login", content
                        // role "6" shows the prompt while content role "2" opens at once.
                        if (contentUserRoleId.equals("6")) {

                            m.a_2 alertDialog = new m.a_2(context);
                            alertDialog.b(R.string.txt_access_permission);
                            alertDialog.a(R.string.txt_this_content_is_for_vip_user_role);

                            alertDialog.a.r = false;

                            // The upgrade button's handler starts AccountUpgrade; the cancel
                            // handler only cancels the dialog, leaving the list as it was.
                            alertDialog.b(R.string.txt_upgrade_role, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(context, AccountUpgrade.class);
                                    context.startActivity(intent);
                                }
                            });

                            alertDialog.a(R.string.txt_cancel, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Canceled.
                                    dialog.cancel();
                                }
                            });
                            m alert = alertDialog.a();
                            alert.show();

                        } else {
                            // Content with any role other than "6" opens straight away for a user
                            // who has not logged in.
                            context.startActivity(intent);
                        }

                    } else {

                        // For a logged-in user only role-"6" content is restricted.
                        if (contentUserRoleId.equals("6")) {

                            // Any user role outside these five strings reaches the prompt; for
                            // example user role "5" with content role "6" is blocked, while user
                            // role "3" opens it.
                            if (MainActivity.userRoleId.equals("6") || MainActivity.userRoleId.equals("1") || MainActivity.userRoleId.equals("2") ||
                                    MainActivity.userRoleId.equals("3") || MainActivity.userRoleId.equals("4")) {

                                context.startActivity(intent);

                            } else {
                                m.a_2 alertDialog = new m.a_2(context);

                                alertDialog.b(R.string.txt_access_permission);
                                alertDialog.a(R.string.txt_this_content_is_for_vip_user_role);

                                alertDialog.a.r = false;

                                alertDialog.b(R.string.txt_upgrade_role, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        Intent intent = new Intent(context, AccountUpgrade.class);
                                        context.startActivity(intent);
                                    }
                                });

                                alertDialog.a(R.string.txt_cancel, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        // Canceled.
                                        dialog.cancel();
                                    }
                                });
                                m alert = alertDialog.a();

                                alert.show();

                            }
                        } else {
                            // Content with any role other than "6" opens for every logged-in user.
                            context.startActivity(intent);
                        }
                    }
                }
            });
        }
    }
}
