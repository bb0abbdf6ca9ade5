/*
 * Dialog click listener that keeps the action code given at construction and switches on it when a
 * button is clicked.
 */
package app.data;

import android.content.DialogInterface;

public final class SettingsClickListener implements DialogInterface.OnClickListener {
    public final int action;

    public SettingsClickListener(int i) {
        this.action = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.action) {
            case 0:
                return;
            default:
                break;
        }
    }
}
