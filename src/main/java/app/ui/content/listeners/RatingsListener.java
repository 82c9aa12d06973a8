/*
 * Fills the ratings section from a JSON array response. Each element sets the average, total and
 * per-star values on the activity and updates the rating bar, five progress bars and two text
 * views. Any JSON or number-parsing failure stops processing and hides the progress wheel.
 */
package app.ui.content.listeners;

import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.syrevik.brametia.R;
import com.syrevik.brametia.activities.OneContentLinkActivity;

import java.text.DecimalFormat;

import org.json.JSONArray;
import org.json.JSONObject;

public class RatingsListener implements Response.Listener {
    final OneContentLinkActivity activity;

    public RatingsListener(OneContentLinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        final JSONArray responseArray = (JSONArray) response;

        try {
            // Each element overwrites the same widgets, so the last element wins; an empty array
            // leaves the progress wheel visible.
            for (int i = 0; i < responseArray.length(); i++) {
                JSONObject object = responseArray.getJSONObject(i);
                activity.totalRate = object.getString("total_rate");
                activity.rowRate = object.getString("row_rate");
                activity.rateAverage = object.getString("rate_average");
                String oneStarAverage = object.getString("one_star_average");
                String twoStarAverage = object.getString("two_star_average");
                String threeStarAverage = object.getString("three_star_average");
                String fourStarAverage = object.getString("four_star_average");
                String fiveStarAverage = object.getString("five_star_average");
                // Float.parseFloat and Integer.parseInt throw NumberFormatException on non-numeric
                // text; bars already updated before that keep their new values.
                activity.averageRatingBar.setRating(Float.parseFloat(activity.rateAverage));
                activity.fiveStarBar.setProgress(Integer.parseInt(fiveStarAverage));
                activity.fourStarBar.setProgress(Integer.parseInt(fourStarAverage));
                activity.threeStarBar.setProgress(Integer.parseInt(threeStarAverage));
                activity.twoStarBar.setProgress(Integer.parseInt(twoStarAverage));
                activity.oneStarBar.setProgress(Integer.parseInt(oneStarAverage));
                ((TextView) activity.findViewById(R.id.txt_rate_average)).setText(activity.rateAverage);
                // For example a row count of "12345" is shown as "12,345".
                String rowRate = new DecimalFormat("#,###,###").format(Integer.parseInt(activity.rowRate));
                ((TextView) activity.findViewById(R.id.txt_row_rate)).setText(rowRate);
                activity.progressWheel.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            activity.progressWheel.setVisibility(View.GONE);
        }
    }
}
