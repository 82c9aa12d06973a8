package app.brametia.model;

/**
 * One category of the server's category list.
 */
public class CategoryItem {
    public String id, title, categoryImage;

    public String getImage() {
        return categoryImage;
    }
}
