// Stand-in for Google Mobile Ads' InterstitialAd (play-services-ads), whose ad servers are not
// here: every load answers "no fill" on the main thread after a request's round trip, so no
// interstitial is ever loaded or shown.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAd {
    /** Time (ms) a load takes before it reports that no ad was filled. */
    public static final long LOAD_TIME_MS = 1000L;

    /**
     * Unlike the library, which asks the ad servers, the answer here never depends on adUnitId or
     * adRequest and always comes after LOAD_TIME_MS, a constant the library does not have.
     */
    public static void load(Context context, String adUnitId, AdRequest adRequest, final InterstitialAdLoadCallback loadCallback) {
        if (context == null) throw new IllegalArgumentException("Context cannot be null.");
        if (adUnitId == null) throw new IllegalArgumentException("AdUnitId cannot be null.");
        if (adRequest == null) throw new IllegalArgumentException("AdRequest cannot be null.");
        if (loadCallback == null) throw new IllegalArgumentException("LoadCallback cannot be null.");
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                loadCallback.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads"));
            }
        }, LOAD_TIME_MS);
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback);

    public abstract void show(Activity activity);
}
