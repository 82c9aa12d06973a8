/*
 * Fetches the withdrawal account types once, in onCreate. The JSON array goes to
 * WithdrawalTypesListener and a failure to WithdrawalErrorListener, each built with this screen.
 * The listeners reach the public loadingView, withdrawalTypes and withdrawalTypeSpinner through
 * that reference, so those fields are set before the request is queued.
 */
package com.syrevik.brametia.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.content.ApiUrls;
import app.ui.content.listeners.WithdrawalErrorListener;
import app.ui.content.listeners.WithdrawalTypesListener;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;
import com.syrevik.brametia.R;
import com.syrevik.brametia.utils.AppController;

import java.util.ArrayList;
import java.util.List;

/**
 * Withdrawal screen, opened from the menu when logged in: asks the server for the withdrawal
 * account types and lists their titles in a spinner (WithdrawalTypesListener).
 */
public class WithdrawalActivity extends AppCompatActivity {

    public View loadingView;
    public List<String> withdrawalTypes = new ArrayList<>();
    public Spinner withdrawalTypeSpinner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal);
        setTitle(R.string.nav_withdrawal);

        withdrawalTypeSpinner = findViewById(R.id.withdrawal_type_spinner);
        loadingView = findViewById(R.id.withdrawal_progress_wheel);
        // The wheel is shown before queueing and this class never hides it itself, so the
        // listeners decide when it goes.
        loadingView.setVisibility(View.VISIBLE);

        JsonArrayRequest typesRequest = new JsonArrayRequest(Request.Method.GET,
                ApiUrls.WITHDRAWAL_TYPES_URL + "?api_key=" + "QWERTY",
                null,
                new WithdrawalTypesListener(this),
                new WithdrawalErrorListener(this));
        // Volley grows the timeout by its own value times the multiplier after each try, so the
        // three tries wait 25 s, 50 s and 100 s before the error listener runs.
        typesRequest.setRetryPolicy(new DefaultRetryPolicy(25000, 2, 1f));
        AppController.getInstance().addToRequestQueue(typesRequest);
    }
}
