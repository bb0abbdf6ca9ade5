/*
 * Handles the server's reply to a date-of-birth change. On an OK status it stores the new date on
 * the saved user as a tick count, refreshes the settings views and dismisses the picker. On an
 * underage status, a failed call or an unsuccessful HTTP response it shows the picker again with a
 * toast. Every path ends by turning off the settings loading spinner.
 */
package com.cyleno.view;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import app.data.LanguageManager;
import app.data.ImageRepository;
import app.util.ToastUtils;
import com.cyleno.R;
import com.cyleno.data_model.Enum.EPage;
import com.cyleno.data_model.Response.ChangeDateOfBirthResponse;
import com.cyleno.data_model.User;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ChangeDateOfBirthCallback implements Callback<ChangeDateOfBirthResponse>
{
    public final Settings settings;
    /**
     * Held in milliseconds since 1 January 1970 UTC: the conversion below multiplies by 10000,
     * which is the number of 100-nanosecond units in a millisecond.
     */
    public final long dateOfBirth;
    /**
     * Must be a DatePickerDialog, because the failure paths cast it to one to show it again.
     */
    public final DialogInterface dialog;

    public ChangeDateOfBirthCallback(final Settings settings, final long dateOfBirth, DialogInterface dialog)
    {
        this.settings = settings;
        this.dateOfBirth = dateOfBirth;
        this.dialog = dialog;
    }

    @Override
    public void onFailure(Call<ChangeDateOfBirthResponse> apiCall, Throwable t)
    {
        ((DatePickerDialog)dialog).show();
        // The picker is shown first so the user can choose and send again, and the toast then
        // explains the connection failure.
        ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkUnableToConnect));
        // Turned off here so the spinner does not keep running after a failed request.
        settings.loadingSpinner.setLoading(false, EPage.SETTINGS);
    }

    @Override
    public void onResponse(Call<ChangeDateOfBirthResponse> apiCall, Response<ChangeDateOfBirthResponse> apiResponse)
    {
        if(apiResponse.isSuccessful())
        {
            switch (apiResponse.body().StatusCode)
            {
                // Example for the conversion below: a dateOfBirth of 86400000 (one day after 1970)
                // becomes 864000000000, plus 621355968000000000, giving 621356832000000000.
                case OK:
                    //saves the relevent user field in database
                    final User settingUser = ImageRepository.getInstance().getUser();

                    //621355968000000000 is the number of 100 nanoseconds between 1 January 0001 00:00:00 and 1 January 1970 00:00:00 (UTC)
                    settingUser.DateOfBirth = (dateOfBirth * 10000) + 621355968000000000L;
                    // Saved only in the OK branch, so a rejected or failed change leaves the
                    // stored date as it was.
                    ImageRepository.getInstance().saveUser(settingUser);

                    //updates the view
                    settings.refreshViews();
                    // Dismissed only on success; every other outcome except the default status
                    // keeps the picker on screen.
                    dialog.dismiss();
                    break;

                // An underage date shows the picker again with its own message instead of the
                // generic network error.
                case UNDERAGE:
                    ((DatePickerDialog)dialog).show();
                    ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.settingsUnderage));
                    break;

                default:
                    // Any other status only shows the generic error toast.
                    ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkError));
            }
        }
        else
        {
            ((DatePickerDialog)dialog).show();
            ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkError));
        }
        // Reached by every response path, whether the response was successful or not.
        settings.loadingSpinner.setLoading(false, EPage.SETTINGS);
    }
}
