/*
 * Handles the server's reply to a friend invitation sent from a settings dialog. OK shows a
 * success toast and dismisses the dialog. ALREADY_INVITED shows the dialog with an error set on
 * the input field. Every other status, HTTP error or connection failure shows the dialog together
 * with a network toast. The settings spinner is turned off at the end of both methods.
 */
package com.cyleno.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import app.data.LanguageManager;
import app.util.ToastUtils;

import com.cyleno.R;
import com.cyleno.data_model.Enum.EPage;
import com.cyleno.data_model.Response.InviteFriendResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class InviteFriendCallback implements Callback<InviteFriendResponse>
{
	public final Settings settings;
	public final DialogInterface dialog;
	public final EditText inputText;
	
	@Override
	public final void onResponse(Call<InviteFriendResponse> call, Response<InviteFriendResponse> serverResponse)
	{
		if(serverResponse.isSuccessful())
		{
			switch(serverResponse.body().StatusCode)
			{
				case OK:
					ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.settingsInviteSuccess));
					dialog.dismiss();
					break;
				// This status puts its message on the input field instead of in a toast, and the
				// dialog is shown so that the field and its error are on screen.
				case ALREADY_INVITED:
					((AlertDialog) dialog).show();
					inputText.setError(LanguageManager.getInstance().resources.getString(R.string.settingsAlreadyGotInvitation));
					break;
				default:
					((AlertDialog) dialog).show();
					ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkError));
					break;
			}
		}
		else
		{
			((AlertDialog) dialog).show();
			ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkError));
		}
		
		settings.loadingSpinner.setLoading(false, EPage.SETTINGS);
	}
	
	@Override
	public final void onFailure(Call<InviteFriendResponse> call, Throwable exception)
	{
		((AlertDialog) dialog).show();
		ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkUnableToConnect));
		settings.loadingSpinner.setLoading(false, EPage.SETTINGS);
	}
	
	/**
	 * The argument order differs from the other settings callbacks: the dialog comes first and
	 * settings comes last.
	 */
	public InviteFriendCallback (AlertDialog dialog, EditText inputText, Settings settings)
	{
		this.settings = settings;
		this.dialog = dialog;
		this.inputText = inputText;
	}
}
