/*
 * Binds content items to list rows showing title, Glide-loaded image, a single game-type tag,
 * duration, view count, category, formatted publish date and type title. Each row stores its item
 * as the view tag, which the holder's click listener reads back. A click on an item whose user
 * role id is "6" is handed to GridItemClickListener.open; any other item starts
 * OneContentLinkActivity with its fields copied into intent extras.
 */
package app.home.list;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.content.ApiUrls;
import app.brametia.model.ContentItem2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.syrevik.brametia.R;
import com.syrevik.brametia.activities.OneContentLinkActivity;

import java.util.List;

public class ContentListAdapter2 extends RecyclerView.Adapter {

    public Context context;
    /**
     * Held by reference, not copied; item count and positions come straight from this list.
     */
    public List<ContentItem2> items;

    public ContentListAdapter2(Context context, List<ContentItem2> itemList){
        this.context = context;
        this.items = itemList;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }



    /**
     * Every view type uses the same rv_content_list row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_content_list, parent, false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates ContentViewHolder.
        ContentViewHolder viewHolder = (ContentViewHolder) holder;
        // The tag lets the listener created once in the holder constructor find the item this row
        // currently shows.
        viewHolder.itemView.setTag(items.get(position));

        // get the current item
        ContentItem2 item = items.get(position);
        // assign content title
        viewHolder.titleText.setText(item.contentTitle);
        // load content image
        Glide.with(context)
                .load(ApiUrls.CONTENT_IMAGE_URL + item.contentImage) // image URL
                .apply(new RequestOptions()
                        .placeholder(R.drawable.pre_loading) // resource for place holder
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .lock())
                .into(viewHolder.imageView); // image view to set image on

        // assign tags data; shown again first, since a reused row may have hidden it
        viewHolder.statusText.setVisibility(View.VISIBLE);
        // The tag is only shown when all four flags are non-null; otherwise the row hides it. The
        // first flag equal to "1" wins in the order kids, pixel, retro, stickman, so kidsGame "0",
        // pixelGame "1", retroGame "1" shows Pixel Games.
        if (item.kidsGame != null && item.pixelGame != null && item.stickmanGame != null && item.retroGame != null) {
            if (item.kidsGame.equals("1")) {
                viewHolder.statusText.setText("Games for Kids");
            } else if (item.pixelGame.equals("1")) {
                viewHolder.statusText.setText("Pixel Games");
            } else if (item.retroGame.equals("1")) {
                viewHolder.statusText.setText("Retro Games");
            } else if (item.stickmanGame.equals("1")) {
                viewHolder.statusText.setText("Stickman Games");
            } else {
                // All four flags are present but none is "1", so no tag is shown.
                viewHolder.statusText.setVisibility(View.GONE);
            }
        } else {
            viewHolder.statusText.setVisibility(View.GONE);
        }


        // assign content duration
        viewHolder.durationText.setText(item.contentDuration);
        // set total viewed text
        viewHolder.viewedText.setText(item.contentViewed);
        // set category title
        viewHolder.categoryText.setText(item.categoryTitle);
        // set published date
        viewHolder.dateTimeText.setText(ApiUrls.formatDate(item.publishDate));
        //type title
        viewHolder.typeTitleText.setText(item.contentTypeTitle);
    }


    /**
     * Finds every row view once; the click listener set here serves every item this holder is
     * later bound to.
     */
    public class ContentViewHolder extends RecyclerView.ViewHolder {

        /**
         * statusText is the game-type tag that onBindViewHolder switches between visible and gone.
         */
        public TextView titleText, statusText, durationText, viewedText, dateTimeText, categoryText, typeTitleText;
        public ImageView imageView;

        public ContentViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv_content_list_title);
            statusText = (TextView) itemView.findViewById(R.id.tv_content_status);
            imageView = (ImageView) itemView.findViewById(R.id.iv_content_list_image);
            categoryText = (TextView) itemView.findViewById(R.id.tv_content_list_category);
            durationText = (TextView) itemView.findViewById(R.id.tv_content_list_duration);
            dateTimeText = (TextView) itemView.findViewById(R.id.tv_content_list_date_time);
            viewedText = (TextView) itemView.findViewById(R.id.tv_content_list_total_viewed);
            typeTitleText = (TextView) itemView.findViewById(R.id.tv_content_list_type_title);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item comes from the tag set in onBindViewHolder, so it matches what the
                    // row displays at click time.
                    ContentItem2 item2 = (ContentItem2) v.getTag();
                    // VIP content goes through the same role check as the grid and the other lists.
                    if ("6".equals(item2.userRoleId)) {
                        // The return keeps role-6 items from also starting OneContentLinkActivity
                        // with the extras below.
                        GridItemClickListener.open(context, item2);
                        return;
                    }
                    // Each field is copied as is; a null field is passed on as a null extra.
                    String contentId = item2.contentId;
                    String contentTitle = item2.contentTitle;
                    String categoryId = item2.categoryId;
                    String categoryTitle = item2.categoryTitle;
                    String contentImage = item2.contentImage;
                    String contentUrl = item2.contentUrl;
                    String contentDuration = item2.contentDuration;
                    String contentViewed = item2.contentViewed;
                    String contentPublishedDate = item2.publishDate;
                    String contentTypeId = item2.contentTypeId;
                    String contentTypeTitle = item2.contentTypeTitle;
                    // The role id is forwarded as contentUserRoleId, and because of the early
                    // return above it is never "6" here.
                    String contentUserRoleId = item2.userRoleId;
                    String buttonText = item2.buttonText;
                    String contentOrientation = item2.orientation;


                    // start one content activity
                    Intent intent = new Intent(context, OneContentLinkActivity.class);
                    Intent contentActivity = new Intent(context, OneContentLinkActivity.class);
                    // The button label extra comes from the txt_button_game string resource, not
                    // from the item.
                    intent.putExtra("buttonText", context.getString(R.string.txt_button_game));
                    // These key names are what the started activity receives; the publish date
                    // travels as contentPublishDate and the orientation as contentOrientation.
                    intent.putExtra("contentId", contentId);
                    intent.putExtra("contentTitle", contentTitle);
                    intent.putExtra("categoryTitle", categoryTitle);
                    intent.putExtra("categoryId", categoryId);
                    intent.putExtra("contentImage", contentImage);
                    intent.putExtra("contentUrl", contentUrl);
                    intent.putExtra("contentDuration", contentDuration);
                    intent.putExtra("contentViewed", contentViewed);
                    intent.putExtra("contentPublishDate", contentPublishedDate);
                    intent.putExtra("contentTypeId", contentTypeId);
                    intent.putExtra("contentTypeTitle", contentTypeTitle);
                    intent.putExtra("contentUserRoleId", contentUserRoleId);
                    intent.putExtra("contentOrientation", contentOrientation);
                    context.startActivity(intent);

                }
            });
        }
    }

}
