/*
 * Dialog cancel handler that takes no action on cancel; it only keeps the integer type it was
 * built with.
 */
package app.listeners;

import android.content.DialogInterface;

public final class CancelListener implements DialogInterface.OnCancelListener {

    public final int type;

    public CancelListener(int type) {
        this.type = type;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // No action needed.
    }
}
