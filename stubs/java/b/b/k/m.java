package b.b.k;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertController;

/**
 * Stand-in for the AppCompat alert dialog (shrunk name): a framework AlertDialog, built by a_2.
 */
public class m extends AlertDialog {

    protected m(Context context) {
        super(context);
    }

    /**
     * The builder: b(int) title, a(int) message, b(...) positive and a(...) negative button;
     * the fields f (title), h (message) and r (cancelable) of a are applied by a().
     */
    public static class a_2 {

        public final AlertController.b_2 a = new AlertController.b_2();
        private final Context context;
        private CharSequence positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener negativeListener;

        public a_2(Context context) {
            this.context = context;
        }

        public a_2 b(int titleId) {
            a.f = context.getText(titleId);
            return this;
        }

        public a_2 a(int messageId) {
            a.h = context.getText(messageId);
            return this;
        }

        public a_2 b(int textId, DialogInterface.OnClickListener listener) {
            return b(context.getText(textId), listener);
        }

        public a_2 a(int textId, DialogInterface.OnClickListener listener) {
            return a(context.getText(textId), listener);
        }

        public a_2 b(CharSequence text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public a_2 a(CharSequence text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        /** Creates the dialog (not shown). */
        public m a() {
            m dialog = new m(context);
            dialog.setTitle(a.f);
            dialog.setMessage(a.h);
            dialog.setCancelable(a.r);
            if (positiveText != null) {
                dialog.setButton(BUTTON_POSITIVE, positiveText, positiveListener);
            }
            if (negativeText != null) {
                dialog.setButton(BUTTON_NEGATIVE, negativeText, negativeListener);
            }
            return dialog;
        }
    }
}
