package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import app.data.LanguageManager;
import app.util.ToastUtils;

import com.cyleno.R;
import com.cyleno.data_model.Enum.EPage;
import com.cyleno.data_model.Response.ReadSystemMessageResponse;

import kb.b_2;
import kb.d_2;
import kb.q_2;

/**
 * Handles the reply to marking a system message read. `dialog` must be an AlertDialog, because the
 * failure paths cast it to show it again.
 */
public final class ReadSystemMessageCallback implements d_2<ReadSystemMessageResponse> {

    public final DialogInterface dialog;
    public final RateImageFragment host;

    public ReadSystemMessageCallback(RateImageFragment host, DialogInterface dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(b_2<ReadSystemMessageResponse> call, q_2<ReadSystemMessageResponse> response) {
        // Only when b() holds and the status is OK is the dialog dismissed. Other statuses show a
        // toast and leave the dialog as it is.
        if (response.b()) {
            switch (response.b.StatusCode) {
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
        // The loading spinner is hidden on every path, including onFailure.
        host.loadingSpinner.setVisible(Boolean.FALSE, EPage.RATE_IMAGE);
    }

    @Override
    public void onFailure(b_2<ReadSystemMessageResponse> call, Throwable t) {
        ((AlertDialog) dialog).show();
        ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkUnableToConnect));
        host.loadingSpinner.setVisible(Boolean.FALSE, EPage.RATE_IMAGE);
    }
}
