/*
 * Cancel listener that does nothing when its dialog is cancelled.
 */
package app.listeners;

import android.content.DialogInterface;

public final class ChatListCancelListener implements DialogInterface.OnCancelListener {
	@Override
	public final void onCancel(final DialogInterface dialog) {
		// No action.
	}
}
