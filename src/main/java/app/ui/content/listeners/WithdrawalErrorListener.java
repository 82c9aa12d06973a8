package app.ui.content.listeners;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.syrevik.brametia.activities.WithdrawalActivity;

/**
 * Logs the error, shows it in a short toast and hides the loading view.
 */
public class WithdrawalErrorListener
        implements c.b.b.q.a_2 {
    private final WithdrawalActivity activity;

    public WithdrawalErrorListener(WithdrawalActivity activity) {
        this.activity = activity;
    }

    @Override public void a(c.b.b.u error) {
        Log.i("Northwind Volley Error: ", error + "");
        Toast.makeText(this.activity, this.activity.getString(2131820762) + ": " + error, 0).show();
        this.activity.loadingView.setVisibility(View.GONE);
    }
}
