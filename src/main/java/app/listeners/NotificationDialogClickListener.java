/*
 * Handles the notification dialog's confirm button. It compares the checked row with the setting
 * held when the dialog opened, and calls Settings.changeAndroidNotification only if they differ.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.cyleno.view.Settings;

public final class NotificationDialogClickListener implements DialogInterface.OnClickListener {

    public final Settings settings;
    /**
     * The notification state captured when the dialog was built; clicks compare against this, not
     * against the current setting.
     */
    public final boolean enabled;

    public NotificationDialogClickListener(Settings settings, boolean enabled) {
        this.settings = settings;
        this.enabled = enabled;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Settings settingsActivity = settings;
        boolean isChecked = enabled;

        // The cast requires an AlertDialog with a choice list. The dialog is hidden before the
        // choice is read.
        AlertDialog dialog = (AlertDialog) dialogInterface;
        dialog.hide();

        // Position 0 while enabled turns notifications off, and position 1 while disabled turns
        // them on. An unchanged choice, or none checked (-1), only dismisses.
        int viewPos = dialog.getListView().getCheckedItemPosition();
        if (viewPos == 0 && isChecked) {
            // The dialog is passed on to Settings rather than dismissed here.
            settingsActivity.changeAndroidNotification(false, dialogInterface);
        } else if (viewPos == 1 && !isChecked) {
            settingsActivity.changeAndroidNotification(true, dialogInterface);
        } else {
            dialogInterface.dismiss();
        }
    }
}
