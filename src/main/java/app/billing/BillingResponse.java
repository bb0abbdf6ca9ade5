/*
 * Immutable pairing of a billing result with an integer response code, both fixed at construction.
 */
package app.billing;

public final class BillingResponse {

  public final com.android.billingclient.api.a_2 billingResult;
  public final int responseCode;

  public BillingResponse(com.android.billingclient.api.a_2 br, int code) {

    billingResult = br;
    responseCode = code;
  }
}
