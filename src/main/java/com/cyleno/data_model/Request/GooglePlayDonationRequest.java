/*
 * Five string fields: package name, in-app item id, purchase token, From and Email.
 */
package com.cyleno.data_model.Request;

public class GooglePlayDonationRequest {
    public String PackageName;
    public String InappItemId;
    public String PurchaseToken;
    public String From;
    public String Email;
}
