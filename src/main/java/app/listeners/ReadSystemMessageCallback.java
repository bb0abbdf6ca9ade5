/*
 * Retrofit callback for a read-system-message request that settles the given dialog and turns off
 * the host's RATE_IMAGE loading spinner on every outcome. An HTTP success with StatusCode OK
 * dismisses the dialog, while any other status code only shows a network-error toast. An HTTP
 * error or a transport failure calls show on the dialog and shows a network-error or
 * unable-to-connect toast.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import app.data.LanguageManager;
import app.util.ToastUtils;

import com.cyleno.R;
import com.cyleno.data_model.Enum.EPage;
import com.cyleno.data_model.Response.ReadSystemMessageResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ReadSystemMessageCallback implements Callback<ReadSystemMessageResponse> {

    /**
     * Must be an AlertDialog, because both error paths cast it in order to call show.
     */
    public final DialogInterface dialog;
    public final RateImageFragment host;

    public ReadSystemMessageCallback(RateImageFragment host, DialogInterface dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Call<ReadSystemMessageResponse> call, Response<ReadSystemMessageResponse> response) {
        if (response.isSuccessful()) {
            switch (response.body().StatusCode) {
                case OK:
                    dialog.dismiss();
                    break;
                default:
                    ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkError));
                    break;
            }
        } else {
            ((AlertDialog) dialog).show();
            ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkError));
        }
        host.loadingSpinner.setLoading(Boolean.FALSE, EPage.RATE_IMAGE);
    }

    @Override
    public void onFailure(Call<ReadSystemMessageResponse> call, Throwable t) {
        ((AlertDialog) dialog).show();
        ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkUnableToConnect));
        host.loadingSpinner.setLoading(Boolean.FALSE, EPage.RATE_IMAGE);
    }
}
