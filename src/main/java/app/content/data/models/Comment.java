package app.content.data.models;

/**
 * One comment on a content item, as listed by the comments screen.
 */
public class Comment {
    public String userName, commentUserId, commentText, commentTime, commentRate, userImage;
}
