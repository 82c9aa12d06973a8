/*
 * Holds one visit from the local history table as plain strings; the constructor takes fourteen
 * values, and the getters hand a few of them to the history list.
 */
package app.brametia.model;

/**
 * One row of the local history table, built from its 14 columns in table order.
 */
public class ContentItem {
    /**
     * Every field is public and mutable; userRoleTitle is not among the constructor parameters, so
     * it stays null unless something assigns it directly.
     */
    public String contentId, contentTitle, categoryTitle, categoryId, contentImage, contentUrl,
            contentDuration, contentViewed, contentPublishDate, contentTypeTitle, contentTypeId,
            contentUserRoleId, contentOrientation, createdDate, userRoleTitle;

    /**
     * Values are stored exactly as given, with no parsing or null checks, so a missing column
     * arrives here as null and the matching getter returns null.
     */
    public ContentItem(String contentId, String contentTitle, String categoryTitle, String categoryId,
                       String contentImage, String contentUrl, String contentDuration, String contentViewed,
                       String contentPublishDate, String contentTypeTitle, String contentTypeId,
                       String contentUserRoleId, String contentOrientation, String createdDate) {
        this.contentId = contentId;
        this.contentTitle = contentTitle;
        this.categoryTitle = categoryTitle;
        this.categoryId = categoryId;
        this.contentImage = contentImage;
        this.contentUrl = contentUrl;
        this.contentDuration = contentDuration;
        this.contentViewed = contentViewed;
        this.contentPublishDate = contentPublishDate;
        this.contentTypeTitle = contentTypeTitle;
        this.contentTypeId = contentTypeId;
        this.contentUserRoleId = contentUserRoleId;
        this.contentOrientation = contentOrientation;
        this.createdDate = createdDate;
    }

    public String getTitle() {
        return contentTitle;
    }

    public String getImage() {
        return contentImage;
    }

    /**
     * The view count is kept as the text it arrived as, not as a number, so a caller that needs
     * arithmetic must parse it.
     */
    public String getTotalViewed() {
        return contentViewed;
    }

    public String getCategory() {
        return categoryTitle;
    }

    /**
     * The visit time, which orders the history (newest first).
     */
    public String getDate() {
        return createdDate;
    }

    public String getTypeTitle() {
        return contentTypeTitle;
    }
}
