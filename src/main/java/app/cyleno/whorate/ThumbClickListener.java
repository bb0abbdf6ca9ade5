/*
 * Click handler for a rate-history thumbnail that requests the full image by its Guid. It shows
 * the adapter's spinner while the call runs and hands the reply to ImageCallback.
 */
package app.cyleno.whorate;

import android.view.View;
import android.widget.Toast;

import app.network.ApiClient;
import app.data.LanguageManager;
import app.data.LoginStore;
import app.util.ToastUtils;

import com.cyleno.R;
import com.cyleno.data_model.Enum.EPage;
import com.cyleno.data_model.RateHistory;

public final class ThumbClickListener implements View.OnClickListener
{
    public final RateHistoryAdapter adapter;
    public final RateHistory history;

    public ThumbClickListener(RateHistoryAdapter adapter, RateHistory history)
    {
        this.adapter = adapter;
        this.history = history;
    }

    @Override
    public final void onClick(View v)
    {
        String guid = history.Thumb.Guid;

        // When offline, only a toast is shown and no spinner is started, so there is nothing for
        // the callback to stop.
        if (!ToastUtils.isNetworkAvailable())
        {
            ToastUtils.showToastMessage(Toast.LENGTH_SHORT,
            LanguageManager.getInstance().resources.getString(R.string.networkConnection));
        }
        else
        {
            adapter.spinner.setLoading(true, EPage.RATE_HISTORY);
            ApiClient instance = ApiClient.getInstance();
            // The request is authorised with the stored access token and the device's Android id.
            String token = LoginStore.getInstance().getAccessToken();
            String androidId = ToastUtils.getAndroidId();
            instance.service.GetImageByGuid(token, androidId, guid).enqueue(new ImageCallback(adapter));
        }
    }
}
