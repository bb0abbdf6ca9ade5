/*
 * Handles a click in a rate-image dialog. It shows the donation dialog, drops the host's
 * interstitial ad and its loaded flag, and shows the cached random rated user again if there is
 * one. It loads a new interstitial only for users who are not premium, then dismisses the dialog.
 */
package app.listeners;

import android.content.DialogInterface;

import app.data.DonateManager;
import app.data.ImageRepository;
import app.data.RatedUserCache;
import com.cyleno.data_model.Enum.EPage;

public final class RateImageDialogListener implements DialogInterface.OnClickListener {
    public final RateImageFragment dialogHost;

    public RateImageDialogListener(final RateImageFragment dialogHost) {
        this.dialogHost = dialogHost;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        DonateManager.getInstance().showDonationDialog(this.dialogHost.getActivity(), EPage.RATE_IMAGE);
        // Both ad fields are reset before loadInterstitialAd may run below.
        this.dialogHost.interstitialAd = null;
        this.dialogHost.adLoaded = false;
        if (RatedUserCache.getInstance().randomRatedUser != null) {
            this.dialogHost.displayUser(RatedUserCache.getInstance().randomRatedUser);
        }
        if (!ImageRepository.getInstance().getUser().getIsPremium()) {
            this.dialogHost.loadInterstitialAd();
        }
        dialog.dismiss();
    }
}
