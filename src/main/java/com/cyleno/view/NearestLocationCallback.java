/*
 * Selects, in the Settings spinners, the country and city the server reports as nearest to a
 * position. On OK it looks up both names in the adapters Settings already holds, selects them and
 * records the city name. A non-OK status, an HTTP error or any exception gives one network-error
 * toast, and a transport failure a connection toast. Both methods clear the Settings loading
 * spinner.
 */
package com.cyleno.view;

import android.widget.Spinner;
import android.widget.Toast;

import app.data.LanguageManager;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.util.ToastUtils;

import com.cyleno.R;
import com.cyleno.data_model.Enum.EPage;
import com.cyleno.data_model.Response.NearestLocationByLatLongResponse;

public final class NearestLocationCallback implements Callback<NearestLocationByLatLongResponse>
{

    public final Settings settings;
    public final Spinner countrySpinner;
    public final Spinner citySpinner;

    public NearestLocationCallback(final Settings settings, final Spinner countrySpinner, final Spinner citySpinner)
    {
        this.settings = settings;
        this.countrySpinner = countrySpinner;
        this.citySpinner = citySpinner;
    }

    @Override
    public final void onResponse(Call<NearestLocationByLatLongResponse> call, Response<NearestLocationByLatLongResponse> response)
    {
        // failed gathers the HTTP outcome, a non-OK status and the catch, so at most one toast
        // follows.
        boolean failed = !response.isSuccessful();
        if (!failed)
        {
            try
            {
                switch (response.body().StatusCode)
                {
                    case OK:
                        // Reads settings.countryAdapter as CountryLookupCallback builds it; if the
                        // adapter is still null, the exception is caught and ends in the error
                        // toast.
                        countrySpinner.setSelection(settings.countryAdapter.getPosition(response.body().Country.Name));
                        // The city is found only if settings.cityAdapter already holds that exact
                        // name; this callback does not fill it.
                        citySpinner.setSelection(settings.cityAdapter.getPosition(response.body().City.Name));
                        // The city name is also kept in pendingCityName, just as
                        // CountryLookupCallback does.
                        settings.pendingCityName = response.body().City.Name;
                        break;
                    default:
                        failed = true;
                        break;
                }
            }
            catch (Exception e)
            {
                failed = true;
            }

        }

        if (failed)
        {
            ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkError));
        }
         // Runs for every reply that reaches onResponse, OK or not.
         settings.loadingSpinner.setLoading(false, EPage.SETTINGS);
    }

    @Override
    public final void onFailure(Call<NearestLocationByLatLongResponse> call, Throwable t)
    {
        ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkUnableToConnect));
        settings.loadingSpinner.setLoading(false, EPage.SETTINGS);
    }
}
