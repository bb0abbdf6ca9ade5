// Stand-in for Google Play Billing's BillingResult (com.android.billingclient:billing 5+; the served
// 4.0.0 lacks the ProductDetails API the app uses): a response code with a debug message.
package com.android.billingclient.api;

public final class BillingResult {
    private final int responseCode;
    private final String debugMessage;

    BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    /**
     * Only toString shows the debug message; the library's getDebugMessage is absent.
     */
    public int getResponseCode() {
        return responseCode;
    }

    @Override
    public String toString() {
        return "Response Code: " + responseCode + ", Debug Message: " + debugMessage;
    }
}
