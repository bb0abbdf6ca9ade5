/*
 * Runs one of two click actions, chosen by kind. Kind 0 treats the context as the Settings screen
 * and the target as a username field: it checks the field and sends a change-username request. Any
 * other kind treats them as WhoRateActivity and a WhoRateImageFilter, and toggles a rating filter
 * with status 4. The casts in each branch need the constructor to get a matching context and
 * target.
 */
package app.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.network.ApiClient;
import app.data.LanguageManager;
import app.data.LoginStore;
import app.util.ToastUtils;
import com.cyleno.R;
import com.cyleno.data_model.Enum.EPage;
import com.cyleno.data_model.Filters.WhoRateImageFilter;
import com.cyleno.view.ChangeUsernameCallback;
import com.cyleno.view.Settings;
import com.cyleno.view.WhoRateActivity;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Chooses the branch in onClick: 0 for the username change, any other value for the filter
     * toggle.
     */
    public final int kind;
    public final Activity context;
    public final Object target;

    public ActionClickListener(final int kind, final Activity context, final Object target){
        this.kind = kind;
        this.context = context;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        switch(this.kind){
            case 0:{
                final Settings activity = (Settings) this.context;
                final EditText editText = (EditText) this.target;
                // An empty field gets an error and focus, and no request is sent. Any non-empty
                // text is sent as typed, even text made only of spaces.
                if (editText.getText().length() > 0) {
                    editText.setError(null);
                    // The dialog is hidden before the network check. With no connection the toast
                    // shows and the dialog stays hidden. The same dialog instance is passed to
                    // ChangeUsernameCallback.
                    activity.dialog.hide();
                    final AlertDialog dialog = activity.dialog;
                    if (!ToastUtils.isNetworkAvailable()) {
                        ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkConnection));
                    } else {
                        // The spinner is turned on just before the request is enqueued; the
                        // callback gets the dialog, the field and the activity.
                        activity.loadingSpinner.setLoading(Boolean.TRUE, EPage.SETTINGS);
                        ApiClient.getInstance().service.ChangeUsername(LoginStore.getInstance().getAccessToken(), ToastUtils.getAndroidId(), editText.getText().toString()).enqueue(new ChangeUsernameCallback(dialog, editText, activity));
                    }
                } else {
                    editText.setError(LanguageManager.getInstance().resources.getString(R.string.settingsIncorrectUsername));
                    editText.requestFocus();
                }
                break;
            }

            default:{
                final WhoRateActivity context = (WhoRateActivity) this.context;
                final WhoRateImageFilter filter = (WhoRateImageFilter) this.target;
                final Integer status = 4;
                // The filter, the clicked view and status 4 go to the static toggle; the activity
                // cast above is not used for this call.
                WhoRateActivity.toggleRatingFilter(filter, view, status);
            }
        }
    }
}
