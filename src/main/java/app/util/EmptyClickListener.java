/*
 * Dialog click listener that performs no action for any button.
 */
package app.util;

import android.content.DialogInterface;

public final class EmptyClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Do Nothing.
    }
}
