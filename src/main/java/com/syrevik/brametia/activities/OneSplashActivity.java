package com.syrevik.brametia.activities;

import android.content.Intent;
import android.os.Bundle;

import b.b.k.n;

/**
 * Launcher: opens the main screen and closes itself. Logout comes back here, so the main screen
 * then starts again with the stored login state.
 */
public class OneSplashActivity extends n {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
