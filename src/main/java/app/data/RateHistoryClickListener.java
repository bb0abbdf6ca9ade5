/*
 * Dialog button listener that either closes the DonateManager dialog (kind 0) or, for any other
 * kind, confirms clearing the rate history shown in a RateHistoryListView. The clear path hides
 * the dialog, checks the network, starts the list's loading spinner and sends the clear request
 * with the access token and Android id. ClearRateHistoryCallback handles the reply.
 */
package app.data;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import app.network.ApiClient;
import app.util.ToastUtils;

import com.cyleno.R;
import com.cyleno.data_model.Enum.EPage;
import com.cyleno.view.ClearRateHistoryCallback;
import com.cyleno.view.RateHistoryListView;

public final class RateHistoryClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int i) {
        switch (kind) {
            case 0:
                ((DonateManager) target).dialog.dismiss();
                return;
            default:
                RateHistoryListView view = (RateHistoryListView) target;
                ((AlertDialog) dialog).hide();
                // Without a network, a short localized toast is shown and no request is sent, so
                // the spinner is never started.
                if (!ToastUtils.isNetworkAvailable()) {
                    ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkConnection));
                } else {
                    view.spinner.setLoading(Boolean.TRUE, EPage.RATE_HISTORY);
                    ApiClient apiClient = ApiClient.getInstance();
                    String accessToken = LoginStore.getInstance().getAccessToken();
                    String androidId = ToastUtils.getAndroidId();
                    apiClient.service.ClearRateHistory(accessToken, androidId).enqueue(new ClearRateHistoryCallback(
                            view));
                }
                return;
        }
    }

    public RateHistoryClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final int kind;
    public final Object target;
}
