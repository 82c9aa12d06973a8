/*
 * Closes the dialog it was built with when the attached view is tapped.
 */
package app.ui.content.listeners;

import android.app.Dialog;
import android.view.View;

import com.syrevik.brametia.activities.ShowWebViewContentActivity;

public class DialogDismissClickListener
        implements View.OnClickListener {
    private final Dialog dialog;

    public DialogDismissClickListener(ShowWebViewContentActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override public void onClick(View view) {
        this.dialog.dismiss();
    }
}
