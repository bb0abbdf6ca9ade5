/*
 * Handles the server's reply to a password change from the settings screen. An OK status saves the
 * access token returned in the body through LoginStore and dismisses the dialog. Other statuses,
 * HTTP errors and connection failures raise a toast, and the last two also show the dialog. The
 * settings spinner is switched off on every path.
 */
package com.cyleno.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import app.data.LanguageManager;
import app.data.LoginStore;
import app.util.ToastUtils;

import com.cyleno.R;
import com.cyleno.data_model.Enum.EPage;
import com.cyleno.data_model.Response.ChangePasswordResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ChangePasswordCallback implements Callback<ChangePasswordResponse>
{
	public final Settings settings;
	public final DialogInterface dialog;
	
	@Override
	public final void onResponse(Call<ChangePasswordResponse> call, Response<ChangePasswordResponse> serverResponse)
	{
		if(serverResponse.isSuccessful())
		{
			switch(serverResponse.body().StatusCode)
			{
				case OK:
					// The reply carries an access token, which is saved before the dialog closes.
					LoginStore.getInstance().saveAccessToken(serverResponse.body().AccessToken);
					dialog.dismiss();
					break;
				default:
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
	public final void onFailure(Call<ChangePasswordResponse> call, Throwable exception)
	{
		((AlertDialog) dialog).show();
		ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkUnableToConnect));
		settings.loadingSpinner.setLoading(false, EPage.SETTINGS);
	}
	
	/**
	 * Because this takes an AlertDialog, the casts in the error paths always succeed.
	 */
	public ChangePasswordCallback (Settings settings, AlertDialog dialog)
	{
		this.settings = settings;
		this.dialog = dialog;
	}
}
