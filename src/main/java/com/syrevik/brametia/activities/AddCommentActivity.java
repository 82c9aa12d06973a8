/*
 * Posts one comment and its star rate for a content item through the shared Volley queue, then
 * swaps this screen for the comment list. onCreate copies the three intent extras into fields and
 * wires the rating bar and the send button. sendComment takes a snapshot of the text and the rate,
 * shows the progress wheel and builds a POST whose form fields come from that snapshot. The reply
 * listener either reopens ShowComment or shows the server's text under the form, and the error
 * listener only toasts.
 */
package com.syrevik.brametia.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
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

/**
 * Writes a comment with a 1-5 star rate for one content item (extras contentId, contentTitle,
 * userId). When the server answers CommentAdded, the comment list opens again with the same
 * extras, since ShowComment closed itself to open this screen; any other reply is shown.
 */
public class AddCommentActivity extends AppCompatActivity {

    /**
     * The three ids are copied unchanged into the POST body and into the intent that reopens the
     * list; getStringExtra gives null for an extra that was not passed.
     */
    public String contentId, contentTitle, userId;
    public TextView titleText, messageText;
    public EditText commentInput;
    public RatingBar ratingBar;
    public Button sendButton;
    public ProgressWheel progressWheel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_comment);
        setTitle(R.string.txt_add_comment);

        contentId = getIntent().getStringExtra("contentId");
        contentTitle = getIntent().getStringExtra("contentTitle");
        userId = getIntent().getStringExtra("userId");

        titleText = findViewById(R.id.add_comment_content_title);
        titleText.setText(contentTitle);
        commentInput = findViewById(R.id.comment_text);
        ratingBar = findViewById(R.id.comment_rating);
        // A rate is 1 to 5 stars: dragging to none gives back one star.
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
                if (rating < 1) {
                    // If setRating calls back into this listener, the new value 1 passes the
                    // check, so the correction cannot loop.
                    bar.setRating(1);
                }
            }
        });
        messageText = findViewById(R.id.add_comment_message);
        progressWheel = findViewById(R.id.add_comment_progress_wheel);

        sendButton = findViewById(R.id.bt_send_comment);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendComment();
            }
        });
    }

    public void sendComment() {
        // Text and rate are read once into finals because getParams runs later, when the queue
        // sends the request; edits made while it is pending are not sent.
        final String commentText = commentInput.getText().toString().trim();
        // The cast drops any fraction, so a bar at 3.5 stars sends "3"; the change listener keeps
        // the value at 1 or more.
        final String commentRate = String.valueOf((int) ratingBar.getRating());
        // Hiding the last server message before each send means only the newest reply is ever
        // shown.
        messageText.setVisibility(View.GONE);
        progressWheel.setVisibility(View.VISIBLE);

        StringRequest addCommentRequest = new StringRequest(Request.Method.POST, ApiUrls.ADD_COMMENT_URL + "?api_key=" + "QWERTY",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressWheel.setVisibility(View.GONE);
                        // Only the exact body CommentAdded counts as success; any other text, even
                        // a blank one, is shown as the server's answer.
                        if (response.equals("CommentAdded")) {
                            Toast.makeText(AddCommentActivity.this, R.string.txt_comment_added, Toast.LENGTH_SHORT).show();
                            Intent commentsIntent = new Intent(AddCommentActivity.this, ShowComment.class);
                            commentsIntent.putExtra("contentId", contentId);
                            commentsIntent.putExtra("contentTitle", contentTitle);
                            commentsIntent.putExtra("userId", userId);
                            startActivity(commentsIntent);
                            // Finishing after starting the list puts the list in this screen's
                            // place with the same three extras.
                            finish();
                        } else {
                            messageText.setText(response);
                            messageText.setVisibility(View.VISIBLE);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressWheel.setVisibility(View.GONE);
                        // Errors reach only the log and a generic toast; messageText stays hidden
                        // because it was cleared before the send.
                        Log.i("Comment Volley Error: ", "" + error);
                        Toast.makeText(AddCommentActivity.this, R.string.txt_error, Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("content_id", contentId);
                params.put("user_id", userId);
                params.put("comment_text", commentText);
                params.put("comment_rate", commentRate);
                return params;
            }
        };
        // No retries: a comment is posted once.
        addCommentRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1f));
        AppController.getInstance().addToRequestQueue(addCommentRequest);
    }
}
