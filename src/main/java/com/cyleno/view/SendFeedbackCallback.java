/*
 * Handles the server's reply to sending feedback from the settings screen. OK shows a thank-you
 * toast and dismisses the dialog. Other statuses only raise a toast, while HTTP errors and
 * connection failures also show the dialog. The settings spinner is stopped on every path.
 */
package com.cyleno.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import app.data.LanguageManager;
import app.util.ToastUtils;

import com.cyleno.R;
import com.cyleno.data_model.Enum.EPage;
import com.cyleno.data_model.Response.SendFeedbackResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SendFeedbackCallback implements Callback<SendFeedbackResponse>
{
	public final Settings settings;
	public final DialogInterface dialog;
	
	@Override
	public final void onResponse(Call<SendFeedbackResponse> call, Response<SendFeedbackResponse> serverResponse)
	{
		if(serverResponse.isSuccessful())
		{
			switch(serverResponse.body().StatusCode)
			{
				case OK:
					ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.settingsThanksForFeedback));
					dialog.dismiss();
					break;
				// A non-OK status leaves the dialog as it is and only shows the network-error
				// toast.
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
	 * Connection failures use the unable-to-connect message instead of the generic network error,
	 * and the dialog must be an AlertDialog for the cast to succeed.
	 */
	@Override
	public final void onFailure(Call<SendFeedbackResponse> call, Throwable exception)
	{
		((AlertDialog) dialog).show();
		ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkUnableToConnect));
		settings.loadingSpinner.setLoading(false, EPage.SETTINGS);
	}
	
	public SendFeedbackCallback (Settings settings, DialogInterface dialog)
	{
		this.settings = settings;
		this.dialog = dialog;
	}
}
