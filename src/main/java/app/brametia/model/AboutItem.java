package app.brametia.model;

/**
 * One label and value row of the about screen.
 */
public class AboutItem {
    public String image, title, subTitle;

    public AboutItem(String image, String title, String subTitle) {
        this.image = image;
        this.title = title;
        this.subTitle = subTitle;
    }
}
