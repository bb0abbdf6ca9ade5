/*
 * Handles confirm clicks of three dialogs, chosen by kind: 0 clears the user's ratings, 1
 * deactivates the account, and any other kind deletes the current photo on OneActivity. Each
 * branch first hides the dialog. It then shows a no-connection toast, or turns on the spinner and
 * enqueues the request with the access token and Android id. The callback gets the owner, plus the
 * dialog or the image number. Kinds 0 and 1 need a Settings owner and the others a OneActivity, to
 * match the casts.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import app.network.ApiClient;
import app.data.LanguageManager;
import app.data.LoginStore;
import app.util.ToastUtils;
import com.cyleno.R;
import com.cyleno.data_model.Enum.EPage;
import com.cyleno.view.ClearUserRatingsCallback;
import com.cyleno.view.DeactivateAccountCallback;
import com.cyleno.view.DeleteImageCallback;
import com.cyleno.view.OneActivity;
import com.cyleno.view.Settings;

public final class SettingsDialogListener implements DialogInterface.OnClickListener {
    
    /**
     * Chooses the action: 0 clears ratings, 1 deactivates the account, any other value deletes an
     * image.
     */
    public final int kind;
    public final FragmentActivity owner;

    public SettingsDialogListener(final FragmentActivity owner, final int kind){
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, int id) {
        switch(this.kind){
            case 0: {
                final Settings settings = (Settings) this.owner;
                ((AlertDialog) dialogInterface).hide();
                if (!ToastUtils.isNetworkAvailable()) {
                    ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkConnection));
                } else {
                    // The spinner call uses EPage.RATE_HISTORY in this branch; kind 1 uses
                    // EPage.SETTINGS.
                    settings.loadingSpinner.setLoading(Boolean.TRUE, EPage.RATE_HISTORY);
                    ApiClient.getInstance().service.ClearUserRatings(LoginStore.getInstance().getAccessToken(), ToastUtils.getAndroidId()).enqueue(new ClearUserRatingsCallback(settings, dialogInterface));
                }
                break;
            }

            case 1: {
                final Settings settings = (Settings) this.owner;
                ((AlertDialog) dialogInterface).hide();
                if (!ToastUtils.isNetworkAvailable()) {
                    ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkConnection));
                } else {
                    settings.loadingSpinner.setLoading(Boolean.TRUE, EPage.SETTINGS);
                    // DeactivateAccountCallback gets the screen and the dialog, as in kind 0.
                    ApiClient.getInstance().service.DeactivateAccount(LoginStore.getInstance().getAccessToken(), ToastUtils.getAndroidId()).enqueue(new DeactivateAccountCallback(settings, dialogInterface));
                }
                break;
            }

            default: {
                // Reached with kind 2 from the delete-image confirmation. Example: pager page 0
                // sends image number 1.
                final OneActivity activity = (OneActivity) this.owner;
                ((AlertDialog) dialogInterface).hide();
                // image numbers on the server start at 1
                final int imageNumber = activity.pager.getCurrentItem() + 1;
                if (!ToastUtils.isNetworkAvailable()) {
                    ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkConnection));
                } else {
                    // Both action buttons are hidden while the delete runs, and
                    // DeleteImageCallback gets the same image number.
                    activity.imageActionButton.setVisibility(View.INVISIBLE);
                    activity.statusIconButton.setVisibility(View.INVISIBLE);
                    activity.loadingSpinner.setLoading(Boolean.TRUE, EPage.MY_PHOTO);
                    ApiClient.getInstance().service.DeleteImage(LoginStore.getInstance().getAccessToken(), ToastUtils.getAndroidId(), imageNumber).enqueue(new DeleteImageCallback(activity, imageNumber));
                }
            }
        }
    }
}
