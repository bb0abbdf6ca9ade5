/*
 * Dialog button listener that does nothing for any kind.
 */
package app.listeners;

import android.content.DialogInterface;

/**
 * A click handler with an empty body, so the dialog's default behaviour applies.
 */
public final class CancelButtonListener implements DialogInterface.OnClickListener {
	/**
	 * Stored by the constructor, but onClick never reads it.
	 */
	public final int kind;
	public CancelButtonListener(final int kind) {
		this.kind = kind;
	}
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// No action is taken for any kind.
	}
}
