package app.brametia.model;

/**
 * One slide of the home screen's slider: its image and the content it opens.
 */
public class SliderItem {
    public String contentId, image;
}
