/*
 * Dialog click listener that does nothing for any kind. The kind check only returns early, and
 * kind 0 simply reaches the end.
 */
package app.listeners;

import android.content.DialogInterface;

public final class EmptyDialogListener implements DialogInterface.OnClickListener {

    public final int kind;

    public EmptyDialogListener(final int kind) {
        this.kind = kind;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int id) {
        if (this.kind != 0) {
            return;
        }
    }
}
