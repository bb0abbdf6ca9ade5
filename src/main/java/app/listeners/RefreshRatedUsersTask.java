/*
 * Refreshes the rate-image screen from the rated-user cache: with the progress bar shown, the
 * first cached user becomes the current user and is displayed with the spinner stopped, while an
 * empty cache clears the current user. loadNextUser runs in both cases.
 */
package app.listeners;

import app.data.RatedUserCache;

import com.cyleno.data_model.Enum.EPage;
import com.cyleno.data_model.RatedUser;

import java.util.ArrayList;

public final class RefreshRatedUsersTask implements Runnable {
	public final RateImageFragment fragment;
	public RefreshRatedUsersTask(final RateImageFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public final void run() {
		fragment.loadingSpinner.setProgressBarVisible(true);
		
		ArrayList<RatedUser> cachedRatedUsers = RatedUserCache.getInstance().loadAll();
		
		if (cachedRatedUsers.size() > 0)
		{
			RatedUserCache.getInstance().randomRatedUser = cachedRatedUsers.get(0);
			fragment.loadingSpinner.setLoading(false, EPage.RATE_IMAGE);
			fragment.displayUser(RatedUserCache.getInstance().randomRatedUser);
		}
		else
		{
			RatedUserCache.getInstance().randomRatedUser = null;
		}
		
		fragment.loadNextUser();
	}
}
