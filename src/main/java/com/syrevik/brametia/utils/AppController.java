package com.syrevik.brametia.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.syrevik.brametia.R;

/**
 * The application: holds the one request queue, reads the logged-in user's data from the
 * USER_LOGIN preferences and the ad settings from the string resources.
 */
public class AppController extends Application {

    private static AppController instance;
    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static AppController getInstance() {
        return instance;
    }

    public void addToRequestQueue(Request<?> request) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(request);
    }

    public void a(Request<?> request) {
        addToRequestQueue(request);
    }

    /**
     * The stored value of one user key, or "" when no user is stored.
     */
    private String user(String key) {
        SharedPreferences preferences = getSharedPreferences("USER_LOGIN", Context.MODE_PRIVATE);
        String value = preferences.getString(key, null);
        return value == null ? "" : value;
    }

    /**
     * The user's id. (Not getUserId: Context already has a getUserId() that returns an int.)
     */
    public String getLoginUserId() {
        return user("user_id");
    }

    public String getFirstName() {
        return user("first_name");
    }

    public String getLastName() {
        return user("last_name");
    }

    public String getEmail() {
        return user("email");
    }

    public String getPhotoUrl() {
        return user("photo");
    }

    public String getBestCoin() {
        return user("coins");
    }

    public String getRoleId() {
        return user("role_id");
    }

    /**
     * "1" when a user is logged in (a mobile number is stored), else "0".
     */
    public String getLoginStatus() {
        return user("mobile").isEmpty() ? "0" : "1";
    }

    public String getAdSize() {
        return getString(R.string.ad_size);
    }

    public String getBannerAdUnitId() {
        return getString(R.string.banner_ad_unit_id);
    }

    public String getInterstitialAdUnitId() {
        return getString(R.string.interstitial_ad_unit_id);
    }

    public String getAdEnabled() {
        return getString(R.string.ad_enabled);
    }
}
