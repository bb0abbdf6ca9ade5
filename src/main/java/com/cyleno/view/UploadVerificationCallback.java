/*
 * Completes the upload of a verification image chosen in the Settings verification dialog. On an
 * OK status it puts the uploaded bitmap into the dialog's image, reveals the negative button,
 * stops the image from being tapped again and shows the status as NEW; other outcomes show a
 * toast. The Settings spinner is turned off on every path.
 */
package com.cyleno.view;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.cyleno.R;
import com.cyleno.data_model.Enum.EPage;
import com.cyleno.data_model.Enum.EVerifyStatus;
import com.cyleno.data_model.Response.UploadVerificationImageResponse;

import app.data.LanguageManager;
import app.util.ToastUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class UploadVerificationCallback implements Callback<UploadVerificationImageResponse> {
	public final Settings settings;
	public final Bitmap bitmap;
	
	 public UploadVerificationCallback(Settings settings, Bitmap bitmap) {
	
		this.settings = settings;
		this.bitmap = bitmap;
	}

	@Override
	public void onResponse(Call<UploadVerificationImageResponse> call,
						   Response<UploadVerificationImageResponse> response) {
	
		if (response.isSuccessful()) {
			switch (response.body().StatusCode) {
				case OK:
					settings.verificationImage.setImageBitmap(bitmap);
					// Reverses what UserVerificationCallback sets up when no image exists yet,
					// where the negative button and status text are hidden and the image gets a
					// click listener for providing one.
					settings.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setVisibility(View.VISIBLE);
					
					settings.verificationImage.setOnClickListener(null);
					settings.verificationStatusText.setVisibility(View.VISIBLE);
					settings.showVerificationStatus(EVerifyStatus.NEW);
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
	
		settings.loadingSpinner.setLoading(false, EPage.SETTINGS);
	}

	@Override
	public void onFailure(Call<UploadVerificationImageResponse> call, Throwable error) {
		ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkUnableToConnect));
		settings.loadingSpinner.setLoading(false, EPage.SETTINGS);
	}
}
