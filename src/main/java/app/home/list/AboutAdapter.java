/*
 * Shows a fixed list of about-screen rows, each an AboutItem with a title and subtitle, and turns
 * a tap on a row into an action chosen only by the row's layout position. onCreateViewHolder
 * inflates rv_about and builds an AboutHolder, which sets one click listener per holder, and
 * onBindViewHolder fills its two text views. Positions 4 to 7 open WebViewActivity with a title,
 * subtitle and URL in a Bundle, 3 and 9 open the app website, 2 starts an email and 10 offers a
 * plain-text share; any other position does nothing. The order of the list therefore has to match
 * these position numbers.
 */
package app.home.list;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.content.ApiUrls;
import app.brametia.model.AboutItem;
import app.brametia.ui.WebViewFragment;

import com.syrevik.brametia.R;
import com.syrevik.brametia.activities.WebViewActivity;

import java.util.List;

public class AboutAdapter extends RecyclerView.Adapter {

    /**
     * Resolves every string and starts every activity from the click handler; no
     * FLAG_ACTIVITY_NEW_TASK is set, so it must be a context that can start activities, such as an
     * Activity.
     */
    public Context context;
    /**
     * The caller's own list is kept, not a copy; it must be non-null, its size is the row count,
     * and index i is row position i.
     */
    public List<AboutItem> items;


    public AboutAdapter(Context context, List<AboutItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates AboutHolder instances.
        AboutHolder myViewHolder = (AboutHolder) holder;
        // The bound item is stored as the row's tag, since the holder and its listener outlive any
        // one row and are rebound as the list scrolls.
        myViewHolder.itemView.setTag(items.get(position));

        AboutItem item = items.get(position);
        myViewHolder.title.setText(item.title);
        myViewHolder.subTitle.setText(item.subTitle);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.rv_about, parent, false);
        return new AboutHolder(view);
    }

    // Create MyViewHolder
    public class AboutHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up once per holder in the constructor and reused on every bind.
         */
        public TextView title, subTitle;

        public AboutHolder(View itemView) {
            super(itemView);
            ImageView image = itemView.findViewById(R.id.imgAbout);
            title = itemView.findViewById(R.id.tvAboutTitle);
            subTitle = itemView.findViewById(R.id.tvAboutSubTitle);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AboutItem item = (AboutItem) v.getTag();
                    // The action depends on the layout position, not on the tagged item, so
                    // position 5 opens the terms page whatever item is shown there.
                    int position = getLayoutPosition();

                    // The URL is ApiUrls.termsUrl with an api_key query parameter appended.
                    if (position == 5) {
                        String getTitle = context.getString(R.string.sub_about_app_terms);
                        String getSubTitle = ApiUrls.termsUrl + "?api_key=" + "YOUR_API_KEY";

                        Intent intentTofavourite = new Intent(context, WebViewActivity.class);
                        Bundle intent = new Bundle();
                        intent.putString("title", getTitle);
                        intent.putString("sub_title", getTitle);
                        intent.putString("url", getSubTitle);

                        // putExtras copies the bundle entries into the intent's extras under the
                        // keys title, sub_title and url.
                        intentTofavourite.putExtras(intent);
                        context.startActivity(intentTofavourite);
                    } else if (position == 9) {
                        // ACTION_VIEW on the app_website URL is handed to whatever app handles it;
                        // if none does, startActivity throws ActivityNotFoundException.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.app_website)));
                        context.startActivity(intent);
                    } else if (position == 3) {
                        // do something when user click website
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.app_website)));
                        context.startActivity(intent);
                    } else if (position == 2) {
                        // do something when user click send mail method
                        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"
                                + context.getString(R.string.app_email)));
                        // ACTION_SENDTO with a mailto: URI limits the choice to apps that handle
                        // email, with app_email as the recipient.
                        context.startActivity(Intent.createChooser(intent, "Chooser Title"));
                    } else if (position == 4) {
                        WebViewFragment fragmentTerms = new WebViewFragment();
                        String getTitle = context.getString(R.string.sub_about_us);
                        String getSubTitle = context.getString(R.string.sub_about_us);
                        // Position 4 loads ApiUrls.aboutUrl with the same api_key suffix and shows
                        // sub_about_us as both title and subtitle.
                        String url = ApiUrls.aboutUrl + "?api_key=" + "YOUR_API_KEY";

                        Intent intentTofavourite = new Intent(context, WebViewActivity.class);
                        Bundle intent = new Bundle();
                        intent.putString("title", getTitle);
                        intent.putString("sub_title", getSubTitle);
                        intent.putString("url", url);
                        intentTofavourite.putExtras(intent);
                        context.startActivity(intentTofavourite);
                    } else if (position == 10) {

                        // Position 10 shares txt_share as plain text with the app name as subject,
                        // through a system chooser so the user picks the target app each time.
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("text/plain");
                        String shareText = context.getString(R.string.txt_share);
                        share.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
                        share.putExtra(Intent.EXTRA_TEXT, shareText);
                        context.startActivity(Intent.createChooser(share, "Share via"));

                    } else if (position == 6) {

                        // Position 6 opens the privacy policy page through WebViewActivity in the
                        // same way as positions 4 and 5.
                        String getTitle = context.getString(R.string.sub_about_app_privacy_policy);
                        String getSubTitle = context.getString(R.string.sub_about_app_privacy_policy);
                        String url = ApiUrls.privacyPolicyUrl + "?api_key=" + "YOUR_API_KEY";

                        Intent intentTofavourite = new Intent(context, WebViewActivity.class);
                        Bundle intent = new Bundle();
                        intent.putString("title", getTitle);
                        intent.putString("sub_title", getSubTitle);
                        intent.putString("url", url);
                        intentTofavourite.putExtras(intent);
                        context.startActivity(intentTofavourite);

                    } else if (position == 7) {
                        // Position 7 uses distinct title and subtitle strings, with
                        // ApiUrls.gdprUrl as the page.
                        String getTitle = context.getString(R.string.about_app_gdpr_law);
                        String getSubTitle = context.getString(R.string.sub_about_app_gdpr_law);
                        String url = ApiUrls.gdprUrl + "?api_key=" + "YOUR_API_KEY";

                        Intent intentTofavourite = new Intent(context, WebViewActivity.class);
                        Bundle intent = new Bundle();
                        intent.putString("title", getTitle);
                        intent.putString("sub_title", getSubTitle);
                        intent.putString("url", url);
                        intentTofavourite.putExtras(intent);
                        context.startActivity(intentTofavourite);
                    }
                }
            });
        }
    }
}
