/*
 * Reports the result of sending a message from the rate history view. An OK status shows a success
 * toast and dismisses the dialog, while failures and other statuses show the dialog again with an
 * error toast. Dialog and toast work is skipped once the view is finishing, but the spinner is
 * still switched off on every path.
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

public final class RateHistorySendMessageCallback implements Callback<SendMessageResponse>
{
    public final RateHistoryListView view;
    /**
     * Stored as a DialogInterface but taken from an AlertDialog, so the casts back to AlertDialog
     * in the error paths hold.
     */
    public final DialogInterface dialog;

    public RateHistorySendMessageCallback(final RateHistoryListView view, final AlertDialog dialog)
    {
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public void onFailure(Call<SendMessageResponse> apiCall, Throwable t)
    {
        // A finishing view gets no dialog or toast.
        if(!view.isFinishing())
        {
            ((AlertDialog) dialog).show();
            ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkUnableToConnect));
        }
        view.spinner.setLoading(false, EPage.RATE_HISTORY);
    }

    @Override
    public void onResponse(Call<SendMessageResponse> apiCall, Response<SendMessageResponse> apiResponse)
    {
        if(!view.isFinishing())
        {
            if (apiResponse.isSuccessful())
            {
                switch (apiResponse.body().StatusCode)
                {
                    case OK:
                        ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.rateHistoryMessageSendSuccess));
                        // Closes the dialog once the message has been accepted.
                        if(dialog != null)
                            dialog.dismiss();
                        break;

                    default:
                        ((AlertDialog) dialog).show();
                        // Other statuses show the dialog again so the message stays available to
                        // send.
                        ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkError));
                }
            } else
            {
                ((AlertDialog) dialog).show();
                ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkError));
            }
        }
        // Sits outside the finishing check, so the spinner is reset even for a view that is
        // closing.
        view.spinner.setLoading(false, EPage.RATE_HISTORY);
    }
}
