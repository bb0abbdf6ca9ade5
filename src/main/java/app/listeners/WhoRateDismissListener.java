/*
 * Dialog dismiss listener that takes no action on dismiss.
 */
package app.listeners;

final public class WhoRateDismissListener implements android.content.DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(android.content.DialogInterface dialog) {
    }
}
