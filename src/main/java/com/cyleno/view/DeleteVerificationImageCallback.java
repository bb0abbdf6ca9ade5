/*
 * Updates the Settings screen after the server deletes the verification image. On OK it puts the
 * add icon in place of the image and hides the status text. It also makes a
 * DialogOrIntentListener(1, settings) the image's click handler, hides the dialog's negative
 * button and dismisses through dialogInterface. A non-OK status or an HTTP error shows a
 * network-error toast and a transport failure a connection toast, with no dialog shown again. Both
 * methods clear the Settings loading spinner.
 */
package com.cyleno.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import app.data.LanguageManager;
import app.cyleno.whorate.DialogOrIntentListener;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.util.ToastUtils;

import com.cyleno.ApplicationLoader;
import com.cyleno.R;
import com.cyleno.data_model.Enum.EPage;
import com.cyleno.data_model.Response.DeleteVerificationImageResponse;

public final class DeleteVerificationImageCallback implements Callback<DeleteVerificationImageResponse>
{

    public final Settings settings;
    /**
     * Used only for its negative button; dismissal goes through dialogInterface, which the
     * constructor takes as a separate argument.
     */
    public final AlertDialog dialog;
    public final DialogInterface dialogInterface;

    public DeleteVerificationImageCallback(final Settings settings, final AlertDialog dialog, final DialogInterface dialogInterface)
    {
        this.settings = settings;
        this.dialog = dialog;
        this.dialogInterface = dialogInterface;
    }

    @Override
    public final void onResponse(Call<DeleteVerificationImageResponse> call, Response<DeleteVerificationImageResponse> response)
    {
        if (response.isSuccessful())
        {
            switch (response.body().StatusCode)
            {
                case OK:
                    // The add icon is loaded through the application context held by
                    // ApplicationLoader, not through the Settings instance.
                    settings.verificationImage.setImageDrawable(ApplicationLoader.applicationContext.get().getResources().getDrawable(R.drawable.icon_add));
                    settings.verificationStatusText.setVisibility(View.GONE);
                    // Replaces the image's earlier click handler, so the next tap goes through
                    // DialogOrIntentListener with argument 1.
                    settings.verificationImage.setOnClickListener(new DialogOrIntentListener(1, settings));
                    // The button is hidden on dialog before dismiss() is called on
                    // dialogInterface.
                    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setVisibility(View.GONE);
                    dialogInterface.dismiss();
                    break;
                default:
                    ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkError));
                    break;
            }
        }
        else
        {
            ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkError));
        }
        settings.loadingSpinner.setLoading(false, EPage.SETTINGS);
    }

    @Override
    public final void onFailure(Call<DeleteVerificationImageResponse> call, Throwable t)
    {
        ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkUnableToConnect));
        settings.loadingSpinner.setLoading(false, EPage.SETTINGS);
    }

}
