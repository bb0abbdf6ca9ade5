/*
 * Applies the server's answer to a gender change. An OK status writes the chosen gender to the
 * stored user, refreshes the settings views and dismisses the dialog. A failed call or an
 * unsuccessful response shows the dialog again with an error toast. The settings spinner is
 * switched off at the end of each path.
 */
package com.cyleno.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import app.data.LanguageManager;
import app.data.ImageRepository;
import app.util.ToastUtils;
import com.cyleno.R;
import com.cyleno.data_model.Enum.EGender;
import com.cyleno.data_model.Enum.EPage;
import com.cyleno.data_model.Response.ChangeGenderResponse;
import com.cyleno.data_model.User;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ChangeGenderCallback implements Callback<ChangeGenderResponse>
{
    public final Settings settings;
    /**
     * The value sent to the server; it is copied to the user only after an OK status.
     */
    public final EGender gender;
    /**
     * Expected to be an AlertDialog, because the failure paths cast it to show it again.
     */
    public final DialogInterface dialog;

    public ChangeGenderCallback(final Settings settings, final EGender gender, final DialogInterface dialog)
    {
        this.settings = settings;
        this.gender = gender;
        this.dialog = dialog;
    }

    @Override
    public void onFailure(Call<ChangeGenderResponse> apiCall, Throwable t)
    {
        ((AlertDialog)dialog).show();
        ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkUnableToConnect));
        settings.loadingSpinner.setLoading(false, EPage.SETTINGS);
    }

    @Override
    public void onResponse(Call<ChangeGenderResponse> apiCall, Response<ChangeGenderResponse> apiResponse)
    {
        if(apiResponse.isSuccessful())
        {
            switch (apiResponse.body().StatusCode)
            {
                case OK:
                    //saves the relevent user field in database
                    final User settingUser = ImageRepository.getInstance().getUser();
                    settingUser.Gender = gender;
                    // Reads the stored user, changes only its gender and saves it back, so the
                    // other fields stay as they were.
                    ImageRepository.getInstance().saveUser(settingUser);

                    //updates the view
                    settings.refreshViews();
                    dialog.dismiss();
                    break;

                default:
                    // Non-OK statuses show the generic error but neither change the user nor show
                    // the dialog again.
                    ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkError));
            }
        }
        else
        {
            ((AlertDialog)dialog).show();
            ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkError));
        }
        // Shared end of the successful and unsuccessful branches.
        settings.loadingSpinner.setLoading(false, EPage.SETTINGS);
    }
}
