/*
 * Settings dialog button listener whose every mode returns without action.
 */
package app.listeners;

import android.content.DialogInterface;

/**
 * Every mode value takes the same path and returns at once. Clicks therefore change no state here.
 */
public final class NoOpSettingsDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Set from the constructor's argument and read only by the switch in onClick.
     */
    public final int mode;

    public NoOpSettingsDialogClickListener(int i) {
        this.mode = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // No button needs any further action
        switch (this.mode) {
            case 0:
                return;
            case 1:
                return;
            // Unknown modes take the default return, so no mode value can throw.
            default:
                return;
        }
    }
}
