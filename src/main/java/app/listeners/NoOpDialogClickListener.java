/*
 * Dialog button handler that does nothing itself, so pressing the button only closes the dialog.
 */
package app.listeners;

import android.content.DialogInterface;

public final class NoOpDialogClickListener implements DialogInterface.OnClickListener 
{
	@Override
	public void onClick(DialogInterface dialog, int paramInt) 
	{
		//only hide dialog
	}
}
