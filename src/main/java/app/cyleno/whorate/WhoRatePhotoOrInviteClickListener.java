/*
 * Click handler serving two screens, chosen by mode: mode 0 requests a rater's full photo from the
 * who-rate list, and any other mode sends a friend invite typed into the settings dialog. Each
 * path checks connectivity, starts that page's spinner, and enqueues a Retrofit call. The call's
 * callback receives the adapter, or the dialog, field and Settings, to finish the work. Target and
 * extra are untyped, so the casts in onClick throw ClassCastException when the mode and the
 * arguments don't match.
 */
package app.cyleno.whorate;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.network.ApiClient;
import app.data.LanguageManager;
import app.data.LoginStore;
import app.graphics.ImageUtils;
import app.util.ToastUtils;

import com.cyleno.R;
import com.cyleno.data_model.Enum.EPage;
import com.cyleno.data_model.WhoRate;
import com.cyleno.view.InviteFriendCallback;
import com.cyleno.view.Settings;

public final class WhoRatePhotoOrInviteClickListener implements View.OnClickListener
{
    /**
     * Untyped pair whose real types depend on mode; the constructor's comment lists them.
     */
    public final Object target;
    public final Object extra;
    public final int mode;

    /**
     * Mode 0 expects a WhoRateAdapter target with a WhoRate extra; other modes expect a Settings
     * target with an EditText extra.
     */
    public WhoRatePhotoOrInviteClickListener(int mode, Object target, Object extra)
    {
        this.mode = mode;
        this.target = target;
        this.extra = extra;
    }

    // Mode 0 opens a rater's photo, any other mode sends a friend invitation from the settings screen
    @Override
    public final void onClick(View v)
    {
        switch (mode)
        {
            case 0:
            {
                WhoRateAdapter adapter = (WhoRateAdapter) target;
                WhoRate whoRate = (WhoRate) extra;
                // Only the thumbnail's Guid is sent; a WhoRate whose Thumb is null throws here,
                // before the network check.
                String guid = whoRate.Thumb.Guid;
                // Offline, the spinner is never started; otherwise WhoRateImageCallback stops it.
                if (!ToastUtils.isNetworkAvailable())
                {
                    ToastUtils.showToastMessage(Toast.LENGTH_SHORT,
                    LanguageManager.getInstance().resources.getString(R.string.networkConnection));
                }
                else
                {
                    adapter.spinner.setLoading(true, EPage.WHO_RATE);
                    ApiClient instance = ApiClient.getInstance();
                    // Token and device id are read on each click, so a token refreshed since the
                    // listener was made is used.
                    String token = LoginStore.getInstance().getAccessToken();
                    String androidId = ToastUtils.getAndroidId();
                    // Enqueue returns at once; the adapter goes to the callback so it can reach
                    // adapter.spinner when the reply arrives.
                    instance.service.GetImageByGuid(token, androidId, guid)
                    .enqueue(new WhoRateImageCallback(adapter));
                }
                break;
            }
            default:
            {
                Settings settings = (Settings) target;
                EditText emailText = (EditText) extra;
                // The email is checked before any network test, so a bad address only marks the
                // field and keeps the dialog open.
                if (ImageUtils.isValidEmail(emailText.getText()))
                {
                    emailText.setError(null);
                    // Hidden, not dismissed, before the network check, so offline the dialog
                    // disappears with only a toast; the same dialog is handed to
                    // InviteFriendCallback.
                    settings.dialog.hide();
                    AlertDialog dialog = settings.dialog;
                    if (!ToastUtils.isNetworkAvailable())
                    {
                        ToastUtils.showToastMessage(Toast.LENGTH_SHORT,
                        LanguageManager.getInstance().resources.getString(R.string.networkConnection));
                    }
                    else
                    {
                        // Started only after validation and the network test pass;
                        // InviteFriendCallback receives settings, which holds this spinner.
                        settings.loadingSpinner.setLoading(true, EPage.SETTINGS);
                        ApiClient instance = ApiClient.getInstance();
                        String token = LoginStore.getInstance().getAccessToken();
                        String androidId = ToastUtils.getAndroidId();
                        // The address is read again after validation, as a String.
                        String email = emailText.getText().toString();
                        instance.service.InviteFriend(token, androidId, email)
                        .enqueue(new InviteFriendCallback(dialog, emailText, settings));
                    }
                }
                else
                {
                    emailText.setError(LanguageManager.getInstance().resources.getString(R.string.settingsIncorrectEmail));
                    // Focus moves to the field so its error message is shown beside it.
                    emailText.requestFocus();
                }
                break;
            }
        }
    }
}
