/*
 * OnClickListener with an empty body, usable for a dialog's buttons and its single-choice rows
 * alike.
 */
package app.listeners;

/**
 * Does nothing, so a button click only closes the dialog.
 */
final public class NoOpSingleChoiceListener implements android.content.DialogInterface.OnClickListener {
    @Override
    public final void onClick(android.content.DialogInterface dialog, int which) {
    }
}
