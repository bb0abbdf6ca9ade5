/*
 * Positive-button handler of a Settings confirmation. It hides the dialog, shows a toast and stops
 * when offline, and otherwise turns on the spinner and sends ClearIgnoreUser with the access token
 * and device id.
 */
package app.listeners;

import android.content.DialogInterface;
import android.widget.Toast;

import app.data.LanguageManager;
import app.data.LoginStore;
import app.network.ApiClient;
import app.util.ToastUtils;
import com.cyleno.R;
import com.cyleno.data_model.Enum.EPage;
import com.cyleno.view.ClearIgnoreUserCallback;
import com.cyleno.view.Settings;

public final class ClearIgnoreUserClickListener implements DialogInterface.OnClickListener {
  private final Settings settings;

  @Override
  public void onClick(DialogInterface dialog, int arg1) {
    Settings s = settings;
    ((android.app.AlertDialog) dialog).hide();
    if (!ToastUtils.isNetworkAvailable()) {
      ToastUtils.showToastMessage(Toast.LENGTH_SHORT,
          LanguageManager.getInstance().resources.getString(R.string.networkConnection));
      return;
    }

    s.loadingSpinner.setLoading(true, EPage.RATE_HISTORY);
    ApiClient.getInstance().service.ClearIgnoreUser(
        LoginStore.getInstance().getAccessToken(),
        ToastUtils.getAndroidId())
        .enqueue(new ClearIgnoreUserCallback(s, dialog));
  }

  public ClearIgnoreUserClickListener(Settings settings) {
    this.settings = settings;
  }
}
