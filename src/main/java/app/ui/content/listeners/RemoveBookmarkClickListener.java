/*
 * Starts removing a bookmark when the bookmark button is tapped. BookmarkStateListener installs it
 * when the server reports the content is bookmarked. It queues a RemoveBookmarkRequest on the
 * shared Volley queue, and RemoveBookmarkListener and RemoveBookmarkErrorListener handle the
 * reply.
 */
package app.ui.content.listeners;

import android.view.View;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.syrevik.brametia.R;
import com.syrevik.brametia.utils.AppController;

import app.ui.content.ApiUrls;

public class RemoveBookmarkClickListener implements View.OnClickListener {

    private BookmarkStateListener holder;

    public RemoveBookmarkClickListener(BookmarkStateListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Shows the outline icon at once, before the server answers.
        this.holder.activity.bookmarkButton.setImageResource(R.drawable.ic_bookmarks);
        this.holder.activity.progressWheel.setVisibility(View.VISIBLE);
        String removeBookmarkUrl = ApiUrls.removeBookmarkUrl + "?api_key=" + "YOUR_API_KEY";
        RemoveBookmarkRequest removeBookmarkRequest = new RemoveBookmarkRequest(this.holder.activity, Request.Method.POST, removeBookmarkUrl, new RemoveBookmarkListener(this.holder.activity), new RemoveBookmarkErrorListener(this.holder.activity));
        // Volley adds the current timeout times the multiplier on each retry, so with 1.0 the
        // three attempts wait 25 s, 50 s and 100 s.
        removeBookmarkRequest.setRetryPolicy(new DefaultRetryPolicy(25000, 2, 1.0f));
        AppController.getInstance().addToRequestQueue(removeBookmarkRequest);
    }
}
