/*
 * Dialog button listener that does nothing for any button clicked.
 */
package app.listeners;

import android.content.DialogInterface;

public final class OneActivityClickListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// No action.
	}
}
