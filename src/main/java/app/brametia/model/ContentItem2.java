package app.brametia.model;

/**
 * One content row of the server's lists, filled field by field from its JSON keys and shown by the
 * list adapters.
 */
public class ContentItem2 {
    public String contentId, contentTitle, contentImage, publishDate, categoryId, categoryTitle,
            contentDuration, contentViewed, contentUrl, contentTypeTitle, contentTypeId, userRoleId,
            orientation, userRoleTitle, kidsGame, pixelGame, retroGame, stickmanGame, buttonText;
}
