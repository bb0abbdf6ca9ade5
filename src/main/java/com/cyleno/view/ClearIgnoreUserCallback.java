/*
 * Completes a request to clear the ignored-users list that was started from a Settings dialog. On
 * an OK status the dialog is dismissed. On an HTTP error or a connection failure the dialog, cast
 * to AlertDialog, is shown again along with a toast, while a non-OK status shows only a toast. The
 * spinner is switched off for the RATE_HISTORY page on every path.
 */
package com.cyleno.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.cyleno.R;
import com.cyleno.data_model.Enum.EPage;
import com.cyleno.data_model.Response.ClearIgnoreUserResponse;

import app.data.LanguageManager;
import app.util.ToastUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ClearIgnoreUserCallback implements Callback<ClearIgnoreUserResponse> {
	public final Settings settings;
	public final DialogInterface dialog;
	
	 public ClearIgnoreUserCallback(Settings settings, DialogInterface dialog) {
	
		this.settings = settings;
		this.dialog = dialog;
	}

	@Override
	public void onResponse(Call<ClearIgnoreUserResponse> call,
						   Response<ClearIgnoreUserResponse> response) {
	
		if (response.isSuccessful()) {
			switch (response.body().StatusCode) {
				case OK:
					// Dismissing only on an OK status keeps the dialog available for another
					// attempt after an error.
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
	
		settings.loadingSpinner.setLoading(false, EPage.RATE_HISTORY);
	}

	@Override
	public void onFailure(Call<ClearIgnoreUserResponse> call, Throwable error) {
		((AlertDialog) dialog).show();
		ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkUnableToConnect));
		settings.loadingSpinner.setLoading(false, EPage.RATE_HISTORY);
	}
}
