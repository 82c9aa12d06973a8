/*
 * Handles a failed withdrawal request: the error is logged, shown in a short toast after the
 * generic error text, and the loading view is hidden.
 */
package app.ui.content.listeners;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syrevik.brametia.R;
import com.syrevik.brametia.activities.WithdrawalActivity;

public class WithdrawalErrorListener
        implements Response.ErrorListener {
    private final WithdrawalActivity activity;

    public WithdrawalErrorListener(WithdrawalActivity activity) {
        this.activity = activity;
    }

    @Override public void onErrorResponse(VolleyError error) {
        Log.i("Northwind Volley Error: ", error + "");
        // The toast joins the error string resource, a colon and the VolleyError's text.
        Toast.makeText(this.activity, this.activity.getString(R.string.txt_error) + ": " + error, Toast.LENGTH_SHORT).show();
        this.activity.loadingView.setVisibility(View.GONE);
    }
}
