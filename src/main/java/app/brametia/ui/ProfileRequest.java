package app.brametia.ui;

import java.util.HashMap;
import java.util.Map;

import c.b.b.q.a_2;
import c.b.b.q.b_2;
import c.b.b.w.k;

public class ProfileRequest extends k {

    public final ProfileFragment profileFragment;

    public ProfileRequest(ProfileFragment profileFragment, int method, String url, b_2 stringListener, a_2 errorListener) {
        super(method, url, stringListener, errorListener);
        this.profileFragment = profileFragment;
    }

    @Override
    public Map<String, String> f() throws c.b.b.a_2 {
            Map<String, String> params = new HashMap<>();
            params.put("user_id", profileFragment.userId);
            return params;
    }
}
