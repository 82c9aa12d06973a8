package com.syrevik.brametia.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.syrevik.brametia.R;

/**
 * Explains VIP access, opened from the access dialog of VIP content. It sells nothing and changes
 * no role; the close button only leaves the screen.
 */
public class AccountUpgrade extends AppCompatActivity {

    public Button closeButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_upgrade);
        setTitle(R.string.txt_upgrade_title);

        closeButton = findViewById(R.id.bt_upgrade_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
