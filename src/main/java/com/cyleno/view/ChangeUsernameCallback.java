/*
 * Saves a username change once the server accepts it. On OK the text now in the field becomes the
 * stored user's Username, the user is saved, Settings refreshes its views and the dialog closes.
 * An HTTP error or a transport failure shows the dialog again with a toast; a non-OK status only
 * toasts. Every handled reply and failure clears the Settings loading spinner.
 */
package com.cyleno.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import app.data.LanguageManager;
import app.data.ImageRepository;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.util.ToastUtils;

import com.cyleno.R;
import com.cyleno.data_model.Enum.EPage;
import com.cyleno.data_model.Response.ChangeUsernameResponse;
import com.cyleno.data_model.User;

public final class ChangeUsernameCallback implements Callback<ChangeUsernameResponse>
{

    public final Settings settings;
    /**
     * Read when the OK reply arrives, not when the request was sent, so any edit made while the
     * call is in flight is what gets saved.
     */
    public final EditText usernameField;
    public final DialogInterface dialog;

    public ChangeUsernameCallback(final AlertDialog usernameDialog, final EditText usernameField, final Settings settings)
    {
        this.settings = settings;
        this.usernameField = usernameField;
        this.dialog = usernameDialog;
    }

    @Override
    public final void onResponse(Call<ChangeUsernameResponse> call, Response<ChangeUsernameResponse> response)
    {
        if (response.isSuccessful())
        {
            switch (response.body().StatusCode)
            {
                case OK:
                    User user = ImageRepository.getInstance().getUser();
                    // The saved name is taken from the field and not from the reply body.
                    user.Username = usernameField.getText().toString();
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
            ((AlertDialog)dialog).show();
            // The dialog is shown again before the toast, with the same EditText still attached to
            // it.
            ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkError));
        }
        settings.loadingSpinner.setLoading(false, EPage.SETTINGS);
    }

    @Override
    public final void onFailure(Call<ChangeUsernameResponse> call, Throwable t)
    {
        ((AlertDialog)dialog).show();
        ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkUnableToConnect));
        settings.loadingSpinner.setLoading(false, EPage.SETTINGS);
    }
}
