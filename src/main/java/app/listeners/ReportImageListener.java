/*
 * Handles the confirm click of a report-image dialog on the rate-image screen. With a connection,
 * it turns on the spinner, hides the rating frame and sends a report with the image Guid of the
 * cached random rated user. ReportUserImageCallback gets the host for the response. With no
 * connection, only a toast is shown.
 */
package app.listeners;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import app.network.ApiClient;
import app.data.LanguageManager;
import app.data.LoginStore;
import app.util.ToastUtils;
import com.cyleno.R;
import com.cyleno.data_model.Enum.EPage;
import com.cyleno.data_model.RatedUser;
import com.cyleno.data_model.Request.ReportUserImageRequest;
import app.data.RatedUserCache;

public final class ReportImageListener implements DialogInterface.OnClickListener {
    public final RateImageFragment host;

    public ReportImageListener(final RateImageFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int id) {
        if (!ToastUtils.isNetworkAvailable()) {
            ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkConnection));
        } else {
            this.host.loadingSpinner.setLoading(Boolean.TRUE, EPage.RATE_IMAGE);
            // INVISIBLE keeps the frame's space in the layout while the request runs.
            this.host.rateFrame.setVisibility(View.INVISIBLE);
            // Read at click time, so the report names whichever user the cache holds as
            // randomRatedUser when the button is pressed.
            final RatedUser lastRatedUser = RatedUserCache.getInstance().randomRatedUser;
            final ReportUserImageRequest reportUserImageRequest = new ReportUserImageRequest();
            reportUserImageRequest.Guid = lastRatedUser.Image.Guid;
            ApiClient.getInstance().service.ReportUserImage(LoginStore.getInstance().getAccessToken(), ToastUtils.getAndroidId(), reportUserImageRequest).enqueue(new ReportUserImageCallback(this.host));
        }
    }
}
