/*
 * Handles the server's reply to a registration request from the Registration activity. OK saves
 * the returned access token and finishes the activity with result code 6666. UNDERAGE raises a
 * toast, and EMAIL_ALREADY_EXISTS marks the email field with an error. Anything else, including an
 * exception while reading the body, becomes a network-error toast. The registration spinner is
 * stopped on every path.
 */
package com.cyleno.view;

import android.content.Intent;
import android.widget.Toast;

import app.data.LanguageManager;
import app.data.LoginStore;
import app.util.ToastUtils;

import com.cyleno.R;
import com.cyleno.data_model.Enum.EPage;
import com.cyleno.data_model.Response.RegistrationResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class RegistrationCallback implements Callback<RegistrationResponse>
{
	public final Registration registration;
	
	@Override
	public final void onResponse(Call<RegistrationResponse> call, Response<RegistrationResponse> serverResponse)
	{
		if(serverResponse.isSuccessful())
		{
			// The try also covers reading the body. A null body makes body().StatusCode throw,
			// which ends in the network-error toast, and the spinner is still reset below.
			try
			{
				switch(serverResponse.body().StatusCode)
				{
					case OK:
						LoginStore.getInstance().saveAccessToken(serverResponse.body().AccessToken);
						Intent callbackIntent = new Intent();
						registration.setResult(6666, callbackIntent);
						registration.finish();
						break;
					case UNDERAGE:
						ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.registrationUnderage));
						break;
					case EMAIL_ALREADY_EXISTS:
						registration.emailInput.setError(LanguageManager.getInstance().resources.getString(R.string.registrationEmailExists));
						// previousFocus is set before the setLoading(false) call at the end of
						// this method, so that call sees the email field.
						registration.spinner.previousFocus = registration.emailInput;
						break;
					default:
						ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkError));
						break;
				}
			}
			catch(Exception exception)
			{
				ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkError));
			}
		}
		else
		{
			ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkError));
		}
		
		registration.spinner.setLoading(false, EPage.REGISTRATION);
	}
	
	@Override
	public final void onFailure(Call<RegistrationResponse> call, Throwable exception)
	{
		ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkUnableToConnect));
		registration.spinner.setLoading(false, EPage.REGISTRATION);
	}
	
	public RegistrationCallback (Registration registration)
	{
		this.registration = registration;
	}
}
