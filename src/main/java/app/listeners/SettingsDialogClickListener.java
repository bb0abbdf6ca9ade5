/*
 * Handles the confirm button of three settings dialogs, picked by mode. Each mode first hides the
 * dialog. Mode 0 reads a single-choice list and changes the show-skipped setting through Settings
 * only when the choice differs from the user's current value. Mode 1 maps the list choice to a
 * preference and sends it to the server with a ChangePreferenceCallback when it differs and the
 * network is up. Any other mode sends the typed text as feedback with a SendFeedbackCallback.
 * Unchanged choices dismiss the dialog, and requests pass the dialog on to their callbacks.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.cyleno.R;
import com.cyleno.data_model.Enum.EFeedbackType;
import com.cyleno.data_model.Enum.EPage;
import com.cyleno.data_model.Enum.EPreference;
import com.cyleno.data_model.Request.FeedbackRequest;
import com.cyleno.data_model.User;
import com.cyleno.view.ChangePreferenceCallback;
import com.cyleno.view.SendFeedbackCallback;
import com.cyleno.view.Settings;

import app.data.LanguageManager;
import app.data.LoginStore;
import app.network.ApiClient;
import app.util.ToastUtils;

public final class SettingsDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * 0 selects show-skipped, 1 selects preference, and any other value selects feedback. The type
     * of data must match: User for 0 and 1, EditText otherwise.
     */
    public final int mode;
    public final Settings settings;
    public final Object data;

    public SettingsDialogClickListener(Settings settings, Object data, int mode) {
        this.mode = mode;
        this.settings = settings;
        this.data = data;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0: {
                User user = (User) data;
                AlertDialog alertDialog = (AlertDialog) dialog;
                // hide() keeps the dialog alive, so its list view's checked position can still be
                // read on the next line.
                alertDialog.hide();
                int checkedItemPosition = alertDialog.getListView().getCheckedItemPosition();
                // Row 0 means off and row 1 means on. With ShowSkipped true, row 0 calls
                // changeShowSkipped(false). Row 1, or no checked row, where getCheckedItemPosition
                // returns -1, just dismisses.
                if (checkedItemPosition == 0 && user.ShowSkipped) {
                    settings.changeShowSkipped(false, dialog);
                } else if (checkedItemPosition == 1 && !user.ShowSkipped) {
                    settings.changeShowSkipped(true, dialog);
                } else {
                    dialog.dismiss();
                }
                break;
            }
            case 1: {
                User user = (User) data;
                AlertDialog alertDialog = (AlertDialog) dialog;
                alertDialog.hide();
                int checkedItemPosition = alertDialog.getListView().getCheckedItemPosition();
                EPreference preference;
                // Rows 0, 1 and 2 map to FEMALE, MALE and BOTH, and each is compared with the
                // current preference's int value, so that value must equal the row number.
                // Example: current value 1 with row 0 picked gives FEMALE, while row 1 picked with
                // value 1 dismisses.
                if (checkedItemPosition == 0 && user.Preference.getIntValue() != 0) {
                    preference = EPreference.FEMALE;
                } else if (checkedItemPosition == 1 && user.Preference.getIntValue() != 1) {
                    preference = EPreference.MALE;
                } else {
                    if (checkedItemPosition != 2 || user.Preference.getIntValue() == 2) {
                        dialog.dismiss();
                        return;
                    }
                    preference = EPreference.BOTH;
                }
                // Without network only a toast appears, and the dialog stays hidden but is not
                // dismissed.
                if (!ToastUtils.isNetworkAvailable()) {
                    ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkConnection));
                } else {
                    settings.loadingSpinner.setLoading((Boolean) true, EPage.SETTINGS);
                    // The preference goes to the server as its int value, along with the access
                    // token and device id. The callback receives the enum and the dialog.
                    ApiClient.getInstance().service.ChangePreference(LoginStore.getInstance().getAccessToken(), ToastUtils.getAndroidId(), preference.getIntValue()).enqueue(new ChangePreferenceCallback(settings, preference, dialog));
                }
                break;
            }
            default: {
                EditText feedbackInput = (EditText) data;
                ((AlertDialog) dialog).hide();
                // Empty text leaves the dialog hidden and sends nothing. Whitespace-only text is
                // not empty to TextUtils.isEmpty, so it is sent.
                if (!TextUtils.isEmpty(feedbackInput.getText())) {
                    String text = feedbackInput.getText().toString();
                    if (!ToastUtils.isNetworkAvailable()) {
                        ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkConnection));
                    } else {
                        settings.loadingSpinner.setLoading((Boolean) true, EPage.SETTINGS);
                        FeedbackRequest request = new FeedbackRequest();
                        request.FeedbackType = EFeedbackType.ANDROID;
                        // The version sent is a fixed literal, not read from the installed
                        // package.
                        request.Version = "1.10.7";
                        request.Text = text;
                        ApiClient.getInstance().service.SendFeedback(LoginStore.getInstance().getAccessToken(), ToastUtils.getAndroidId(), request).enqueue(new SendFeedbackCallback(settings, dialog));
                    }
                }
                break;
            }
        }
    }
}
