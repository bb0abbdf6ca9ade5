/*
 * Dialog button handler whose click callback ignores both the dialog and the pressed button.
 */
package app.listeners;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // No action needed.
    }
}
