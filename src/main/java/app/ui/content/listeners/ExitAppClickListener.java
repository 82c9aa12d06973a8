/*
 * Handles the confirm action of the exit dialog: it dismisses the dialog, finishes the main
 * activity and then ends the process.
 */
package app.ui.content.listeners;

import android.app.Dialog;
import android.view.View;

import com.syrevik.brametia.R;
import com.syrevik.brametia.activities.MainActivity;

public class ExitAppClickListener implements View.OnClickListener {

    private final MainActivity activity;
    private final Dialog dialog;

    public ExitAppClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        this.activity.finish();
        // Terminates the process with status 0 once the dialog and activity have been closed.
        System.exit(0);

        if (this.activity.currentFragment != null) {
            if (this.activity.currentFragment.x()) {
                this.activity.setTitle(R.string.app_name);
            }
        }
    }
}
