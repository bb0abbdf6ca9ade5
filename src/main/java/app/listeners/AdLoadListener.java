package app.listeners;

import app.data.ImageRepository;
import app.data.RatedUserCache;

public final class AdLoadListener extends a8.w_2 {
  private final RateImageFragment.RateFragmentHost host;

  // Clears the ad, shows the pending random user and reloads the ad for non-premium users.
  @Override
  public void q() {
    RateImageFragment fragment = host.fragment;
    // The ad reference and its loaded flag are both reset before any reload.
    fragment.interstitialAd = null;
    fragment.adLoaded = false;
    if (RatedUserCache.getInstance().randomRatedUser != null) {
      RateImageFragment f = host.fragment;
      f.displayUser(RatedUserCache.getInstance().randomRatedUser);
    }
    if (!ImageRepository.getInstance().getUser().getIsPremium()) {
      host.fragment.loadInterstitialAd();
    }
  }

  // Clears the ad and reloads it for non-premium users.
  @Override
  public void s() {
    // Unlike q, adLoaded is left unchanged here.
    host.fragment.interstitialAd = null;
    if (!ImageRepository.getInstance().getUser().getIsPremium()) {
      host.fragment.loadInterstitialAd();
    }
  }

  public AdLoadListener(RateImageFragment.RateFragmentHost host) {
    super();
    this.host = host;
  }

  /**
   * These callbacks need no action.
   */
  @Override public void p() { }
  @Override public void t() { }
  @Override public void v() { }
}
