package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.cyleno.view.RateHistoryListView;
import com.cyleno.view.Settings;

/**
 * Only kind 1 does anything: it hides the dialog, which must then be an AlertDialog. All other
 * kinds only read a constant and return.
 */
public final class ButtonListener implements DialogInterface.OnClickListener {

    public final int kind;

    public ButtonListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0:
                final int noStatus = RateImageFragment.NO_STATUS;
                return;

            case 1:
                final int historyState = RateHistoryListView.INITIAL_OFFSET;
                ((AlertDialog) dialogInterface).hide();
                return;

            case 2:
                final int settingsState = Settings.ZERO;
                return;

            case 3:
                final int settingsState2 = Settings.ZERO;
                return;

            default:
                final int settingsState3 = Settings.ZERO;
                return;

        }
    }
}
