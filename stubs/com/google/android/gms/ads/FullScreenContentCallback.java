// Stand-in for Google Mobile Ads' FullScreenContentCallback (play-services-ads): the events of a
// shown full-screen ad. No ad is ever filled here, so none of them is reported.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdImpression() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
