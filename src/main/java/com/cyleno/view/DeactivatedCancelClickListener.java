/*
 * Dialog button handler with an empty body, so a click only closes the dialog.
 */
package com.cyleno.view;

import android.content.DialogInterface;

public final class DeactivatedCancelClickListener implements DialogInterface.OnClickListener
{



	@Override
	public void onClick(DialogInterface dialog, int which)
	{

		/* Not necessary */
	}

}
