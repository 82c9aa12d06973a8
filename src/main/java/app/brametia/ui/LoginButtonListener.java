/*
 * Click listener that builds an Intent for LoginActivity, using g() of the home fragment reached
 * through a HomeInnerHost, and passes it to that fragment's a(Intent). The clicked View is never
 * read, so a null argument is accepted.
 */
package app.brametia.ui;

import android.content.Intent;
import android.view.View;

import com.syrevik.brametia.activities.LoginActivity;

public class LoginButtonListener implements View.OnClickListener {

    public final HomeFragment.HomeInnerHost holder;

    public LoginButtonListener(HomeFragment.HomeInnerHost homeInnerHost) {
        this.holder = homeInnerHost;
    }

    @Override
    public void onClick(View v) {
        holder.homeFragment.a(new Intent(holder.homeFragment.g(), LoginActivity.class));
    }
}
