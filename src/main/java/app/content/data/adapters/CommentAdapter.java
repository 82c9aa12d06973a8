/*
 * Binds each Comment of the list given by ShowComment to an rv_comment row: Glide loads the photo
 * from the user upload folder, and the time goes through ApiUrls.formatDate. The adapter reads the
 * list on every call, so rows follow whatever the list holds when the view is notified.
 */
package app.content.data.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.syrevik.brametia.R;
import com.syrevik.brametia.activities.ShowComment;

import java.util.List;

import app.content.data.models.Comment;
import app.ui.content.ApiUrls;

/**
 * Rows of the comments screen: the user's photo and name, the rate as stars, the text and the
 * date.
 */
public class CommentAdapter extends RecyclerView.Adapter {
    public ShowComment activity;
    public List<Comment> comments;

    public CommentAdapter(ShowComment activity, List<Comment> comments) {
        this.activity = activity;
        this.comments = comments;
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_comment, parent, false);
        // There is only one view type, so every holder is a CommentViewHolder and the cast in
        // onBindViewHolder always succeeds.
        return new CommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CommentViewHolder viewHolder = (CommentViewHolder) holder;
        Comment comment = comments.get(position);
        // The photo URL is USER_PHOTO_URL plus the stored file name; pre_loading shows until the
        // image arrives, and the ALL disk cache strategy keeps both the original and the resized
        // image on disk.
        Glide.with(activity).load(ApiUrls.USER_PHOTO_URL + comment.userImage)
                .apply(new RequestOptions().placeholder(R.drawable.pre_loading).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).lock())
                .into(viewHolder.userPhoto);
        viewHolder.userName.setText(comment.userName);
        viewHolder.commentText.setText(comment.commentText);
        // An unparsable time is shown as the raw server text, and a null time as an empty string.
        viewHolder.commentTime.setText(ApiUrls.formatDate(comment.commentTime));
        // The rate arrives as text: "4.5" gives four and a half stars, while a null rate
        // (NullPointerException) or text such as "n/a" (NumberFormatException) leaves it at 0.
        float rate = 0;
        try {
            rate = Float.parseFloat(comment.commentRate);
        } catch (NullPointerException | NumberFormatException e) {
            // a missing or unreadable rate shows no stars
        }
        viewHolder.rateBar.setRating(rate);
    }

    /**
     * A non-static inner holder that finds the five child views once, so binding does not search
     * the row again.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder {
        public ImageView userPhoto;
        public TextView userName, commentText, commentTime;
        public RatingBar rateBar;

        public CommentViewHolder(View itemView) {
            super(itemView);
            userPhoto = (ImageView) itemView.findViewById(R.id.iv_comment_user_photo);
            userName = (TextView) itemView.findViewById(R.id.tv_comment_user_name);
            commentText = (TextView) itemView.findViewById(R.id.tv_comment_text);
            commentTime = (TextView) itemView.findViewById(R.id.tv_comment_time);
            rateBar = (RatingBar) itemView.findViewById(R.id.rb_comment_rate);
        }
    }
}
