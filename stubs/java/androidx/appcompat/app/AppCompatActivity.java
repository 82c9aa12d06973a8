package androidx.appcompat.app;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

/**
 * Stand-in for the AppCompat activity base: setSupportActionBar(Toolbar) makes the toolbar the
 * action bar, getSupportActionBar() gives the action bar (which does nothing when there is none),
 * validateRequestPermissionsRequestCode(int) checks a permission request code.
 */
public class AppCompatActivity extends FragmentActivity {

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public ActionBar getSupportActionBar() {
        return new ActionBar(this);
    }

    /** Request codes must fit in the lower 16 bits. */
    public void validateRequestPermissionsRequestCode(int requestCode) {
        if ((requestCode & 0xffff0000) != 0) {
            throw new IllegalArgumentException("Can only use lower 16 bits for requestCode");
        }
    }
}
