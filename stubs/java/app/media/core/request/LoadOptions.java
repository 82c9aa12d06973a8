package app.media.core.request;

/**
 * Stand-in for an image-loading library's load options (see app.media.core.MediaLoader).
 */
public class LoadOptions extends BaseOptions {

    /** The finished options (this object). */
    public LoadOptions build() {
        return this;
    }
}
