/*
 * Click listener that reaches the home fragment through a HomeInnerHost, builds an Intent for
 * LoginActivity from its g(), and passes that to its a(Intent). HomeInnerHost calls onClick(null)
 * directly, which works because the View is ignored.
 */
package app.brametia.ui;

import android.content.Intent;
import android.view.View;

import com.syrevik.brametia.activities.LoginActivity;

public class LoginClickListener implements View.OnClickListener {

    public final HomeFragment.HomeInnerHost holder;

    public LoginClickListener(HomeFragment.HomeInnerHost homeInnerHost) {
        this.holder = homeInnerHost;
    }

    @Override
    public void onClick(View v) {
        holder.homeFragment.a(new Intent(holder.homeFragment.g(), LoginActivity.class));
    }
}
