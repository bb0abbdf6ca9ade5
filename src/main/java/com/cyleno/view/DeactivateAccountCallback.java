/*
 * Handles the server's reply to deactivating the account from the settings screen. On OK it
 * dismisses the dialog and clears both the rated-user cache and the user data in the local
 * database. It then finishes Settings with a result that asks for the login screen. Errors raise a
 * toast, and HTTP errors and connection failures also show the dialog. The spinner is stopped on
 * every path.
 */
package com.cyleno.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import app.data.LanguageManager;
import app.data.RatedUserCache;
import app.storage.DatabaseHelper;
import app.util.ToastUtils;

import com.cyleno.R;
import com.cyleno.data_model.Enum.EPage;
import com.cyleno.data_model.Response.DeactivateAccountResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class DeactivateAccountCallback implements Callback<DeactivateAccountResponse>
{
	public final Settings settings;
	public final DialogInterface dialog;
	
	@Override
	public final void onResponse(Call<DeactivateAccountResponse> call, Response<DeactivateAccountResponse> serverResponse)
	{
		if(serverResponse.isSuccessful())
		{
			switch(serverResponse.body().StatusCode)
			{
				case OK:
					dialog.dismiss();
					// Drop local user data and go back to the login screen
					try(DatabaseHelper databaseHelper = new DatabaseHelper())
					{
						// try-with-resources closes the DatabaseHelper even if clearing throws.
						RatedUserCache.getInstance().clear();
						databaseHelper.clearUserData();
					}
					// -1 equals Activity.RESULT_OK, and the show_login extra travels back with it
					// to the activity that started Settings.
					settings.setResult(-1, new Intent().putExtra("show_login", true));
					settings.finish();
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
		
		// On the OK path this still runs after finish() has been called.
		settings.loadingSpinner.setLoading(false, EPage.SETTINGS);
	}
	
	@Override
	public final void onFailure(Call<DeactivateAccountResponse> call, Throwable exception)
	{
		((AlertDialog) dialog).show();
		ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkUnableToConnect));
		settings.loadingSpinner.setLoading(false, EPage.SETTINGS);
	}
	
	public DeactivateAccountCallback (Settings settings, DialogInterface dialog)
	{
		this.settings = settings;
		this.dialog = dialog;
	}
}
