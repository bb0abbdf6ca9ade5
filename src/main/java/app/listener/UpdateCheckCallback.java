/*
 * Retrofit callback for the update check: it shows the reply or an error toast, and stops the
 * host's spinner in every case.
 */
package app.listener;

import android.widget.Toast;

import app.data.LanguageManager;
import app.data.UpdateCache;
import app.util.ToastUtils;

import com.cyleno.R;
import com.cyleno.custom_components.CustomFragmentActivity;
import com.cyleno.data_model.Response.UpdateResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the update request of the title bar's update item, like UpdateResponseCallback does for
 * the rate image page: caches the reply, lets the screen show it, and hides the spinner.
 */
public final class UpdateCheckCallback implements Callback<UpdateResponse> {

	public final CustomFragmentActivity host;

	public UpdateCheckCallback(CustomFragmentActivity host) {
		this.host = host;
	}

	@Override
	public void onResponse(Call<UpdateResponse> call, Response<UpdateResponse> response) {
		if (response.isSuccessful()) {
			// The body is cached before the screen handles it; a successful reply with an empty
			// body passes null to both.
			UpdateCache.getInstance().cacheResponse(response.body());
			host.handleUpdateResponse(response.body());
		} else
			ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkError));
		// Runs on both branches, so the spinner stops after error codes as well as successes.
		host.spinner.setLoading(Boolean.FALSE, host.page);
	}

	@Override
	public void onFailure(Call<UpdateResponse> call, Throwable t) {
		// A failure means no reply arrived at all, which gets a different toast than an error
		// code.
		ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkUnableToConnect));
		host.spinner.setLoading(Boolean.FALSE, host.page);
	}
}
