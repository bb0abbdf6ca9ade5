/*
 * Dialog click listener that takes no action, whichever button is pressed.
 */
package app.util;

import android.content.DialogInterface;

public final class IgnoreClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Do Nothing.
    }
}
