/*
 * Error handler for the profile delete request: it hides the progress wheel and shows a long toast
 * with a fixed prefix followed by the error's text.
 */
package app.brametia.ui;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class UserCoinErrorListener implements Response.ErrorListener {
    public final ProfileFragment profileFragment;

    public UserCoinErrorListener(ProfileFragment profileFragment) {
        this.profileFragment = profileFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.profileFragment.progressWheel.setVisibility(View.GONE);
        Toast.makeText(this.profileFragment.g(), "Error getUserCoin: "+error.toString(), Toast.LENGTH_LONG).show();
    }
}
