/*
 * Handles the server's answer to an ignore-user request from the rate-image screen. On an OK or
 * DUPLICATE_ROW status it removes every cached rated user with the ignored user's Guid and stops
 * the spinner. It then shows the first remaining cached user, if there is one, and asks the host
 * to load the next user. Any other outcome shows an error toast, makes the rating frame visible
 * again and stops the spinner. Such outcomes are an unsuccessful HTTP response, another status
 * code, or a transport failure.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import app.data.LanguageManager;
import app.data.RatedUserCache;
import app.util.ToastUtils;
import com.cyleno.R;
import com.cyleno.data_model.Enum.EPage;
import com.cyleno.data_model.RatedUser;
import com.cyleno.data_model.Response.IgnoreUserResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public final class IgnoreUserCallback implements Callback<IgnoreUserResponse> {
    /**
     * Screen that started the request; its spinner, frame and user display are updated here.
     */
    public final RateImageFragment host;
    public final RatedUser user;

    public IgnoreUserCallback(final RateImageFragment host, final RatedUser user) {
        this.host = host;
        this.user = user;
    }

    @Override
    public final void onResponse(final Call<IgnoreUserResponse> call, final Response<IgnoreUserResponse> response) {
        if (response.isSuccessful()) {
            final IgnoreUserResponse ignoreUserResponse = response.body();
            switch (ignoreUserResponse.StatusCode) {
                case OK:
                // DUPLICATE_ROW takes the same path as OK.
                case DUPLICATE_ROW:
                    // Every entry whose Guid matches is removed, so repeated copies of the user go
                    // too.
                    for (final RatedUser u : (ArrayList<RatedUser>) RatedUserCache.getInstance().loadAll()) {
                        if (u.User.Guid.equals(this.user.User.Guid)) {
                            RatedUserCache.getInstance().removeRatedUser(u);
                        }
                    }
                    this.host.loadingSpinner.setLoading(Boolean.FALSE, EPage.RATE_IMAGE);
                    // The first remaining cached user is shown if there is one; otherwise none is
                    // on screen until loadNextUser brings one.
                    RatedUserCache.getInstance().lastRatedUser = null;
                    // Loaded again after the removals, so the choice below is made from the
                    // remaining entries.
                    final ArrayList<RatedUser> loadedUsers = RatedUserCache.getInstance().loadAll();
                    if (loadedUsers.size() > 0) {
                        // Example: with A, B and C cached and B ignored, A becomes randomRatedUser
                        // and is displayed.
                        RatedUserCache.getInstance().randomRatedUser = loadedUsers.get(0);
                        final RateImageFragment rateImageFragment = this.host;
                        rateImageFragment.displayUser(RatedUserCache.getInstance().randomRatedUser);
                    } else {
                        RatedUserCache.getInstance().randomRatedUser = null;
                    }
                    // Called in both branches, after randomRatedUser has been set or cleared.
                    this.host.loadNextUser();
                    return;

                default:
                    break;
            }
        }
        // Reached for an unsuccessful response or any status other than the two above. The body is
        // read only when the response succeeded.
        ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkError));
        this.host.rateFrame.setVisibility(View.VISIBLE);
        this.host.loadingSpinner.setLoading(Boolean.FALSE, EPage.RATE_IMAGE);
    }

    @Override
    public final void onFailure(final Call<IgnoreUserResponse> call, final Throwable t) {
        // A transport failure gets its own unable-to-connect message, then the same frame and
        // spinner reset as above.
        ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkUnableToConnect));
        this.host.rateFrame.setVisibility(View.VISIBLE);
        this.host.loadingSpinner.setLoading(Boolean.FALSE, EPage.RATE_IMAGE);
    }
}
