/*
 * Shows ContentItem2 games in a grid of cards with a title, a cropped thumbnail and an optional
 * category label, and opens a chosen game in OneContentLinkActivity under the same role rule as
 * the content list: content with role "6" needs a user role of "1", "2", "3", "4" or "6".
 * onBindViewHolder fills each card, picks the label from four string flags and, on every bind,
 * sets a GridItemClickListener for that position on the card's item layout. The holder's
 * constructor also builds a listener that reads the item from the clicked view's tag, copies its
 * fields into intent extras and either starts the activity or shows the upgrade prompt.
 */
package app.home.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import b.b.k.m;

import app.ui.content.ApiUrls;
import app.brametia.model.ContentItem2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.syrevik.brametia.R;
import com.syrevik.brametia.activities.AccountUpgrade;
import com.syrevik.brametia.activities.MainActivity;
import com.syrevik.brametia.activities.OneContentLinkActivity;

import java.util.List;

public class GameGridAdapter extends RecyclerView.Adapter {

    /**
     * Used by Glide, for the title font and to start activities; it must be a context that can
     * start activities, as no new-task flag is set.
     */
    public Context context;
    /**
     * The caller's list is kept, not copied; it must be non-null and its indices are the row
     * positions.
     */
    public List<ContentItem2> items;

    public GameGridAdapter(Context context, List<ContentItem2> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        GameGridHolder myViewHolder = (GameGridHolder) holder;
        // The tag keeps the row's current item on its view for click handling.
        myViewHolder.itemView.setTag(items.get(position));

        ContentItem2 item = items.get(position);
        myViewHolder.title.setText(item.contentTitle);

        // The thumbnail URL is ApiUrls.imageBaseUrl followed by contentImage; CenterCrop fills the
        // card, pre_loading shows while loading, and DiskCacheStrategy.ALL caches both the source
        // and the cropped result.
        Glide.with(context).load(ApiUrls.imageBaseUrl + item.contentImage)
                .apply(new RequestOptions().transform(new CenterCrop()).placeholder(R.drawable.pre_loading).diskCacheStrategy(DiskCacheStrategy.ALL).lock())
                .into(myViewHolder.image);

        // Flags count only when equal to "1", with priority kids, then pixel, then retro, then
        // stickman. Example: kids "0", pixel "1", retro "1", stickman "0" gives "Pixel Games"; if
        // any flag is null, say stickman, the label is hidden no matter what the others hold.
        String kidsGames = item.kidsGame;
        String pixelGames = item.pixelGame;
        String retroGames = item.retroGame;

        String stickmanGames = item.stickmanGame;
        // Shown again first, since a reused card may have hidden it
        myViewHolder.status.setVisibility(View.VISIBLE);
        if (kidsGames != null && pixelGames != null && retroGames != null && stickmanGames != null) {
            if (kidsGames.equals("1")) {
                myViewHolder.status.setText("Games for Kids");
            } else if (pixelGames.equals("1")) {
                myViewHolder.status.setText("Pixel Games");
            } else if (retroGames.equals("1")) {
                myViewHolder.status.setText("Retro Games");
            } else if (stickmanGames.equals("1")) {
                myViewHolder.status.setText("Stickman Games");
            } else {
                // All four flags are present but none equals "1", so the card shows no label.
                myViewHolder.status.setVisibility(View.GONE);
            }
        } else {
            myViewHolder.status.setVisibility(View.GONE);
        }

        // A new listener carrying this adapter and the bound position is made on each bind, and
        // setOnClickListener replaces whatever listener itemLayout held before.
        myViewHolder.itemLayout.setOnClickListener(new GridItemClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.custom_grid_layout, parent, false);
        return new GameGridHolder(view);
    }

    // Create MyViewHolder
    public class GameGridHolder extends RecyclerView.ViewHolder {

        /**
         * Clicks are set on this inner layout rather than on the whole itemView.
         */
        public LinearLayout itemLayout;
        /**
         * A Button used here only to show the category label; bind sets its text and visibility.
         */
        public Button status;
        public ImageView image;
        public TextView title;


        public GameGridHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.textView2);
            // Resolved for each new holder; only the title gets this font.
            title.setTypeface(ResourcesCompat.getFont(context, R.font.amazon));
            image = itemView.findViewById(R.id.imageView2);
            status = itemView.findViewById(R.id.status);
            CardView cdGrid = itemView.findViewById(R.id.cdGrid);

            itemLayout = itemView.findViewById(R.id.item_layout);
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast expects the clicked view's tag to be a ContentItem2.
                    ContentItem2 item = (ContentItem2) v.getTag();

                    String contentId = item.contentId;
                    String contentTitle = item.contentTitle;
                    String categoryTitle = item.categoryTitle;
                    String contentImage = item.contentImage;
                    String contentUrl = item.contentUrl;
                    String contentDuration = item.contentDuration;
                    String totalViewed = item.contentViewed;
                    // ContentItem2 names some fields differently (publishDate, userRoleId,
                    // orientation), but the extras below use the same keys as the content list, so
                    // both lists send one extra layout.
                    String contentPublishDate = item.publishDate;
                    String contentTypeId = item.contentTypeId;
                    String contentTypeTitle = item.contentTypeTitle;
                    String contentUserRoleId = item.userRoleId;
                    String contentOrientation = item.orientation;

                    Intent intent = new Intent(context, OneContentLinkActivity.class);
                    final String successText = context.getString(R.string.txt_button_game);
                    // Every game opened from the grid gets the txt_button_game string under
                    // buttonText.
                    intent.putExtra("buttonText", successText);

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

                    // MainActivity.userRoleId is static and must be non-null before any tap; "Not
                    // Login" is the value for a user who has not logged in.
                    if (MainActivity.userRoleId.equals("Not Login")) {

                        // contentUserRoleId must be non-null too; role "6" content is the only
                        // kind held back from a user who has not logged in.
                        if (contentUserRoleId.equals("6")) {

                            m.a_2 alertDialog = new m.a_2(context);

                            alertDialog.b(R.string.txt_access_permission);
                            alertDialog.a(R.string.txt_this_content_is_for_vip_user_role);

                            alertDialog.a.r = false;

                            // The upgrade handler starts AccountUpgrade; the cancel handler below
                            // only cancels the dialog.
                            alertDialog.b(R.string.txt_upgrade_role, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(context, AccountUpgrade.class);
                                    context.startActivity(intent);
                                }
                            });

                            alertDialog.a(R.string.txt_cancel, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });

                            m alert = alertDialog.a();
                            alert.show();

                        } else {

                            // Any content role other than "6" opens at once without a login.
                            context.startActivity(intent);
                        }

                    } else {

                        if (contentUserRoleId.equals("6")) {

                            // A user role outside these five, for example "5", gets the prompt;
                            // role "4" opens the game.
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
