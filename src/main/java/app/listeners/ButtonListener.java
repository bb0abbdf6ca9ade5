/*
 * Dialog button listener that acts only for kind 1, where it hides the clicked AlertDialog. Kinds
 * 0, 2, 3 and any other value return at once.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;

public final class ButtonListener implements DialogInterface.OnClickListener {

    public final int kind;

    public ButtonListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0:
                return;

            // Needs the dialog to be an AlertDialog.
            case 1:
                ((AlertDialog) dialogInterface).hide();
                return;

            case 2:
                return;

            case 3:
                return;

            default:
                return;

        }
    }
}
