/*
 * Applies the choice made in a single-choice dialog about showing only verified users. It calls
 * changeShowOnlyVerified only when the checked row differs from the user's current
 * ShowOnlyVerified flag, and otherwise just dismisses the dialog.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.cyleno.data_model.User;
import com.cyleno.view.Settings;

public final class UserVerifiedFilterDialogListener implements DialogInterface.OnClickListener 
{
	public final Settings settings;
	public final User user;

	public UserVerifiedFilterDialogListener(Settings settings, User user) 
	{
		this.settings = settings;
		this.user = user;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int paramInt)
	{
		Settings settings = this.settings;
		User user = this.user;

		// The cast requires the dialog to be an AlertDialog; its list view gives the checked row.
		final AlertDialog dialog = (AlertDialog) dialogInterface;
		dialog.hide();
		// Row 0 means verified only and row 1 means everyone. With no row checked the position is
		// -1, which falls through to dismiss.
		int selectedPosition = dialog.getListView().getCheckedItemPosition();

		if(selectedPosition == 0 && !user.ShowOnlyVerified) 
		{
			settings.changeShowOnlyVerified(true, dialogInterface);
		} 
		else if(selectedPosition == 1 && user.ShowOnlyVerified) 
		{
			settings.changeShowOnlyVerified(false, dialogInterface);
		} 
		else 
		{
			dialogInterface.dismiss();
		}
	}
}
