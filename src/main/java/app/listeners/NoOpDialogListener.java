/*
 * Gives a dialog button a click listener that has no effect; the constructor only stores the given
 * which value.
 */
package app.listeners;

import android.content.DialogInterface;

public final class NoOpDialogListener implements DialogInterface.OnClickListener {
	public final int which;

	public NoOpDialogListener(int which) {
		this.which = which;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Intentionally does nothing for every mode.
	}
}
