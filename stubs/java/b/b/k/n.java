package b.b.k;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

/**
 * Stand-in for the AppCompat activity base (shrunk name): a(Toolbar) makes the toolbar the action
 * bar, m() gives the action bar (a_2, which does nothing when there is none), a(int) checks a
 * permission request code.
 */
public class n extends FragmentActivity {

    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public a_2 m() {
        return new a_2(this);
    }

    /** Request codes must fit in the lower 16 bits. */
    public void a(int requestCode) {
        if ((requestCode & 0xffff0000) != 0) {
            throw new IllegalArgumentException("Can only use lower 16 bits for requestCode");
        }
    }
}
