/*
 * Cancel listener whose onCancel does nothing, so cancelling only closes the dialog.
 */
package app.listeners;

import android.content.DialogInterface;

public final class NoOpCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
