/*
 * Builds and shows the Settings verification dialog from the server's verification data. On an OK
 * status it inflates the verification layout and fills the task text with the task in bold. It
 * stores the image view, status text, builder and dialog on Settings for later callbacks, and
 * shows the current status. If the response carries an image, that image is decoded and displayed;
 * otherwise the negative button and status are hidden and the image becomes tappable. Errors and
 * failures show a toast, and the spinner is turned off on every path.
 */
package com.cyleno.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyleno.R;
import com.cyleno.data_model.Enum.EPage;
import com.cyleno.data_model.Response.UserVerificationDataResponse;

import app.data.LanguageManager;
import app.listeners.DeleteAccountClickListener;
import app.listeners.SettingsCancelListener;
import app.listeners.SettingsClickListener;
import app.util.Base64Util;
import app.util.ToastUtils;
import app.cyleno.whorate.DialogOrIntentListener;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.util.CancelClickListener;

public final class UserVerificationCallback implements Callback<UserVerificationDataResponse> {
	public final Settings settings;
	
	 public UserVerificationCallback(Settings settings) {
	
		this.settings = settings;
	}

	@Override
	public void onResponse(Call<UserVerificationDataResponse> call,
						   Response<UserVerificationDataResponse> response) {
	
		if (response.isSuccessful()) {
			switch (response.body().StatusCode) {
				case OK: {
					UserVerificationDataResponse verificationData = response.body();
					if (verificationData == null) {
						break;
					}
					
					View view = settings.getLayoutInflater().inflate(R.layout.verification, null);
					((TextView) view.findViewById(R.id.taskText))
							.setText(Html.fromHtml(String.format(LanguageManager.getInstance().resources
									.getString(R.string.settingsVerificationTaskText),
									"<b>" + verificationData.Task + "</b>")));
					// Kept on Settings because UploadVerificationCallback later sets the uploaded
					// bitmap on this view and shows verificationStatusText.
					settings.verificationImage = (ImageView) view.findViewById(R.id.verificationImage);
					((TextView) view.findViewById(R.id.verificationBonus))
							.setText(LanguageManager.getInstance().resources.getString(R.string.settingsVerificationBonusText));
					settings.verificationStatusText = (TextView) view.findViewById(R.id.statusText);
					settings.showVerificationStatus(verificationData.VerificationStatus);
					
					settings.alertBuilder = new AlertDialog.Builder(settings);
					settings.alertBuilder.setTitle(LanguageManager.getInstance().resources.getString(R.string.settingsVerificationTitle));
					settings.alertBuilder.setView(view);
					settings.alertBuilder.setPositiveButton(LanguageManager.getInstance().resources.getString(R.string.settingsCancel),
							new CancelClickListener(4));
					settings.alertBuilder.setNegativeButton(LanguageManager.getInstance().resources.getString(R.string.settingsVerificationDelete),
							new SettingsClickListener(1));
					settings.alertBuilder.setOnCancelListener(new SettingsCancelListener(settings));
					// settings.dialog is kept so that UploadVerificationCallback can reach the
					// negative button after an upload.
					settings.dialog = settings.alertBuilder.create();
					settings.dialog.show();
					// AlertDialog.getButton returns the button only once the dialog has been
					// shown, so this must come after show(). The listener set here replaces the
					// one passed to setNegativeButton.
					settings.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new DeleteAccountClickListener(settings));
					
					// an already uploaded image is shown; otherwise tapping the image lets the user provide one
					String base64 = verificationData.Base64;
					if (base64 != null) {
						// The image arrives as Base64 text; decodeByteArray turns the decoded
						// bytes into a bitmap and returns null if they are not a valid image.
						byte[] imageBytes = Base64Util.decode(base64.toCharArray());
						settings.verificationStatusText.setVisibility(View.VISIBLE);
						settings.verificationImage.setImageBitmap(BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length));
						break;
					}
					// Without an image there is nothing to delete, so the negative button is
					// hidden; UploadVerificationCallback shows it again after a successful upload.
					settings.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setVisibility(View.GONE);
					settings.verificationImage.setOnClickListener(new DialogOrIntentListener(1, settings));
					settings.verificationStatusText.setVisibility(View.GONE);
					break;
				}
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
	public void onFailure(Call<UserVerificationDataResponse> call, Throwable error) {
		ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkUnableToConnect));
		settings.loadingSpinner.setLoading(false, EPage.SETTINGS);
	}
}
