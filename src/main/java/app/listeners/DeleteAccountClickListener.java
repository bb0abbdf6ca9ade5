/*
 * Builds a yes/no AlertDialog on the Settings screen and shows it. The body is a padded,
 * vertically centred TextView with localized text. Yes goes to ConfirmDialogListener with code 2
 * and the Settings page. No goes to NoOpDialogListener built with 4, and cancelling goes to
 * CancelListener built with 2.
 */
package app.listeners;

/**
 * Shows a confirmation dialog before deleting the account.
 */
final public class DeleteAccountClickListener implements android.view.View.OnClickListener {
    public final com.cyleno.view.Settings context;

    public DeleteAccountClickListener(com.cyleno.view.Settings context) { this.context = context; }

    @Override
    public final void onClick(android.view.View view) {
        com.cyleno.view.Settings context = this.context;

        final android.app.AlertDialog.Builder deleteDialb = new android.app.AlertDialog.Builder(context);
        deleteDialb.setTitle(app.data.LanguageManager.getInstance().resources.getString(com.cyleno.R.string.settingsDeleteVerificationTitle));

        // The TextView is created with the application context, but its text style is applied from
        // the Settings activity.
        final android.widget.TextView layout = new android.widget.TextView(com.cyleno.ApplicationLoader.applicationContext.get());
        layout.setText(app.data.LanguageManager.getInstance().resources.getString(com.cyleno.R.string.settingsDeleteVerificationText));
        // Long localized text is cut off after eight lines inside the dialog.
        layout.setMaxLines(8);
        layout.setPadding(50, 30, 50, 30);
        layout.setGravity(android.view.Gravity.CENTER_VERTICAL);
        layout.setTextAppearance(context, android.R.style.TextAppearance_Medium);

        // Nothing is deleted in this class; the yes button only passes the Settings page and code
        // 2 on to ConfirmDialogListener.
        deleteDialb.setPositiveButton(app.data.LanguageManager.getInstance().resources.getString(com.cyleno.R.string.settingsYes), new app.listeners.ConfirmDialogListener(2, context));
        deleteDialb.setNegativeButton(app.data.LanguageManager.getInstance().resources.getString(com.cyleno.R.string.settingsNo), new app.listeners.NoOpDialogListener(4));
        deleteDialb.setOnCancelListener(new app.listeners.CancelListener(2));
        deleteDialb.setView(layout);

        final android.app.AlertDialog deleteDial = deleteDialb.create();
        deleteDial.show();
    }
}
