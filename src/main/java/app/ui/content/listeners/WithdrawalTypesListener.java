/*
 * Fills the withdrawal screen's type spinner from a JSON array of withdrawal account types, then
 * hides the loading view.
 */
package app.ui.content.listeners;

import android.view.View;
import android.widget.ArrayAdapter;

import com.android.volley.Response;
import com.syrevik.brametia.activities.WithdrawalActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawalTypesListener implements Response.Listener {
    private final WithdrawalActivity activity;

    public WithdrawalTypesListener(WithdrawalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        final JSONArray responseArray = (JSONArray) response;
        // Each element is parsed inside its own try, so a malformed element prints a stack trace
        // and is skipped while the others are still added.
        for (int i = 0; i < responseArray.length(); i++) {
            try {
                JSONObject object = responseArray.getJSONObject(i);
                String withdrawalTypeId = object.getString("withdrawal_account_type_id");
                String withdrawalTypeTitle = object.getString("withdrawal_account_type_title");
                // The activity's list is not cleared here, so a second response appends its titles
                // after the existing ones.
                activity.withdrawalTypes.add(withdrawalTypeTitle);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The adapter is built once, after the loop, from the activity's list of titles.
        activity.withdrawalTypeSpinner.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, activity.withdrawalTypes));
        activity.loadingView.setVisibility(View.GONE);
    }
}
