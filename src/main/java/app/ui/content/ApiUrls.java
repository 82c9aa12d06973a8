/*
 * Collects the server endpoints as static strings built once from one base URL, and formats server
 * timestamps for display. Several names are aliases for the same address: baseUrl equals
 * categoryContentUrl, and imageBaseUrl and imageUrl equal CONTENT_IMAGE_URL.
 */
package app.ui.content;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Every server address the app calls, built from the base URL in the system property "api.url",
 * plus the date format the lists show.
 */
public class ApiUrls {
    /**
     * Read once, when the class is first loaded, so api.url must be set before ApiUrls is first
     * used; the value must end in a slash, because every path below is appended directly, and
     * without the property a default loopback address is used.
     */
    public static final String BASE_URL = System.getProperty("api.url", "http://127.0.0.1:8080/");

    public static final String CATEGORIES_URL = BASE_URL + "api/categories";
    public static final String categoryContentUrl = BASE_URL + "api/content/category";
    public static final String baseUrl = categoryContentUrl;
    public static final String LATEST_CONTENT = BASE_URL + "api/content/latest";
    public static final String SIMILAR_CONTENT = BASE_URL + "api/content/similar";
    public static final String POPULAR_CONTENT = BASE_URL + "api/content/popular";
    public static final String FEATURED_CONTENT = BASE_URL + "api/content/featured";
    public static final String RELATED_CONTENT = BASE_URL + "api/content/related";
    public static final String SLIDER_URL = BASE_URL + "api/slider";
    /** The search endpoint (it searches titles and descriptions). */
    public static final String contentDescription = BASE_URL + "api/content/search";
    /**
     * Ends with a slash, unlike the other endpoints, so anything appended to it becomes part of
     * the path.
     */
    public static final String CONTENT_DETAILS = BASE_URL + "api/content/details/";
    public static final String CONTENT_VIEW_COUNT = BASE_URL + "api/content/view";
    public static final String CONTENT_BOOKMARK_STATUS = BASE_URL + "api/bookmark/status";
    public static final String addBookmarkUrl = BASE_URL + "api/bookmark/add";
    public static final String removeBookmarkUrl = BASE_URL + "api/bookmark/remove";
    public static final String CONTENT_RATINGS = BASE_URL + "api/content/ratings";
    public static final String commentsUrl = BASE_URL + "api/comments";
    public static final String ADD_COMMENT_URL = BASE_URL + "api/comments/add";
    public static final String LOGIN_URL = BASE_URL + "api/user/login";
    public static final String DELETE_ACCOUNT_URL = BASE_URL + "api/user/delete";
    public static final String WITHDRAWAL_TYPES_URL = BASE_URL + "api/withdrawal/types";
    public static final String termsUrl = BASE_URL + "api/page/terms";
    public static final String aboutUrl = BASE_URL + "api/page/about";
    public static final String privacyPolicyUrl = BASE_URL + "api/page/privacy";
    public static final String gdprUrl = BASE_URL + "api/page/gdpr";

    /**
     * Upload folders: a stored file name is appended to one of these to form an image address, as
     * CommentAdapter does with USER_PHOTO_URL.
     */
    public static final String CONTENT_IMAGE_URL = BASE_URL + "uploads/content/";
    public static final String imageBaseUrl = CONTENT_IMAGE_URL;
    public static final String imageUrl = CONTENT_IMAGE_URL;
    public static final String CATEGORY_IMAGE_URL = BASE_URL + "uploads/category/";
    public static final String SLIDER_IMAGE_URL = BASE_URL + "uploads/slider/";
    public static final String USER_PHOTO_URL = BASE_URL + "uploads/user/";

    /** Text direction of the description page: "ltr" or "rtl". */
    public static final String htmlDirection = "ltr";

    /**
     * Turns a server date "yyyy-MM-dd HH:mm:ss" into "dd MMM yyyy"; null gives "" and any other
     * text comes back unchanged.
     */
    public static String formatDate(String date) {
        if (date == null) {
            return "";
        }
        // Both formats are created on each call, so no SimpleDateFormat instance, a class that is
        // not thread-safe, is shared between threads; Locale.ENGLISH keeps the month abbreviation
        // in English whatever the device language.
        try {
            SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            // Non-lenient parsing rejects out-of-range fields such as month 13 or minute 75, which
            // fall to the catch and return the input; parse(String) need not consume the whole
            // text, so trailing text after the seconds is ignored.
            in.setLenient(false);
            return new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(in.parse(date));
        } catch (ParseException e) {
            return date;
        }
    }
}
