/*
 * Fills the content detail screen from a JSON array response. Each element's fields are copied
 * into the activity's public fields, and the images, texts, run button and description view are
 * then set from them. Depending on the content flags, one of the activity's content loaders is
 * started. These fields are shared state that RunContentClickListener reads later; that listener
 * is attached only at the end of each pass, after the fields are set. JSON and number-parsing
 * failures stop processing and hide the progress wheel.
 */
package app.ui.content.listeners;

import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.syrevik.brametia.R;
import com.syrevik.brametia.activities.OneContentLinkActivity;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.text.DecimalFormat;

import org.json.JSONArray;
import org.json.JSONObject;

import app.ui.content.ApiUrls;

public class ContentDetailsListener implements Response.Listener {

    final OneContentLinkActivity activity;

    public ContentDetailsListener(OneContentLinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        final JSONArray responseArray = (JSONArray) response;

        try {
            // Every element writes the same activity fields, so with several elements the last one
            // wins; an empty array runs no pass and leaves the progress wheel visible.
            for (int i = 0; i < responseArray.length(); i++) {
                JSONObject object = responseArray.getJSONObject(i);
                // getString throws JSONException for a missing key, which jumps to the catch
                // block; fields assigned before that key keep their new values and the rest keep
                // their old ones.
                activity.userName = object.getString("user_username");
                activity.contentDescription = object.getString("content_description");
                activity.descriptionText = object.getString("content_description");
                activity.contentTitle = object.getString("content_title");
                activity.categoryTitle = object.getString("category_title");
                activity.categoryId = object.getString("content_category_id");
                activity.contentImage = object.getString("content_image");
                activity.contentUrl = object.getString("content_url");
                activity.contentDuration = object.getString("content_duration");
                activity.contentViewed = object.getString("content_viewed");
                activity.contentPublishDate = object.getString("content_publish_date");
                activity.contentTypeTitle = object.getString("content_type_title");
                activity.contentTypeId = object.getString("content_type_id");
                activity.contentUserRoleId = object.getString("content_user_role_id");
                activity.contentOrientation = object.getString("content_orientation");
                activity.contentWidth = object.getString("content_width");
                activity.contentCached = object.getString("content_cached");
                activity.contentFeatured = object.getString("content_featured");
                activity.contentSm = object.getString("content_sm");
                activity.contentRetro = object.getString("content_retro");
                activity.contentSpecial = object.getString("content_special");

                // One URL, built from ApiUrls.imageUrl and the activity's getImageUrl value, feeds
                // both the round thumbnail and the background view; DiskCacheStrategy.ALL lets
                // Glide keep both the downloaded data and the cropped result on disk.
                final String imageUrl = (ApiUrls.imageUrl + OneContentLinkActivity.getImageUrl(activity));

                activity.thumbnailImage = (CircularImageView) activity.findViewById(R.id.iv_one_content_image);
                Glide.with(activity).load(imageUrl)
                        .apply(new RequestOptions().centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.ALL))
                        .into(activity.thumbnailImage);

                activity.backgroundImageView = (ImageView) activity.findViewById(R.id.iv_one_content_image2);
                Glide.with(activity).load(imageUrl)
                        .apply(new RequestOptions().centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.ALL))
                        .into(activity.backgroundImageView);

                ((TextView) activity.findViewById(R.id.tv_one_content_title)).setText(activity.contentTitle);
                ((TextView) activity.findViewById(R.id.tv_one_content_category)).setText(OneContentLinkActivity.getCategoryName(activity));
                ((TextView) activity.findViewById(R.id.tv_one_content_date)).setText(ApiUrls.formatDate(OneContentLinkActivity.getPublishDate(activity)));
                // For example "1234567" is shown as "1,234,567"; non-numeric text or a value
                // beyond int range throws NumberFormatException, which the catch block handles.
                final String formattedValue = new DecimalFormat("#,###,###").format(Integer.parseInt(OneContentLinkActivity.getViewedCount(activity)));
                ((TextView) activity.findViewById(R.id.tv_one_content_viewed)).setText(formattedValue);

                // The flags are checked in this order, so featured content wins over the stickman,
                // retro and pixel flags. Only the featured branch also sets the similar-content
                // heading and calls loadLatestContent instead of loadSimilarContent.
                if (activity.contentFeatured.equals("1")) {
                    activity.forKidsView.setText("Games For Kids");
                    activity.similarView.setText("Similar Games For Kids");
                    activity.loadLatestContent();
                } else if (activity.contentSm.equals("1")) {
                    activity.forKidsView.setText("Stickman Games");
                    activity.loadSimilarContent();
                } else if (activity.contentRetro.equals("1")) {
                    activity.forKidsView.setText("Retro Games");
                    activity.loadSimilarContent();
                } else if (activity.contentSpecial.equals("1")) {
                    activity.forKidsView.setText("Pixel Games");
                    activity.loadSimilarContent();
                } else {
                    activity.loadSimilarContent();
                }

                // The run action is attached only after every field above is set.
                activity.showContentButton.setText(activity.getString(R.string.txt_run));
                activity.showContentButton.setOnClickListener(new RunContentClickListener(this));

                final String descriptionText = Html.fromHtml(activity.contentDescription).toString();

                String descriptionWebText = "<html dir='" + ApiUrls.htmlDirection + "'><head></head><body>" + activity.contentDescription + "</body></html>";

                // The Html.fromHtml overload that takes flags exists from Android N; older
                // versions use the one-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    OneContentLinkActivity.getDescriptionView(activity).setText(Html.fromHtml(descriptionWebText, 63));
                } else {
                    OneContentLinkActivity.getDescriptionView(activity).setText(Html.fromHtml(descriptionWebText));
                }

                // Runs once for each element; after the first element it changes nothing.
                activity.progressWheel.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Whatever was set on screen before the failure stays visible.
            activity.progressWheel.setVisibility(View.GONE);
        }
    }
}
