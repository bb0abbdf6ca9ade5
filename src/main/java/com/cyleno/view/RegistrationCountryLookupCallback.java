/*
 * Handles the country-list answer for Registration. On status OK it stores the full
 * country-and-city list on the screen, rebuilds countryAdapter with a prompt followed by each
 * country name, and attaches it to countrySpinner. Any other status, a thrown exception, an HTTP
 * error or a failure shows a toast instead. Both callbacks end by turning off the screen's loading
 * spinner.
 */
package com.cyleno.view;

import android.widget.ArrayAdapter;
import android.widget.Toast;

import app.data.LanguageManager;
import app.util.ToastUtils;

import com.cyleno.ApplicationLoader;
import com.cyleno.R;
import com.cyleno.data_model.CountryAndCities;
import com.cyleno.data_model.Enum.EPage;
import com.cyleno.data_model.Response.CountryLookupResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fills the country spinner on Registration from the server's country list.
 */
public final class RegistrationCountryLookupCallback implements Callback<CountryLookupResponse>
{
	/**
	 * The screen whose fields this callback writes: countriesAndCities, countryAdapter and
	 * countrySpinner.
	 */
	public final Registration registration;
	
	@Override
	public final void onResponse(Call<CountryLookupResponse> call, Response<CountryLookupResponse> serverResponse)
	{
		if(serverResponse.isSuccessful())
		{
			// A null list or entry throws inside this try and ends in the error toast; loading
			// still stops below.
			try
			{
				switch(serverResponse.body().StatusCode)
				{
					case OK:
						// Stored before the adapter is built. The loop below reads the list back
						// from the screen field.
						registration.countriesAndCities = serverResponse.body().CountryAndCities;
						// A fresh adapter is built per response, so a repeated lookup does not
						// append duplicate names.
						registration.countryAdapter = new ArrayAdapter<>(ApplicationLoader.applicationContext.get(), R.layout.spinner_item);
						registration.countryAdapter.setDropDownViewResource(R.layout.spinner_item);
						// The prompt goes in first at position 0, so the country at index i of
						// countriesAndCities sits at position i + 1. For example, index 0 is at
						// position 1. An empty list leaves only the prompt.
						registration.countryAdapter.add(LanguageManager.getInstance().resources.getString(R.string.registrationCountrySelect));
						for(CountryAndCities countryAndCities : registration.countriesAndCities)
						{
							// An entry with a null Country throws here, after earlier names were
							// added and before setAdapter. countryAdapter then holds a partial
							// list, while the spinner keeps the adapter it had.
							registration.countryAdapter.add(countryAndCities.Country.Name);
						}
						// The adapter is attached only once it is complete.
						registration.countrySpinner.setAdapter(registration.countryAdapter);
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
	
	/**
	 * A transport failure gets networkUnableToConnect, while every server-side problem above gets
	 * networkError.
	 */
	@Override
	public final void onFailure(Call<CountryLookupResponse> call, Throwable exception)
	{
		ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkUnableToConnect));
		registration.spinner.setLoading(false, EPage.REGISTRATION);
	}
	
	public RegistrationCountryLookupCallback (Registration registration)
	{
		this.registration = registration;
	}
}
