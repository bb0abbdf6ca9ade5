package app.listeners;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.data.ImageRepository;
import app.data.RatedUserCache;

public final class AdLoadListener extends FullScreenContentCallback {
  private final RateImageFragment fragment;

  // Clears the ad, shows the pending random user and reloads the ad for non-premium users.
  @Override
  public void onAdDismissedFullScreenContent() {
    RateImageFragment fragment = this.fragment;
    // The ad reference and its loaded flag are both reset before any reload.
    fragment.interstitialAd = null;
    fragment.adLoaded = false;
    if (RatedUserCache.getInstance().randomRatedUser != null) {
      RateImageFragment f = this.fragment;
      f.displayUser(RatedUserCache.getInstance().randomRatedUser);
    }
    if (!ImageRepository.getInstance().getUser().getIsPremium()) {
      this.fragment.loadInterstitialAd();
    }
  }

  // Clears the ad and reloads it for non-premium users.
  @Override
  public void onAdFailedToShowFullScreenContent(AdError adError) {
    // Unlike onAdDismissedFullScreenContent, adLoaded is left unchanged here.
    this.fragment.interstitialAd = null;
    if (!ImageRepository.getInstance().getUser().getIsPremium()) {
      this.fragment.loadInterstitialAd();
    }
  }

  public AdLoadListener(RateImageFragment fragment) {
    super();
    this.fragment = fragment;
  }

  /**
   * These callbacks need no action.
   */
  @Override public void onAdClicked() { }
  @Override public void onAdImpression() { }
  @Override public void onAdShowedFullScreenContent() { }
}
