/*
 * Cancel listener whose onCancel does nothing, so cancelling only closes the dialog. It carries a
 * mode fixed at construction.
 */
package app.listeners;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final int mode;

    public DialogCancelListener(int mode) {
        this.mode = mode;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
