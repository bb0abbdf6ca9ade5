/*
 * Click handler whose integer type picks among three actions, each casting the target object to a
 * different type. Type 0 opens the settings screen from a chat fragment, type 1 requests the chat
 * partner's image for a ChatView, and any other type copies a checkbox's state into a
 * RateHistoryFilter.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import app.data.ChatInfoStorage;
import app.data.LanguageManager;
import app.data.LoginStore;
import app.network.ApiClient;
import app.util.ToastUtils;

import com.cyleno.ApplicationLoader;
import com.cyleno.R;
import com.cyleno.data_model.Enum.EPage;
import com.cyleno.data_model.Filters.RateHistoryFilter;
import com.cyleno.view.ChatView;
import com.cyleno.view.Settings;
import com.cyleno.view.ShowImageCallback;

public final class MultiActionClickListener implements View.OnClickListener {

    public final int type;
    public final Object target;

    public MultiActionClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                // A target of the wrong type for the chosen case throws ClassCastException here or
                // in the later casts.
                ChatFragment fragment = (ChatFragment) target;
                Intent i = new Intent(ApplicationLoader.applicationContext.get(), Settings.class);
                // FLAG_ACTIVITY_CLEAR_TOP reuses an existing Settings instance and closes the
                // activities above it instead of stacking another; the result returns to the
                // fragment with request code 0.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                fragment.startActivityForResult(i, 0);
                break;
            case 1:
                ChatView activity = (ChatView) target;
                // The image is looked up by the Guid of the thumbnail in the stored chat info,
                // read at click time.
                String userGuid = ChatInfoStorage.getInstance().loadChatInfo().Thumb.Guid;
                // Offline, only a toast appears and the loading spinner stays off.
                if (!ToastUtils.isNetworkAvailable()) {
                    ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkConnection));
                } else {
                    activity.loadingSpinner.setLoading(true, EPage.WHO_RATE);
                    ApiClient.getInstance().service.GetImageByGuid(LoginStore.getInstance().getAccessToken(), ToastUtils.getAndroidId(), userGuid)
                            .enqueue(new ShowImageCallback(activity));
                }
                break;
            default:
                RateHistoryFilter filter = (RateHistoryFilter) target;
                // The clicked view must be a CheckBox; its state after the click becomes
                // ShowReported.
                filter.ShowReported = ((CheckBox) v).isChecked();
                break;
        }
    }
}
