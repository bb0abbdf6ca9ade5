/*
 * Once the dialog is shown, moves its positive button's click to a SystemMessageClickListener that
 * holds the fragment, the item list and the dialog.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

public final class DialogShowListener implements DialogInterface.OnShowListener {
	public final RateImageFragment fragment;
	public final List items;

	public DialogShowListener(RateImageFragment fragment, ArrayList items) {
		this.fragment = fragment;
		this.items = items;
	}

	@Override
	public final void onShow(DialogInterface dialog) {
		RateImageFragment f = this.fragment;
		List items = this.items;
		// getButton returns the button only after the dialog is shown, which is why this runs in
		// onShow. Replacing the button's listener also skips the dialog's automatic dismiss.
		Button b = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);
		b.setOnClickListener(new SystemMessageClickListener(f, items, dialog));
	}
}
