package app.listeners;

import android.widget.Toast;

import app.data.LanguageManager;
import app.data.UpdateCache;
import app.util.ToastUtils;

import com.cyleno.R;
import com.cyleno.data_model.Enum.EPage;
import com.cyleno.data_model.Response.UpdateResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback for an update request: the body of a successful HTTP response is cached in
 * UpdateCache first and then handed to host.handleUpdateResponse. An HTTP error shows a
 * network-error toast, and a transport failure shows an unable-to-connect toast. Both callbacks
 * end by turning off the host's RATE_IMAGE loading spinner.
 */
public final class UpdateResponseCallback implements Callback<UpdateResponse> {

    public final RateImageFragment host;

    public UpdateResponseCallback(RateImageFragment host) {
        this.host = host;
    }

    @Override
    public void onResponse(Call<UpdateResponse> call, Response<UpdateResponse> response) {
        if (response.isSuccessful()) {
            // Caching before handling means the body is already in UpdateCache while
            // handleUpdateResponse runs.
            UpdateCache.getInstance().cacheResponse(response.body());
            host.handleUpdateResponse(response.body());
        } else
            ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkError));
        host.loadingSpinner.setLoading(Boolean.FALSE, EPage.RATE_IMAGE);
    }

    @Override
    public void onFailure(Call<UpdateResponse> call, Throwable t) {
        ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkUnableToConnect));
        host.loadingSpinner.setLoading(Boolean.FALSE, EPage.RATE_IMAGE);
    }
}
