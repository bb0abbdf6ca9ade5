/*
 * One dialog button listener serves two screens, chosen by kind. Kind 0 closes the DonateManager's
 * dialog. Any other kind resets the RateImageFragment's interstitial state and moves it on. The
 * target is cast according to kind, so a mismatched pair throws ClassCastException.
 */
package app.data;

import android.content.DialogInterface;

import app.listeners.RateImageFragment;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int i) {
        switch (kind) {
            case 0:
                ((DonateManager) target).dialog.dismiss();
                return;
            default:
                RateImageFragment fragment = (RateImageFragment) target;
                fragment.interstitialAd = null;
                fragment.adLoaded = false;

                if (RatedUserCache.getInstance().randomRatedUser != null) {
                    fragment.displayUser(RatedUserCache.getInstance().randomRatedUser);
                }

                // Non-premium users get a fresh interstitial loaded after the reset.
                if (!ImageRepository.getInstance().getUser().getIsPremium()) {
                    fragment.loadInterstitialAd();
                }

                return;
        }
    }

    public DialogClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final int kind;
    public final Object target;
}
