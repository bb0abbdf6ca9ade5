/*
 * Handles the change-password button: it compares the two password fields, flags a mismatch on
 * both and focuses the confirmation field, and for a matching non-empty password hides the
 * settings dialog and sends a change request carrying the new password, the Firebase token and the
 * operating system name. The request goes out only when the network is available, with the
 * settings spinner shown and a ChangePasswordCallback given the settings screen and its dialog.
 */
package app.listeners;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.network.ApiClient;
import app.data.LanguageManager;
import app.data.LoginStore;
import app.util.ToastUtils;

import com.cyleno.ApplicationLoader;
import com.cyleno.R;
import com.cyleno.custom_components.EdittextWithImage;
import com.cyleno.data_model.Enum.EPage;
import com.cyleno.data_model.Request.ChangePasswordRequest;
import com.cyleno.view.ChangePasswordCallback;
import com.cyleno.view.Settings;

public final class ChangePasswordClickListener implements View.OnClickListener {
	public final Settings settings;
	public final EdittextWithImage password;
	public final EdittextWithImage confirmPassword;
	public ChangePasswordClickListener(final Settings settings, final EdittextWithImage password, final EdittextWithImage confirmPassword) {
		this.settings = settings;
		this.password = password;
		this.confirmPassword = confirmPassword;
	}
	@Override
	public void onClick(final View view) {
		// Example: "abc" and "abd" differ, so both fields get the no-match error and nothing is
		// sent.
		if (!this.password.getText().toString().equals(this.confirmPassword.getText().toString())) {
			this.password.setError(LanguageManager.getInstance().resources.getString(R.string.settingsPasswordNoMatch));
			this.confirmPassword.setError(LanguageManager.getInstance().resources.getString(R.string.settingsPasswordNoMatch));
			this.confirmPassword.requestFocus();
		} else if (!TextUtils.isEmpty(this.password.getText().toString()) && !TextUtils.isEmpty(this.confirmPassword.getText().toString())) {
			this.password.setError(null);
			this.confirmPassword.setError(null);
			this.settings.dialog.hide();
			
			final ChangePasswordRequest request = new ChangePasswordRequest();
			request.Password = this.password.getText().toString();
			request.FirebaseToken = ApplicationLoader.firebaseToken;
			request.OperatingSystem = "Android";
			
			final AlertDialog dialog = this.settings.dialog;
			// Offline, only a toast is shown; the dialog has already been hidden above and no
			// request is made.
			if (!ToastUtils.isNetworkAvailable()) {
				ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkConnection));
			} else {
				this.settings.loadingSpinner.setLoading(true, EPage.SETTINGS);
				ApiClient.getInstance().service.ChangePassword(LoginStore.getInstance().getAccessToken(), ToastUtils.getAndroidId(), request)
					.enqueue(new ChangePasswordCallback(this.settings, dialog));
			}
		}
	}
}
