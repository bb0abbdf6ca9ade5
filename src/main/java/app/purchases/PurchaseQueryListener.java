/*
 * Billing callback that turns each purchase Google Play returns into a GooglePlayDonationRequest
 * and hands it to DonateManager.
 */
package app.purchases;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.cyleno.data_model.Request.GooglePlayDonationRequest;

import java.util.List;

import app.data.DonateManager;
import app.data.ImageRepository;

/**
 * Receives the in-app purchases Google Play still holds when billing is set up, and reports each
 * to the server again, which then consumes it, so the donation can be made again.
 */
public final class PurchaseQueryListener implements PurchasesResponseListener {
    public final DonateManager donateManager;

    public PurchaseQueryListener(DonateManager donateManager) {
        this.donateManager = donateManager;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases) {
        // Response code 0 is BillingResponseCode.OK; any other code, or a null list, sends
        // nothing.
        if (result.getResponseCode() == 0 && purchases != null) {
            for (Purchase purchase : purchases) {
                GooglePlayDonationRequest parameter = new GooglePlayDonationRequest();
                // The email comes from the stored user, and the same email is used for every
                // purchase in the list.
                parameter.Email = ImageRepository.getInstance().getUser().Email;
                parameter.PackageName = purchase.getPackageName();
                // Only the first product id is sent, so a purchase holding several products
                // reports just one.
                parameter.InappItemId = purchase.getProducts().get(0);
                parameter.PurchaseToken = purchase.getPurchaseToken();
                parameter.From = "PurchaseQueryListener";
                donateManager.sendDonationRequest(parameter, true);
            }
        }
    }
}
