package app.brametia.ui;

import android.view.View;
import android.widget.Toast;

import c.b.b.q.a_2;
import c.b.b.u;

public class UserCoinErrorListener implements a_2 {
    public final ProfileFragment profileFragment;

    public UserCoinErrorListener(ProfileFragment profileFragment2) {
        this.profileFragment = profileFragment2;
    }

    @Override
    public void a(u error) {
        this.profileFragment.progressWheel.setVisibility(View.GONE);
        Toast.makeText(this.profileFragment.g(), "Error getUserCoin: "+error.toString(), Toast.LENGTH_LONG).show();
    }
}
