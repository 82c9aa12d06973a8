package com.syrevik.brametia.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.brametia.ui.AboutFragment;
import app.brametia.ui.CategoryFragment;
import app.brametia.ui.ContentFragment;
import app.brametia.ui.HistoryFragment;
import app.brametia.ui.HomeFragment;
import app.brametia.ui.ProfileFragment;
import app.ui.content.listeners.DismissClickListener;
import app.ui.content.listeners.ExitAppClickListener;

import com.syrevik.brametia.R;
import com.syrevik.brametia.utils.AppController;


/**
 * Main screen: shows HomeFragment in its container and the other top-level screens chosen from
 * the navigation menu. Keeps the login state other screens read; Back on the home screen asks
 * whether to leave the app.
 */
public class MainActivity extends AppCompatActivity {

    /** The stored user's mobile, or "Not Login". */
    public static String loginStatus = "Not Login";
    /** The stored user's role id, or "Not Login". */
    public static String userRoleId = "Not Login";

    /** The fragment shown in main_container. */
    public Fragment currentFragment;

    private HomeFragment homeFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        SharedPreferences userData = getSharedPreferences("USER_LOGIN", MODE_PRIVATE);
        String mobile = userData.getString("mobile", null);
        if (mobile == null) {
            loginStatus = "Not Login";
            userRoleId = "Not Login";
        } else {
            loginStatus = mobile;
            userRoleId = AppController.getInstance().getRoleId();
        }

        homeFragment = new HomeFragment();
        currentFragment = homeFragment;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.main_container, homeFragment, null);
        transaction.commit();
    }

    /** Opens the navigation menu: one entry per top-level screen. */
    public void openMenu() {
        final boolean loggedIn = !loginStatus.equals("Not Login");
        final int[] entries = loggedIn
                ? new int[]{R.string.nav_home, R.string.nav_latest, R.string.nav_category, R.string.nav_history,
                        R.string.nav_my_profile, R.string.nav_about_app, R.string.nav_withdrawal}
                : new int[]{R.string.nav_home, R.string.nav_latest, R.string.nav_category, R.string.nav_history,
                        R.string.txt_bookmark_login, R.string.nav_about_app};
        CharSequence[] titles = new CharSequence[entries.length];
        for (int i = 0; i < entries.length; i++) {
            titles[i] = getString(entries[i]);
        }

        new AlertDialog.Builder(this)
                .setTitle(R.string.txt_menu)
                .setItems(titles, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openMenuEntry(entries[which]);
                    }
                })
                .show();
    }

    private void openMenuEntry(int titleId) {
        if (titleId == R.string.nav_home) {
            showHome();
        } else if (titleId == R.string.nav_latest) {
            showScreen(new ContentFragment());
        } else if (titleId == R.string.nav_category) {
            showScreen(new CategoryFragment());
        } else if (titleId == R.string.nav_history) {
            showScreen(new HistoryFragment());
        } else if (titleId == R.string.nav_my_profile) {
            showScreen(new ProfileFragment());
        } else if (titleId == R.string.txt_bookmark_login) {
            startActivity(new Intent(this, LoginActivity.class));
        } else if (titleId == R.string.nav_about_app) {
            showScreen(new AboutFragment());
        } else if (titleId == R.string.nav_withdrawal) {
            startActivity(new Intent(this, WithdrawalActivity.class));
        }
    }

    /** Called by HistoryFragment after it deleted the whole history: shows the list anew. */
    public void onHistoryCleared() {
        if (getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof HistoryFragment) {
            // The menu's History screen: its entry is replaced by a new one.
            getSupportFragmentManager().popBackStack();
            showScreen(new HistoryFragment());
        } else {
            // History shown by the home screen's bottom navigation.
            HomeFragment.showFragment(homeFragment, new HistoryFragment());
        }
    }

    /** Back leaves a screen put on the back stack; on the home screen it asks whether to leave. */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            showExitDialog();
        } else {
            super.onBackPressed();
            currentFragment = getSupportFragmentManager().findFragmentById(R.id.main_container);
        }
    }

    /** Puts the fragment into main_container, on the back stack. */
    private void showScreen(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.main_container, fragment, null);
        transaction.addToBackStack(null);
        transaction.commit();
        currentFragment = fragment;
    }

    /** Goes back to the home screen by popping every screen put on the back stack. */
    private void showHome() {
        for (int i = getSupportFragmentManager().getBackStackEntryCount(); i > 0; i--) {
            getSupportFragmentManager().popBackStack();
        }
        currentFragment = homeFragment;
    }

    private void showExitDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_exit_app);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);

        Button exitButton = dialog.findViewById(R.id.bt_join);
        exitButton.setOnClickListener(new ExitAppClickListener(this, dialog));

        Button declineButton = dialog.findViewById(R.id.bt_decline);
        declineButton.setOnClickListener(new DismissClickListener(this, dialog));

        dialog.show();
    }
}
