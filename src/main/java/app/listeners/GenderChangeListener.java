/*
 * Applies the gender picked in a single-choice dialog on the Settings screen. Only a change of
 * value sends a ChangeGender request with the new gender's int value, and ChangeGenderCallback
 * gets the settings, the new gender and the dialog to finish the work.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.Toast;

import app.network.ApiClient;
import app.data.LanguageManager;
import app.data.LoginStore;
import app.util.ToastUtils;
import com.cyleno.R;
import com.cyleno.data_model.Enum.EGender;
import com.cyleno.data_model.Enum.EPage;
import com.cyleno.data_model.User;
import com.cyleno.view.ChangeGenderCallback;
import com.cyleno.view.Settings;

public final class GenderChangeListener implements DialogInterface.OnClickListener {
	public final Settings settings;
	public final User user;

	public GenderChangeListener(Settings settings, User user) {
		this.settings = settings;
		this.user = user;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Settings settings = this.settings;
		User user = this.user;
		EGender newGender;

		ListView list = ((AlertDialog) dialog).getListView();
		int checked = list.getCheckedItemPosition();
		// Row 0 means FEMALE and row 1 means MALE, each only when it differs from the user's
		// current int value. Example: with current value 1, checking row 0 sends FEMALE, while
		// checking row 1 or no row (-1) just dismisses.
		if (checked == 0 && user.Gender.getIntValue() != 0) {
			newGender = EGender.FEMALE;
		} else if (checked == 1 && user.Gender.getIntValue() != 1) {
			newGender = EGender.MALE;
		} else {
			dialog.dismiss();
			return;
		}

		if (!ToastUtils.isNetworkAvailable()) {
			ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkConnection));
		} else {
			settings.loadingSpinner.setLoading(true, EPage.SETTINGS);
			ApiClient.getInstance().service.ChangeGender(LoginStore.getInstance().getAccessToken(), ToastUtils.getAndroidId(),
					newGender.getIntValue()).enqueue(new ChangeGenderCallback(settings, newGender, dialog));
		}
	}
}
