/*
 * Reports the result of sending a message from the who-rate page. An OK status shows a success
 * toast and dismisses the dialog. A failed call or an unsuccessful response shows the dialog again
 * with an error toast, and any other status only shows the error toast. Every path ends by
 * switching off the who-rate page spinner.
 */
package com.cyleno.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import app.data.LanguageManager;
import app.util.ToastUtils;
import com.cyleno.R;
import com.cyleno.data_model.Enum.EPage;
import com.cyleno.data_model.Response.SendMessageResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class WhoRateSendMessageCallback implements Callback<SendMessageResponse>
{
    public final WhoRateActivity activity;
    /**
     * Taken from an AlertDialog, so the casts in the error paths hold.
     */
    public final DialogInterface dialog;

    public WhoRateSendMessageCallback(final WhoRateActivity activity, final AlertDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onFailure(Call<SendMessageResponse> apiCall, Throwable t)
    {
        ((AlertDialog)dialog).show();
        // Connection failures use the unable-to-connect text, while server errors use the generic
        // network error text.
        ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkUnableToConnect));
        activity.pageSpinner.setLoading(false, EPage.WHO_RATE);
    }

    @Override
    public void onResponse(Call<SendMessageResponse> apiCall, Response<SendMessageResponse> apiResponse)
    {
        if(apiResponse.isSuccessful())
        {
            switch (apiResponse.body().StatusCode)
            {
                case OK:
                    ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.whoRateMessageSendSuccess));
                    // Dismissed only after the server accepted the message.
                    dialog.dismiss();
                    break;

                default:
                     // Other statuses leave the dialog as it is and only show the error.
                     ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkError));
            }
        }
        else
        {
            ((AlertDialog)dialog).show();
            ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkError));
        }
        // Reached by every response path.
        activity.pageSpinner.setLoading(false, EPage.WHO_RATE);
    }
}
