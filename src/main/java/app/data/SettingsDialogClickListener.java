/*
 * Dialog click listener that stores an action code at construction and branches on it for each
 * click. It has cases for codes 0 through 3 and a default for other values.
 */
package app.data;

import android.content.DialogInterface;

public final class SettingsDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;

    public SettingsDialogClickListener(int i) {
        this.action = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.action) {
            case 0:
                break;
            case 1:

                break;
            case 2:
                return;
            case 3:
                return;
            default:
                return;
        }
    }
}
