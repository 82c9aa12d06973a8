/*
 * Reads the server's bookmark-status reply and sets the bookmark button's icon and tap action to
 * match. The listener passes itself to the click listener it creates, which then reaches the
 * activity through it.
 */
package app.ui.content.listeners;

import com.android.volley.Response;
import com.syrevik.brametia.R;
import com.syrevik.brametia.activities.OneContentLinkActivity;

public class BookmarkStateListener implements Response.Listener {

    final OneContentLinkActivity activity;

    public BookmarkStateListener(OneContentLinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        final String responseString = ((String) response).toString();

        // The match is exact and case-sensitive; any other reply leaves the button's icon and
        // listener untouched.
        if (responseString.equals("ContentIsBookmark")) {
            this.activity.bookmarkButton.setImageResource(R.drawable.ic_bookmark_filled);
            this.activity.bookmarkButton.setOnClickListener(new RemoveBookmarkClickListener(this));
        } else if (responseString.equals("ContentIsNotBookmark")) {
            this.activity.bookmarkButton.setImageResource(R.drawable.ic_bookmarks);
            this.activity.bookmarkButton.setOnClickListener(new AddBookmarkClickListener(this));
        }
    }
}
