/*
 * Dialog cancel handler with an empty body, so cancelling only closes the dialog.
 */
package com.cyleno.view;

import android.content.DialogInterface;

public final class DeactivatedCancelListener implements DialogInterface.OnCancelListener
{




	@Override
	public void onCancel(DialogInterface dialog)
	{

		/* Not necessary */
	}

}
