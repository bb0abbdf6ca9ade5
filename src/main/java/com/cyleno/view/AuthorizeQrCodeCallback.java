/*
 * Handles the server's reply to a QR-code authorization request made from the Settings screen. An
 * OK status changes nothing on screen. A non-OK status or an unsuccessful HTTP response shows a
 * network-error toast, and a failed call shows an unable-to-connect toast.
 */
package com.cyleno.view;

import android.widget.Toast;

import com.cyleno.R;
import com.cyleno.data_model.Enum.EPage;
import com.cyleno.data_model.Response.AuthorizeUserByQRCodeResponse;

import app.data.LanguageManager;
import app.util.ToastUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AuthorizeQrCodeCallback implements Callback<AuthorizeUserByQRCodeResponse> {
	public final Settings settings;
	
	 public AuthorizeQrCodeCallback(Settings settings) {
	
		this.settings = settings;
	}

	@Override
	public void onResponse(Call<AuthorizeUserByQRCodeResponse> call,
						   Response<AuthorizeUserByQRCodeResponse> response) {
	
		if (response.isSuccessful()) {
			switch (response.body().StatusCode) {
				case OK:
					break;
				default:
					ToastUtils.showToastMessage(Toast.LENGTH_SHORT,
											  LanguageManager.getInstance().resources.getString(R.string.networkError));
					break;
			}
		} else {
			ToastUtils.showToastMessage(Toast.LENGTH_SHORT,
									  LanguageManager.getInstance().resources.getString(R.string.networkError));
		}
	
		// Runs after every branch, so the Settings loading spinner is turned off whatever the
		// outcome; onFailure does the same.
		settings.loadingSpinner.setLoading(false, EPage.SETTINGS);
	}

	@Override
	public void onFailure(Call<AuthorizeUserByQRCodeResponse> call, Throwable error) {
		ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkUnableToConnect));
		settings.loadingSpinner.setLoading(false, EPage.SETTINGS);
	}
}
