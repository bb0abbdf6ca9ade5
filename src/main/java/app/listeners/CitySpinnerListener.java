/*
 * Item selection listener that rebuilds the city spinner's list whenever a selection is reported,
 * where position 0 is a placeholder and position n stands for settings.countries[n - 1]. The
 * placeholder leaves the city spinner disabled with a lone placeholder row and drops any pending
 * city. Any other position lists that country's city names behind the placeholder, preselects
 * settings.pendingCityName once if it is set, and enables the spinner, with the Settings loading
 * spinner on during the rebuild.
 */
package app.listeners;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import app.data.LanguageManager;

import com.cyleno.ApplicationLoader;
import com.cyleno.R;
import com.cyleno.data_model.City;
import com.cyleno.data_model.CountryAndCities;
import com.cyleno.data_model.Enum.EPage;
import com.cyleno.view.Settings;

import java.lang.reflect.Array;

public final class CitySpinnerListener implements AdapterView.OnItemSelectedListener {

    public final Settings settings;
    public final Spinner citySpinner;

    public CitySpinnerListener(Settings settings, Spinner citySpinner) {
        this.settings = settings;
        this.citySpinner = citySpinner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The city spinner is reset to its first row before its adapter is replaced, which happens
        // in both branches.
        citySpinner.setSelection(0);
        if (position > 0) {
            settings.loadingSpinner.setLoading(Boolean.TRUE, EPage.SETTINGS);
            // For example, position 3 reads settings.countries[2]; Array.get accepts any array
            // type and throws if the index is out of range.
            City[] cities;

            settings.cityAdapter = new ArrayAdapter<>(ApplicationLoader.applicationContext.get(), R.layout.spinner_item);
            settings.cityAdapter.setDropDownViewResource(R.layout.spinner_item);
            settings.cityAdapter.add(LanguageManager.getInstance().resources.getString(R.string.registrationCitySelect));
            // position 0 is the "select" placeholder, so countries are offset by one
            cities = ((CountryAndCities) Array.get(settings.countries, position - 1)).City;

            for (City city : cities) {
                settings.cityAdapter.add(city.Name);
            }

            citySpinner.setAdapter(settings.cityAdapter);

            // pendingCityName holds a city name to preselect once. It is matched by exact name and
            // then cleared so later country changes do not reuse it.
            if (!TextUtils.isEmpty(settings.pendingCityName)) {
                // getPosition finds the row whose text equals the pending name exactly; with no
                // match it returns -1.
                citySpinner.setSelection(settings.cityAdapter.getPosition(settings.pendingCityName));
                settings.pendingCityName = null;
            }

            citySpinner.setEnabled(true);
            settings.loadingSpinner.setLoading(Boolean.FALSE, EPage.SETTINGS);
        } else {
            // Clearing the pending name here as well means a preselection is dropped if the
            // placeholder is reported before a country.
            settings.pendingCityName = null;
            settings.cityAdapter = new ArrayAdapter<>(ApplicationLoader.applicationContext.get(), R.layout.spinner_item);
            settings.cityAdapter.setDropDownViewResource(R.layout.spinner_item);
            settings.cityAdapter.add(LanguageManager.getInstance().resources.getString(R.string.registrationCitySelect));
            citySpinner.setAdapter(settings.cityAdapter);
            citySpinner.setEnabled(false);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Noop.
    }
}
