/*
 * Runs after the rate page's consent information is refreshed: it checks for an available form,
 * loads it, and shows it on the fragment's activity.
 */
package app.consent;

import android.app.Activity;

import com.cyleno.ApplicationLoader;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import app.listeners.RateImageFragment;

/**
 * Receives the consent information update of the rate page. When a consent form is available it
 * is loaded and shown, but only while consent is still required.
 */
public final class ConsentUpdateListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final RateImageFragment fragment;

    public ConsentUpdateListener(RateImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        // Read from the application context rather than passed in; the status checked after
        // loading comes from this same object.
        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(ApplicationLoader.applicationContext.get());

        if (consentInformation.isConsentFormAvailable()) {
            UserMessagingPlatform.loadConsentForm(ApplicationLoader.applicationContext.get(), consentForm -> {
                Activity activity = fragment.getActivity();
                // The form loads asynchronously, so the fragment may be detached by then; a null
                // activity, or a status no longer REQUIRED, skips showing it. Load and show errors
                // are ignored.
                if (activity != null && consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED)
                    consentForm.show(activity, formError -> {});
            }, formError -> {});
        }
    }
}
