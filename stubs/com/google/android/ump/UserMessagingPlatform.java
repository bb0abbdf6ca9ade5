// Stand-in for Google's User Messaging Platform (consent SDK, com.google.android.ump), whose
// servers are not here: consent is never required and no consent form is available.
package com.google.android.ump;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {
    private static ConsentInformation consentInformation;

    private UserMessagingPlatform() {
    }

    /**
     * The context is ignored, and the status is kept only in memory, so it starts at UNKNOWN in
     * every process until an update runs.
     */
    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (consentInformation == null) consentInformation = new ConsentInformation() {
            private int consentStatus = ConsentStatus.UNKNOWN;

            @Override
            public void requestConsentInfoUpdate(android.app.Activity activity, ConsentRequestParameters params, final OnConsentInfoUpdateSuccessListener onConsentInfoUpdateSuccessListener, OnConsentInfoUpdateFailureListener onConsentInfoUpdateFailureListener) {
                // The update answers on the main thread that no consent is required.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The update always succeeds without contacting any server, and the
                        // failure listener is never called, unlike the library.
                        consentStatus = ConsentStatus.NOT_REQUIRED;
                        onConsentInfoUpdateSuccessListener.onConsentInfoUpdateSuccess();
                    }
                });
            }

            @Override
            public int getConsentStatus() {
                return consentStatus;
            }

            @Override
            public boolean isConsentFormAvailable() {
                return false;
            }
        };
        return consentInformation;
    }

    /**
     * The success listener is never called; the library's load can succeed.
     */
    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onConsentFormLoadSuccessListener, final OnConsentFormLoadFailureListener onConsentFormLoadFailureListener) {
        // There is no form to load.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onConsentFormLoadFailureListener.onConsentFormLoadFailure(new FormError(FormError.ErrorCode.INTERNAL_ERROR, "No available form can be built."));
            }
        });
    }

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }
}
