/*
 * Handles the plain-text reply to the account deletion request. Every reply is first echoed in a
 * long toast; the three known failure strings each get a second toast, and any other reply is
 * treated as success.
 */
package app.brametia.ui;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.syrevik.brametia.R;

public class DeleteAccountListener implements Response.Listener {
    public final ProfileFragment profileFragment;

    public DeleteAccountListener(ProfileFragment profileFragment) {
        this.profileFragment = profileFragment;
    }

    @Override
    public void onResponse(Object response) {
        String responseString = ((String) response).toString();
        Toast.makeText(this.profileFragment.g(), "Response: "+responseString, Toast.LENGTH_LONG).show();

        if (responseString.equals("FormValidationError")) {
            Toast.makeText(this.profileFragment.g(), "Response: FormValidationError", Toast.LENGTH_LONG).show();
        }else if (responseString.equals("YouCanNotDeleteSuperAdmin")) {
            Toast.makeText(this.profileFragment.g(), "Response: YouCanNotDeleteSuperAdmin", Toast.LENGTH_LONG).show();
        }else if (responseString.equals("Failed")) {
            Toast.makeText(this.profileFragment.g(), "Response: Failed", Toast.LENGTH_LONG).show();
        }else{
            //clear session and close app
            Toast.makeText(this.profileFragment.g(), R.string.txt_your_account_has_been_deleted_successfully, Toast.LENGTH_LONG).show();
            // On success the USER_LOGIN preferences are cleared with commit, which writes before
            // returning, then the host is finished and System.exit(0) ends the process, so the
            // progress wheel line below runs only for the three failure strings.
            profileFragment.g().getSharedPreferences("USER_LOGIN", Context.MODE_PRIVATE).edit().clear().commit();
            profileFragment.g().finish();
            System.exit(0);
        }


        this.profileFragment.progressWheel.setVisibility(View.GONE);
    }
}
