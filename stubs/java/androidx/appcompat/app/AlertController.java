package androidx.appcompat.app;

/**
 * Stand-in for AppCompat's AlertController; only its parameter holder b_2 is used.
 */
public class AlertController {

    private AlertController() {
    }

    /** Alert-dialog parameters: f title, h message, r cancelable. */
    public static class b_2 {
        public CharSequence f;
        public CharSequence h;
        public boolean r = true;
    }
}
