/*
 * Handles the server's reply to a language change request from the settings screen. On an OK
 * status it builds a Locale from the chosen ELanguage, applies it through LanguageManager and
 * dismisses the dialog, while other outcomes raise a toast. Every path through either method ends
 * by turning off the settings spinner.
 */
package com.cyleno.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import app.data.LanguageManager;
import app.util.ToastUtils;

import com.cyleno.R;
import com.cyleno.data_model.Enum.ELanguage;
import com.cyleno.data_model.Enum.EPage;
import com.cyleno.data_model.Response.ChangeLanguageResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Locale;

public final class ChangeLanguageCallback implements Callback<ChangeLanguageResponse>
{
	public final Settings settings;
	public final ELanguage language;
	public final DialogInterface dialog;
	
	@Override
	public final void onResponse(Call<ChangeLanguageResponse> call, Response<ChangeLanguageResponse> serverResponse)
	{
		if(serverResponse.isSuccessful())
		{
			switch(serverResponse.body().StatusCode)
			{
				case OK:
					// The Locale is built from the language's string value, and it is applied only
					// after the server has accepted the change.
					Locale locale = new Locale(language.getStringValue());
					LanguageManager.getInstance().applyLocale(locale);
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
	
	/**
	 * The constructor accepts any DialogInterface, but both error paths cast it to AlertDialog, so
	 * passing any other kind of dialog throws ClassCastException.
	 */
	@Override
	public final void onFailure(Call<ChangeLanguageResponse> call, Throwable exception)
	{
		((AlertDialog) dialog).show();
		ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkUnableToConnect));
		settings.loadingSpinner.setLoading(false, EPage.SETTINGS);
	}
	
	public ChangeLanguageCallback (Settings settings, ELanguage language, DialogInterface dialog)
	{
		this.settings = settings;
		this.language = language;
		this.dialog = dialog;
	}
}
