/*
 * Handles the Retrofit answer to the clear-ratings request made from Settings, with the
 * confirmation dialog passed in. A successful response with status OK dismisses the dialog. Any
 * other status only shows a network-error toast. An HTTP error or a transport failure shows the
 * dialog again with a toast. Every path turns off the Settings loading spinner.
 */
package com.cyleno.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.cyleno.R;
import com.cyleno.data_model.Enum.EPage;
import com.cyleno.data_model.Response.ClearUserRatingsResponse;

import app.data.LanguageManager;
import app.util.ToastUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Result of clearing the user's ratings from Settings. On OK the dialog is dismissed. On an HTTP
 * error or a failure it is shown again so the user can retry.
 */
public final class ClearUserRatingsCallback implements Callback<ClearUserRatingsResponse> {
	public final Settings settings;
	/**
	 * Must be an AlertDialog, because both error paths cast it to call show().
	 */
	public final DialogInterface dialog;
	
	 public ClearUserRatingsCallback(Settings settings, DialogInterface dialog) {
	
		this.settings = settings;
		this.dialog = dialog;
	}

	@Override
	public void onResponse(Call<ClearUserRatingsResponse> call,
						   Response<ClearUserRatingsResponse> response) {
	
		if (response.isSuccessful()) {
			// Only OK closes the dialog. Every other status falls to default.
			switch (response.body().StatusCode) {
				case OK:
					dialog.dismiss();
					break;
				default:
					ToastUtils.showToastMessage(Toast.LENGTH_SHORT,
											  LanguageManager.getInstance().resources.getString(R.string.networkError));
					break;
			}
		} else {
			((AlertDialog) dialog).show();
			ToastUtils.showToastMessage(Toast.LENGTH_SHORT,
										LanguageManager.getInstance().resources.getString(R.string.networkError));
		}
	
		// The spinner is released on every response path.
		settings.loadingSpinner.setLoading(false, EPage.SETTINGS);
	}

	/**
	 * A failure uses networkUnableToConnect, while bad answers use networkError.
	 */
	@Override
	public void onFailure(Call<ClearUserRatingsResponse> call, Throwable error) {
		((AlertDialog) dialog).show();
		ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkUnableToConnect));
		settings.loadingSpinner.setLoading(false, EPage.SETTINGS);
	}
}
