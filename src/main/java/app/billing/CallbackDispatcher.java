/*
 * One class serves many callback interfaces. The int kind chooses the behaviour of b, c and h, and
 * target holds whatever object that behaviour casts to. d finishes a ProxyBillingActivityV2 after
 * its external offer dialog, forwarding the billing response code and intent extras to the
 * activity's ResultReceiver. c and a swap or clear a banner on an oh1 under its lock. s starts a
 * delayed banner load at most once, and m turns a failure into an ad error for a b61.
 */
package app.billing;

import android.app.Application;
import android.content.Intent;
import android.os.ResultReceiver;

import com.android.billingclient.api.ProxyBillingActivityV2;

import ads.injection.ah0;
import ads.injection.az1;
import ads.injection.b11;
import ads.injection.b61;
import ads.injection.ch0;
import ads.injection.dm0;
import ads.injection.ei1;
import ads.injection.ek2;
import ads.injection.eo0;
import ads.injection.gh0;
import ads.injection.ha1;
import ads.injection.hk1;
import ads.injection.i70;
import ads.injection.j70;
import ads.injection.k70;
import ads.injection.kk1;
import ads.injection.oh1;
import ads.injection.oq0;
import ads.injection.p01;
import ads.injection.pl1;
import ads.injection.qf1;
import ads.injection.s20;
import ads.injection.sa0;
import ads.injection.tb0;
import ads.injection.v71;
import ads.injection.wb0;
import ads.injection.wl1;
import ads.injection.x01;
import ads.injection.xy1;
import ads.injection.zl1;

import k5.a1_2;
import k5.x0_2;

import u3.m2_2;

public final class CallbackDispatcher implements
    androidx.activity.result.b_2, eo0, tb0, b11, xy1, ei1, ha1, qf1, x0_2 {

    public final Object target;
    // Selects which callback behaviour this instance provides.
    public final int kind;

    public CallbackDispatcher(int kind, Object t1) {
        this.kind = kind;
        target = t1;
    }

    /**
     * Kind 2 sends oq0's message with code 12 to a dm0. Kind 7 passes the m2_2 target to G1, and
     * kind 9 hands pl1's t to zl1.i. Any other kind passes ek2's C to wb0.q.
     */
    @Override
    public final void b(Object value) {
		switch(this.kind) {
            case 2:
				dm0 listener = (dm0) value;
				String errorString = ((oq0) this.target).getMessage();
				listener.f(kk1.d(12, errorString, null));
				break;
            case 7:
                ((u3.a0_2) value).G1((m2_2) this.target);
				break;
			case 9:
				wl1 listener2 = (wl1) ((pl1)
                    this.target).s;
				((zl1) value).i(((pl1) this.target).t);
                break;
            default:
					ek2 newHash = (ek2) this.target;
                ((wb0) value).q(newHash.C);
				break;

		}
    }

    @Override
    public final void c(Object value) {
        // Kind 6 just calls a() on the value. Any other kind installs the value as the oh1's
        // current banner.
        switch(kind) {
            case 6:
                ((gh0) value).a();
                break;
            default:
                oh1 currentPageBanner = (oh1) target;
                ah0 bannerAdEntity = (ah0) value;
                synchronized (currentPageBanner) {
                    ah0 previousAd = ((oh1) target).C;
                    // The previous ad is released by b() before it is replaced. The swap holds the
                    // oh1 lock, the same lock a() takes to clear C.
                    if (previousAd != null) {
                        previousAd.b();
                    }
                    ((oh1) target).C = bannerAdEntity;
                    sa0 listener = bannerAdEntity.j;
					if (listener != null) {
                        listener.i1((oh1) target);

                    }
                    oh1 currentPageBanner2 = ((oh1) target);
                    // The listener is notified and the ch0 is handed to x.d before
                    // bannerAdEntity.a() is called.
                    currentPageBanner2.x.d(new ch0(bannerAdEntity, currentPageBanner2, currentPageBanner2.x, currentPageBanner2.z));
                    bannerAdEntity.a();
                }
                break;
        }
    }

    public final void d(Object activityResult) {
        ProxyBillingActivityV2 thisActivity = (ProxyBillingActivityV2) this.target;

        androidx.activity.result.a_2 activityResultData = (androidx.activity.result.a_2) activityResult;

        thisActivity.getClass();
        int responseCode;
        Intent intent = ((androidx.activity.result.a_2) activityResult).t;

        responseCode = p5.v_2.b(intent, "ProxyBillingActivityV2").a;

        final ResultReceiver resultReceiver = thisActivity.D;
		// The receiver is told the result before the activity finishes; the extras are null when
		// no intent came back.
		if (resultReceiver != null) {
			resultReceiver.send(responseCode, intent == null ? null : intent.getExtras());
        }
        final int resultCode = activityResultData.s;
        // Logs only, taking no other action, when resultCode is not -1 (Activity.RESULT_OK) or the
        // billing code is nonzero. For example, resultCode 0 with responseCode 0 is logged.
        if (resultCode != -1 || responseCode != 0) {
            p5.v_2.e("ProxyBillingActivityV2",
                    String.format(
                            "External offer dialog finished with resultCode: %s and billing's responseCode: %s",
                            resultCode, responseCode));
        }
		thisActivity.finish();
    }

    @Override
    public final x6.a_2 s(s20 adRequest) {
		p01 bannerDelayedLoader = (p01) this.target;
		synchronized (bannerDelayedLoader.b) {
			// Only state 1 or 2 may proceed; any other state yields an az1 wrapping x01(2).
			if (bannerDelayedLoader.h != 1 && bannerDelayedLoader.h != 2) {
                return new az1(new x01(2));
            }

			// Once c is set, every later call returns the same a, so repeated requests share one
			// load.
			if (bannerDelayedLoader.c) {
                return bannerDelayedLoader.a;
            }

			// The state moves to 2 and the request is stored before f.n() runs and x3.e_2 is
			// registered on a with i70.f.
			bannerDelayedLoader.h = 2;
			bannerDelayedLoader.c = true;
			bannerDelayedLoader.e = adRequest;

			bannerDelayedLoader.f.n();
			bannerDelayedLoader.a.k(new x3.e_2(7, ((p01) this.target)),
            i70.f);
			return bannerDelayedLoader.a;
        }
    }

    @Override
    public final void m(Throwable error) {
        // The error is converted to an m2_2 through a.c().a and passed to d.F, then logged with
        // its s code.
        m2_2 adError = ((b61) target).a.c().a(error);
        ((b61) target).d.F(adError);
        hk1.b(adError.s, "DelayedBannerAd.onFailure", error);
	}

    @Override
    public final void h(String description, int errorCode, String failingUrl, boolean loaded) {
        switch ((int) this.kind) {
            case 3:
                j70 bannerViewListener = (j70) target;
                if(loaded) {
                    bannerViewListener.c();
				   break;
                }
				bannerViewListener.b(new v71(1,
                    "Image Web View failed to load. Error code: " +
                        errorCode + ", Description: " + description + ", Failing URL: " + failingUrl));
                break;
            default:
			    k70 adWebViewInterstitialListener = (k70) target;
				if (loaded) {
				    adWebViewInterstitialListener.a(null);
				} else {
					adWebViewInterstitialListener.b(new Exception("Ad Web View failed to load. Error code: " + errorCode
                        + ", Description: " + description + ", Failing URL: " + failingUrl));
				}
				return;
    	}
    }

	@Override
	public final Object a_6() {
		// Wraps the Application supplied by the a1_2 target in a new k5.q_2.
		Application application = (Application) ((a1_2) target).a_6();
        return new k5.q_2(application);
    }

	@Override
    public final void a() {
            synchronized (((oh1) target)) {
                ((oh1) target).C = null;
        }
    }

}
