package app.listeners;

/**
 * No-op AlertDialog button listener shared by the RateHistoryListView and Settings.
 */
final public class RateSettingsDialogClickListener implements android.content.DialogInterface.OnClickListener {
    public final int index;

    public RateSettingsDialogClickListener(int dialogType) { this.index = dialogType; }

    @Override
    public final void onClick(android.content.DialogInterface dialog, int which) {
        // index only labels the caller. All three branches do nothing, so a button press just
        // closes the dialog.
        switch (index) {
            case 0:
                break; // RateHistoryListView
            case 1:
                break; // Settings
            default:
                break; // Settings
        }
    }
}
