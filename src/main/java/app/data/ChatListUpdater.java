package app.data;

import android.app.Activity;

import com.android.billingclient.api.ProductDetails;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Stores a list on the manager, sorts it and refreshes the UI.
 */
public final class ChatListUpdater {
    public final DonateManager chatInfo;
    public final Activity activity;

    /**
     * @param chatInfo The manager that receives the list.
     * @param activity The Activity whose UI thread is used.
     */
    public ChatListUpdater(DonateManager chatInfo, Activity activity) {
        this.chatInfo = chatInfo;
        this.activity = activity;
    }

    /**
     * Stores and sorts the list, then refreshes the UI and hides loading.
     *
     * @param userList The received list.
     */
    public final void updateChatList(ArrayList<ProductDetails> userList) {
        final DonateManager chatInfo2 = this.chatInfo;
        final Activity activity = this.activity;
        // The manager keeps this same list, so the in-place sort below also orders its list.
        chatInfo2.productDetails = userList;
        Collections.sort(userList, new Comparator<ProductDetails>() {
            @Override
            public int compare(ProductDetails a, ProductDetails b) {
                // Cheapest first, so rad1 to rad9 go up in price.
                return Long.compare(a.getOneTimePurchaseOfferDetails().getPriceAmountMicros(), b.getOneTimePurchaseOfferDetails().getPriceAmountMicros());
            }
        });
        // Shows the dialog now that the products are stored.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                chatInfo2.showDonationDialog(activity, null);
            }
        });
        // This runs on the calling thread, so loading may be hidden before the posted refresh
        // runs.
        chatInfo2.showLoading(false);
    }
}
