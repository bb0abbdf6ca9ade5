/*
 * Cancel handler for a dialog; cancelling the dialog has no effect here.
 */
package app.listeners;

import android.content.DialogInterface;

public final class BlockListCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public final void onCancel(DialogInterface dialog) {
        // No action needed.
    }
}
