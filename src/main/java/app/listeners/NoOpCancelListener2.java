/*
 * A dialog cancel listener that does nothing on cancel.
 */
package app.listeners;

import android.content.DialogInterface;

public final class NoOpCancelListener2 implements DialogInterface.OnCancelListener {
    @Override
    public final void onCancel(DialogInterface dialogInterface) {
    }
}
