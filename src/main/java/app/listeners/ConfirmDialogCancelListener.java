/*
 * OnCancelListener whose two kind branches are both empty.
 */
package app.listeners;

import android.content.DialogInterface;

/**
 * Cancel handler with no effect for either kind. DeleteImageTouchListener passes kind 0.
 */
public final class ConfirmDialogCancelListener implements DialogInterface.OnCancelListener {

    public final int kind;

    public ConfirmDialogCancelListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onCancel(final DialogInterface dialogInterface) {
        // Any kind value other than 0 falls into the empty else branch.
        int kind = this.kind;
        if (kind == 0) {
        } else {
        }
    }
}
