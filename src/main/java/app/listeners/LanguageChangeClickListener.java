/*
 * Handles a pick in the language dialog: it reads the checked row of the dialog's list, maps rows
 * 0 to 3 to English, Russian, Latvian and Portuguese, and sends a change-language request for that
 * language with the settings spinner shown. Picking the current language, or any other row, only
 * dismisses the dialog.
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
import com.cyleno.data_model.Enum.ELanguage;
import com.cyleno.data_model.Enum.EPage;
import com.cyleno.view.ChangeLanguageCallback;
import com.cyleno.view.Settings;

public final class LanguageChangeClickListener implements DialogInterface.OnClickListener {
	public final Settings settings;
	public final ELanguage language;
	public LanguageChangeClickListener(final Settings settings, final ELanguage language) {
		this.settings = settings;
		this.language = language;
	}
	@Override
	public void onClick(final DialogInterface dialogInterface, final int selectedPosition) {
		final AlertDialog alert = (AlertDialog)dialogInterface;
		final ListView listView = alert.getListView();
		alert.hide();
		
		// The checked row comes from the list view, not from selectedPosition. Example: current
		// language RU (value 1) with row 1 checked falls through to the final branch.
		int selectedItem = listView.getCheckedItemPosition();
		
		ELanguage choosenLanguage;
		if (selectedItem == 0 && this.language.getIntValue() != 0) // English
		{
			choosenLanguage = ELanguage.EN;
		}
		else if (selectedItem == 1 && this.language.getIntValue() != 1) // Russian
		{
			choosenLanguage = ELanguage.RU;
		}
		else if (selectedItem == 2 && this.language.getIntValue() != 2) // Latvian
		{
			choosenLanguage = ELanguage.LV;
		}
		else if (selectedItem == 3 && this.language.getIntValue() != 3) // Portuguese
		{
			choosenLanguage = ELanguage.PT;
		}
		else
		{
			dialogInterface.dismiss();
			return;
		}
		
		// Offline, a toast is shown and the dialog stays hidden but is not dismissed.
		if (!ToastUtils.isNetworkAvailable())
		{
			ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkConnection));
			return;
		}
		
		this.settings.loadingSpinner.setLoading(true, EPage.SETTINGS);
		
		// The request sends the language's int value, and the callback receives the settings
		// screen, the chosen language and the dialog.
		ApiClient.getInstance().service.ChangeLanguage(LoginStore.getInstance().getAccessToken(), ToastUtils.getAndroidId(), choosenLanguage.getIntValue())
			.enqueue(new ChangeLanguageCallback(settings, choosenLanguage, dialogInterface));
	}
}
