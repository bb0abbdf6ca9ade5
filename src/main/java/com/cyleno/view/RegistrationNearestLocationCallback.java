/*
 * Handles the nearest-location answer for Registration. On status OK it selects the returned
 * country and city names in the screen's spinners and keeps the city name in pendingCityName. Any
 * other status, a thrown exception, an HTTP error or a failure shows a toast. The loading spinner
 * is turned off at the end of both callbacks.
 */
package com.cyleno.view;

import android.widget.Toast;

import app.data.LanguageManager;
import app.util.ToastUtils;

import com.cyleno.R;
import com.cyleno.data_model.Enum.EPage;
import com.cyleno.data_model.Response.NearestLocationByLatLongResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Preselects the country and city spinners on Registration from the server's nearest location.
 */
public final class RegistrationNearestLocationCallback implements Callback<NearestLocationByLatLongResponse>
{
	/**
	 * The screen whose spinners, adapters and pendingCityName this callback uses.
	 */
	public final Registration registration;
	
	@Override
	public final void onResponse(Call<NearestLocationByLatLongResponse> call, Response<NearestLocationByLatLongResponse> serverResponse)
	{
		if(serverResponse.isSuccessful())
		{
			try
			{
				switch(serverResponse.body().StatusCode)
				{
					case OK:
						// countryAdapter, and cityAdapter below, must already be set. A null one
						// throws and is caught as a network error. getPosition returns -1 for a
						// name the adapter does not hold.
						registration.countrySpinner.setSelection(registration.countryAdapter.getPosition(serverResponse.body().Country.Name));
						// Runs right after the country selection, with whatever cityAdapter the
						// screen holds at this moment.
						registration.citySpinner.setSelection(registration.cityAdapter.getPosition(serverResponse.body().City.Name));
						// Stored even when the city could not be selected, so the name outlives
						// this call.
						registration.pendingCityName = serverResponse.body().City.Name;
						break;
					default:
						ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkError));
						break;
				}
			}
			catch(Exception exception)
			{
				ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkError));
			}
		}
		else
		{
			ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkError));
		}
		
		registration.spinner.setLoading(false, EPage.REGISTRATION);
	}
	
	@Override
	public final void onFailure(Call<NearestLocationByLatLongResponse> call, Throwable exception)
	{
		// A transport failure gets networkUnableToConnect, while bad answers get networkError.
		ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkUnableToConnect));
		registration.spinner.setLoading(false, EPage.REGISTRATION);
	}
	
	public RegistrationNearestLocationCallback (Registration registration)
	{
		this.registration = registration;
	}
}
