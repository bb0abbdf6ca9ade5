/*
 * Applies the country and city picked in the settings dialog's two spinners by sending a location
 * change to the server. It hides the dialog, then stops unless both spinners hold a real choice
 * and the network is up. Otherwise it shows the settings loading spinner and reads the chosen
 * Country and City from settings.countries. It then clears the cached lists and adapters and
 * enqueues the request with a ChangeLocationCallback, which gets the settings, the chosen pair and
 * the dialog.
 */
package app.listeners;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Spinner;
import android.widget.Toast;

import com.cyleno.R;
import com.cyleno.data_model.City;
import com.cyleno.data_model.Country;
import com.cyleno.data_model.CountryAndCities;
import com.cyleno.data_model.Enum.EPage;
import com.cyleno.view.ChangeLocationCallback;
import com.cyleno.view.Settings;

import app.data.LanguageManager;
import app.data.LoginStore;
import app.network.ApiClient;
import app.util.ToastUtils;

import java.lang.reflect.Array;

public final class CityChangeClickListener implements View.OnClickListener {
    public final Settings settings;
    public final Spinner countrySpinner;
    public final Spinner citySpinner;

    public CityChangeClickListener(Settings settings, Spinner countrySpinner, Spinner citySpinner) {
        this.settings = settings;
        this.countrySpinner = countrySpinner;
        this.citySpinner = citySpinner;
    }

    @Override
    public void onClick(View v) {
        Settings settings = this.settings;
        Spinner countrySpinner = this.countrySpinner;
        Spinner citySpinner = this.citySpinner;

        settings.dialog.hide();
        // Spinner position 0 has no backing entry, because the arrays are offset by one from
        // spinner positions. So both selections must be at least 1, or the click only hides the
        // dialog.
        if (countrySpinner.getSelectedItemPosition() <= 0 || citySpinner.getSelectedItemPosition() <= 0) {
            return;
        }
        // The dialog was only hidden, not dismissed, so it is kept here and passed to the
        // callback.
        AlertDialog loadingRef = settings.dialog;
        if (!ToastUtils.isNetworkAvailable()) {
            ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkConnection));
            return;
        }
        settings.loadingSpinner.setLoading((Boolean) true, EPage.SETTINGS);
        // Example: country position 3 reads settings.countries[2], and city position 1 then reads
        // that entry's City[0].
        CountryAndCities countryAndCities = (CountryAndCities) Array.get(settings.countries, countrySpinner.getSelectedItemPosition() - 1);
        Country country = countryAndCities.Country;
        City city = countryAndCities.City[citySpinner.getSelectedItemPosition() - 1];
        // The cached countries, adapters and pending city name are cleared only after country and
        // city have been read from them.
        settings.countries = null;
        settings.countryAdapter = null;
        settings.cityAdapter = null;
        settings.pendingCityName = null;
        ApiClient.getInstance().service.ChangeLocation(LoginStore.getInstance().getAccessToken(), ToastUtils.getAndroidId(), city.Id).enqueue(new ChangeLocationCallback(settings, country, city, loadingRef));
    }
}
