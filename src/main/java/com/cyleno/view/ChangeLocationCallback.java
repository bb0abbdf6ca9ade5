/*
 * Applies a location change in Settings once the server accepts it. On an OK status it copies the
 * chosen country and city ids and names into the stored user, saves the user, refreshes the
 * Settings views and dismisses the dialog. An HTTP error or a transport failure shows the dialog
 * again along with a toast, while a non-OK status only shows a toast. Both methods end by clearing
 * the Settings loading spinner for EPage.SETTINGS.
 */
package com.cyleno.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import app.data.LanguageManager;
import app.data.ImageRepository;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.util.ToastUtils;

import com.cyleno.R;
import com.cyleno.data_model.City;
import com.cyleno.data_model.Country;
import com.cyleno.data_model.Enum.EPage;
import com.cyleno.data_model.Response.ChangeLocationResponse;
import com.cyleno.data_model.User;

public final class ChangeLocationCallback implements Callback<ChangeLocationResponse>
{

    public final Settings settings;
    public final Country country;
    public final City city;
    /**
     * Typed as DialogInterface but always set from the AlertDialog the constructor takes, which is
     * why the error paths can cast it back to call show().
     */
    public final DialogInterface dialog;

    public ChangeLocationCallback(final Settings settings, Country country, City city, final AlertDialog dialog)
    {
        this.settings = settings;
        this.country = country;
        this.city = city;
        this.dialog = dialog;
    }

    @Override
    public final void onResponse(Call<ChangeLocationResponse> call, Response<ChangeLocationResponse> response)
    {
        if (response.isSuccessful())
        {
            switch (response.body().StatusCode)
            {
                case OK:
                    User user = ImageRepository.getInstance().getUser();
                    // Only the id and name are copied into the Country and City objects the stored
                    // user already holds, so both must be non-null on that user.
                    user.Country.Id = this.country.Id;
                    user.Country.Name = this.country.Name;
                    user.City.Id = this.city.Id;
                    user.City.Name = this.city.Name;
                    ImageRepository.getInstance().saveUser(user);
                    settings.refreshViews();
                    dialog.dismiss();
                    break;
                default:
                    ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkError));
                    break;
            }
        }
        else
        {
            ((AlertDialog) dialog).show();
            ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkError));
        }
        // Sits outside the if/else, so the spinner is cleared whatever the status of a reply that
        // got this far.
        settings.loadingSpinner.setLoading(false, EPage.SETTINGS);
    }

    @Override
    public final void onFailure(Call<ChangeLocationResponse> call, Throwable t)
    {
        ((AlertDialog) dialog).show();
        ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkUnableToConnect));
        settings.loadingSpinner.setLoading(false, EPage.SETTINGS);
    }
}
