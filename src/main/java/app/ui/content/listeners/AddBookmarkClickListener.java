/*
 * Starts adding a bookmark when the bookmark button is tapped. BookmarkStateListener installs it
 * when the server reports the content is not bookmarked. It reaches the activity through that
 * listener's activity field, then queues an AddBookmarkRequest on the shared Volley queue.
 * AddBookmarkListener and AddBookmarkErrorListener handle the reply.
 */
package app.ui.content.listeners;

import android.view.View;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.syrevik.brametia.R;
import com.syrevik.brametia.utils.AppController;

import app.ui.content.ApiUrls;

public class AddBookmarkClickListener implements View.OnClickListener {

    private BookmarkStateListener holder;

    public AddBookmarkClickListener(BookmarkStateListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Shows the filled icon at once, before the server answers; it changes again only when the
        // activity is restarted on success.
        this.holder.activity.bookmarkButton.setImageResource(R.drawable.ic_bookmark_filled);
        this.holder.activity.progressWheel.setVisibility(View.VISIBLE);
        // The key goes in the query string, while the ids come from AddBookmarkRequest.getParams().
        String addBookmarkUrl = ApiUrls.addBookmarkUrl + "?api_key=" + "YOUR_API_KEY";
        AddBookmarkRequest addBookmarkRequest = new AddBookmarkRequest(this.holder.activity, Request.Method.POST, addBookmarkUrl, new AddBookmarkListener(this.holder.activity), new AddBookmarkErrorListener(this.holder.activity));
        // Volley DefaultRetryPolicy adds the current timeout times the multiplier on each retry,
        // so with 1.0 the three attempts wait 25 s, 50 s and 100 s.
        addBookmarkRequest.setRetryPolicy(new DefaultRetryPolicy(25000, 2, 1.0f));
        AppController.getInstance().addToRequestQueue(addBookmarkRequest);
    }
}
