/*
 * Dialog button listener that cancels its dialog on any click, whichever button fired it.
 */
package app.util;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    /**
     * The no-argument form uses kind 0.
     */
    public CancelClickListener() {
        this(0);
    }

    public CancelClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        dialog.cancel();
    }
}
