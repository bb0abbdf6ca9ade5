package app.listeners;

/**
 * No-op AlertDialog button listener shared by several screens.
 */
final public class PlaceholderDialogClickListener implements android.content.DialogInterface.OnClickListener {
    public final int index;

    public PlaceholderDialogClickListener(int dialogType) { this.index = dialogType; }

    @Override
    public final void onClick(android.content.DialogInterface dialog, int which) {
        // index only labels the caller. Every branch does nothing, so the button just closes the
        // dialog.
        switch (index) {
            case 0: break; // RateHistoryListView
            case 1: break; // Settings
            default: break; // WhoRateActivity
        }
    }
}
