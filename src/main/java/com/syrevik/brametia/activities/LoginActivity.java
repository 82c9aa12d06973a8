/*
 * Sends the typed mobile and password as a POST form and turns the reply into the stored login.
 * login reads the inputs, shows the progress wheel and queues the request. The success listener
 * hides the wheel and hands the body to onLoginReply. That method either stores the first user of
 * the array and restarts MainActivity, or shows the reply text. MainActivity's static loginStatus
 * and userRoleId are set together with the preferences, so both hold the same user.
 */
package com.syrevik.brametia.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.content.ApiUrls;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.syrevik.brametia.R;
import com.syrevik.brametia.utils.AppController;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs a user in with mobile number and password. A JSON array reply holds the user, who is
 * stored in the USER_LOGIN preferences before the main screen opens again; any other reply is the
 * server's refusal, shown under the form, and nothing is stored.
 */
public class LoginActivity extends AppCompatActivity {

    public EditText mobileInput, passwordInput;
    public Button loginButton;
    public TextView messageText;
    public ProgressWheel progressWheel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTitle(R.string.txt_bookmark_login);

        mobileInput = findViewById(R.id.login_mobile);
        passwordInput = findViewById(R.id.login_password);
        messageText = findViewById(R.id.login_message);
        progressWheel = findViewById(R.id.login_progress_wheel);

        loginButton = findViewById(R.id.bt_login);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    public void login() {
        // The mobile is trimmed, but the password is sent exactly as typed, spaces included.
        final String mobile = mobileInput.getText().toString().trim();
        final String password = passwordInput.getText().toString();
        // Clearing the old message first keeps a stale refusal from showing while a new attempt is
        // pending.
        messageText.setVisibility(View.GONE);
        progressWheel.setVisibility(View.VISIBLE);

        StringRequest loginRequest = new StringRequest(Request.Method.POST, ApiUrls.LOGIN_URL + "?api_key=" + "QWERTY",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressWheel.setVisibility(View.GONE);
                        // The wheel is hidden before parsing, so it is gone on both the stored
                        // path and the refused path.
                        onLoginReply(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressWheel.setVisibility(View.GONE);
                        // Network and HTTP errors only toast; the form keeps its input so the user
                        // can press login again.
                        Log.i("Login Volley Error: ", "" + error);
                        Toast.makeText(LoginActivity.this, R.string.txt_error, Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("mobile", mobile);
                params.put("password", password);
                return params;
            }
        };
        // No retries: a login is posted once.
        loginRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1f));
        AppController.getInstance().addToRequestQueue(loginRequest);
    }

    public void onLoginReply(String response) {
        // Only a body starting with "[" is parsed as a user; anything else goes straight to the
        // message line.
        if (response.startsWith("[")) {
            try {
                // Only the first element is used; an empty array throws JSONException and falls
                // through to show the raw reply.
                JSONObject user = new JSONArray(response).getJSONObject(0);
                String mobile = user.getString("user_mobile");
                // mobile and roleId are kept in locals because each goes both into the preferences
                // and into a MainActivity static.
                String roleId = user.getString("user_role_id");
                // Every value is read before the commit, so a reply missing a key stores nothing.
                getSharedPreferences("USER_LOGIN", MODE_PRIVATE).edit()
                        .putString("mobile", mobile)
                        .putString("user_id", user.getString("user_id"))
                        .putString("first_name", user.getString("user_first_name"))
                        .putString("last_name", user.getString("user_last_name"))
                        .putString("email", user.getString("user_email"))
                        .putString("photo", user.getString("user_photo"))
                        .putString("role_id", roleId)
                        .putString("coins", user.getString("user_coins"))
                        .commit();
                // commit writes synchronously, so the preferences already hold this user when the
                // restarted MainActivity reads them, and these statics match them.
                MainActivity.loginStatus = mobile;
                MainActivity.userRoleId = roleId;

                Intent intent = new Intent(this, MainActivity.class);
                // CLEAR_TOP closes the screens above an existing MainActivity in the task, and
                // without SINGLE_TOP that instance is created anew, so its onCreate reloads the
                // login state.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
                // The return skips the fallback below, which is reached only when the body is not
                // an array or fails to parse.
                return;
            } catch (JSONException e) {
                // A parse failure only prints the trace; control goes on so the raw reply is shown
                // to the user.
                e.printStackTrace();
            }
        }
        // A refusal (e.g. WrongMobileOrPassword) is shown as the server sent it.
        messageText.setText(response);
        messageText.setVisibility(View.VISIBLE);
    }
}
