/*
 * Retrofit callback for a report-image request from the rate-image screen. A successful response
 * with status OK charges one ad use for non-premium users, drops the reported user from the cache,
 * shows the next cached user if any and asks the screen to load another. Any other outcome shows
 * an error toast, makes the rate frame visible again and stops the spinner.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import app.data.AdStorage;
import app.data.ImageRepository;
import app.data.LanguageManager;
import app.data.RatedUserCache;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.util.ToastUtils;

import com.cyleno.R;
import com.cyleno.data_model.Ad;
import com.cyleno.data_model.Enum.EPage;
import com.cyleno.data_model.RatedUser;
import com.cyleno.data_model.Response.ReportUserImageResponse;

import java.util.ArrayList;

public final class ReportUserImageCallback implements Callback<ReportUserImageResponse> {
	public final RateImageFragment activity;
	public ReportUserImageCallback(final RateImageFragment activity) {
		this.activity = activity;
	}
	@Override
	public void onFailure(final Call<ReportUserImageResponse> response, final Throwable throwable) {
		// A transport failure uses the unable-to-connect message, while a bad response below uses
		// the general network error message.
		ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkUnableToConnect));
		activity.rateFrame.setVisibility(View.VISIBLE);
		activity.loadingSpinner.setLoading(false, EPage.RATE_IMAGE);
	}
	@Override
	public void onResponse(final Call<ReportUserImageResponse> response, final Response<ReportUserImageResponse> apiResponse) {
		if (apiResponse.isSuccessful()) {
			// Only OK returns early; every other status breaks out to the error handling below, as
			// does an unsuccessful HTTP response.
			switch (apiResponse.body().StatusCode) {
				case OK:
					if (!ImageRepository.getInstance().getUser().getIsPremium()) {
						Ad ad = AdStorage.getInstance().loadAd();
						// Example: an ad with 5 uses left is saved with 4.
						ad.Left = ad.GetLeft() - 1;
						AdStorage.getInstance().saveAd(ad);
					}
					
					activity.loadingSpinner.setLoading(false, EPage.RATE_IMAGE);
					// The reported user is removed before the cache is reloaded, so the next user
					// is taken from what remains. Like an ignored user, it is not kept for the
					// swipe-down undo.
					RatedUserCache.getInstance().removeRatedUser(RatedUserCache.getInstance().randomRatedUser);
					RatedUserCache.getInstance().lastRatedUser = null;
					
					ArrayList<RatedUser> cachedRatedUsers = RatedUserCache.getInstance().loadAll();
					
					if (cachedRatedUsers.size() > 0) {
						RatedUserCache.getInstance().randomRatedUser = cachedRatedUsers.get(0);
						activity.displayUser(RatedUserCache.getInstance().randomRatedUser);
					} else {
						RatedUserCache.getInstance().randomRatedUser = null;
					}
					
					// loadNextUser runs whether or not a cached user was left to show.
					activity.loadNextUser();
					
					return;
				default:
			}
		}
		
		ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkError));
		activity.rateFrame.setVisibility(View.VISIBLE);
		activity.loadingSpinner.setLoading(false, EPage.RATE_IMAGE);
	}
}
