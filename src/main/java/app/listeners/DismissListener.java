/*
 * Dialog dismiss listener with an empty body, so closing the dialog triggers no work.
 */
package app.listeners;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnDismissListener {

    @Override
    public final void onDismiss(final DialogInterface dialogInterface) {
    }
}
