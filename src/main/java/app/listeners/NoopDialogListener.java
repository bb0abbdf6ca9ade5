/*
 * Dialog click listener whose kind check has two empty branches, so a click does nothing for any
 * kind.
 */
package app.listeners;

import android.content.DialogInterface;

public final class NoopDialogListener implements DialogInterface.OnClickListener {

    public final int kind;

    public NoopDialogListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int kind = this.kind;
        if (kind == 0) {
        } else {
        }
    }
}
