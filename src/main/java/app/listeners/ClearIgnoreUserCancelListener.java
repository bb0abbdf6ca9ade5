/*
 * OnCancelListener with an empty onCancel, so a cancelled dialog just closes with no further work.
 */
package app.listeners;

/**
 * Cancelling does nothing beyond closing the dialog.
 */
final public class ClearIgnoreUserCancelListener implements android.content.DialogInterface.OnCancelListener {
    @Override
    public final void onCancel(android.content.DialogInterface dialog) {
    }
}
