package app.listeners;

import android.widget.Toast;

import app.data.LanguageManager;
import app.data.UpdateCache;
import app.util.ToastUtils;

import com.cyleno.R;
import com.cyleno.data_model.Enum.EPage;
import com.cyleno.data_model.Response.UpdateResponse;

import kb.b_2;
import kb.d_2;
import kb.q_2;

/**
 * Handles the update request for the rate image page.
 */
public final class UpdateResponseCallback implements d_2<UpdateResponse> {

    public final RateImageFragment host;

    public UpdateResponseCallback(RateImageFragment host) {
        this.host = host;
    }

    @Override
    public void onResponse(b_2<UpdateResponse> call, q_2<UpdateResponse> response) {
        if (response.b()) {
            // The response is cached before the host handles it. A response that fails b() is
            // neither cached nor handled.
            UpdateCache.getInstance().cacheResponse(response.b);
            host.handleUpdateResponse(response.b);
        } else
            ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkError));
        // The spinner is hidden whether or not the request succeeded.
        host.loadingSpinner.setVisible(Boolean.FALSE, EPage.RATE_IMAGE);
    }

    @Override
    public void onFailure(b_2<UpdateResponse> call, Throwable t) {
        ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkUnableToConnect));
        host.loadingSpinner.setVisible(Boolean.FALSE, EPage.RATE_IMAGE);
    }
}
