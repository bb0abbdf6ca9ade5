/*
 * Fills the Settings country spinner from a country lookup reply. On OK it stores the returned
 * country-and-city list on Settings and builds a new adapter: a "select country" prompt first,
 * then each country name in reply order. It then enables and attaches the adapter, selects the
 * stored user's country and city, and records that city name in settings.pendingCityName. A non-OK
 * status, an HTTP error or any exception inside the handler all lead to one network-error toast, a
 * transport failure to a connection toast, and both methods clear the loading spinner.
 */
package com.cyleno.view;

import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import app.data.LanguageManager;
import app.data.ImageRepository;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.util.ToastUtils;

import com.cyleno.ApplicationLoader;
import com.cyleno.R;
import com.cyleno.data_model.CountryAndCities;
import com.cyleno.data_model.Enum.EPage;
import com.cyleno.data_model.Response.CountryLookupResponse;
import com.cyleno.data_model.User;

public final class CountryLookupCallback implements Callback<CountryLookupResponse>
{

    public final Settings settings;
    public final Spinner countrySpinner;
    public final Spinner citySpinner;

    public CountryLookupCallback(final Settings settings, final Spinner countrySpinner, final Spinner citySpinner)
    {
        this.settings = settings;
        this.countrySpinner = countrySpinner;
        this.citySpinner = citySpinner;
    }

    @Override
    public final void onResponse(Call<CountryLookupResponse> call, Response<CountryLookupResponse> response)
    {
        // failed starts as the HTTP outcome and is also set by a non-OK status or an exception, so
        // the single check below shows at most one toast.
        boolean failed = !response.isSuccessful();
        if (!failed)
        {
            try
            {
                switch (response.body().StatusCode)
                {
                    case OK:
                        settings.countries = response.body().CountryAndCities;
                        settings.countryAdapter = new ArrayAdapter<CharSequence>(ApplicationLoader.applicationContext.get(), R.layout.spinner_item);
                        settings.countryAdapter.setDropDownViewResource(R.layout.spinner_item);
                        // The prompt takes position 0, so country i in settings.countries sits at
                        // adapter position i + 1; the third country (index 2) is at position 3.
                        settings.countryAdapter.add(LanguageManager.getInstance().resources.getString(R.string.registrationCountrySelect));
                        for (final CountryAndCities country : settings.countries)
                        {
                            settings.countryAdapter.add(country.Country.Name);
                        }
                        countrySpinner.setEnabled(true);
                        countrySpinner.setAdapter(settings.countryAdapter);
                        User user = ImageRepository.getInstance().getUser();

                        // ArrayAdapter.getPosition matches items by equals, so the user's country
                        // name must equal a name in the reply exactly to be found.
                        countrySpinner.setSelection(settings.countryAdapter.getPosition(user.Country.Name));
                        // Uses settings.cityAdapter as it stands at this point; this callback does
                        // not build or refill it.
                        citySpinner.setSelection(settings.cityAdapter.getPosition(user.City.Name));
                        // NearestLocationCallback writes the same field with the city it receives.
                        settings.pendingCityName = user.City.Name;
                        break;
                    default:
                        failed = true;
                        break;
                }
            }
            catch (Exception e)
            {
                // Also catches a null body or a null Country or City on the stored user, which
                // then end in the error toast below.
                failed = true;
            }

        }

        if (failed)
        {
            ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkError));
        }
        settings.loadingSpinner.setLoading(false, EPage.SETTINGS);
    }

    @Override
    public final void onFailure(Call<CountryLookupResponse> call, Throwable t)
    {
        ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkUnableToConnect));
        settings.loadingSpinner.setLoading(false, EPage.SETTINGS);
    }
}
