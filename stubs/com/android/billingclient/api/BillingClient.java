// Stand-in for Google Play Billing's BillingClient (com.android.billingclient:billing 5+; the served
// 4.0.0 predates the ProductDetails API the app uses) and for the Play Store behind it, which is not
// here. It answers unpaid: the catalogue answers every queried product with a price, but a purchase
// flow never completes (the buyer leaves Play's sheet: USER_CANCELED) and no purchase is owned.
// Only a test may make the next purchase flow complete, through completeNextPurchaseForTest.
// Every answer is delivered on the main thread, as the library does.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Unlike Play Billing, nothing here binds to the Play Store. Purchases live in static fields of
 * this process, so every client shares them and they are lost when the process ends.
 */
public class BillingClient {
    private static final int OK = 0;
    private static final int USER_CANCELED = 1;
    private static final int SERVICE_DISCONNECTED = -1;
    private static final int DEVELOPER_ERROR = 5;
    private static final int ITEM_NOT_OWNED = 8;

    /** Purchases Play holds for this device, by purchase token (none unless a test made one). */
    private static final Map<String, JSONObject> ownedPurchases = new LinkedHashMap<>();
    /** Token of the purchase the next purchase flow completes with; null: the flow is cancelled. */
    private static String nextPurchaseToken;

    private final Context context;
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean connected;

    BillingClient(Context context, PurchasesUpdatedListener purchasesUpdatedListener) {
        this.context = context;
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * For tests only: the next purchase flow completes with a purchase of its product under this
     * token, as if the buyer had paid in Play's sheet. Without this call no purchase completes.
     */
    public static synchronized void completeNextPurchaseForTest(String purchaseToken) {
        nextPurchaseToken = purchaseToken;
    }

    public void startConnection(final BillingClientStateListener listener) {
        // There is no service to bind here, so the client is ready at once.
        connected = true;
        // Setup always reports OK here, and onBillingServiceDisconnected is never called, whereas
        // the library reports a lost connection to the Play service through it.
        post(new Runnable() {
            @Override
            public void run() {
                listener.onBillingSetupFinished(result(OK, ""));
            }
        });
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, final PurchasesResponseListener listener) {
        if (!connected) {
            postPurchasesResponse(listener, result(SERVICE_DISCONNECTED, "Service disconnected."), new ArrayList<Purchase>());
            return;
        }
        ArrayList<Purchase> purchases = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (JSONObject json : ownedPurchases.values()) {
                if (params.productType.equals(json.optString("productType"))) purchases.add(toPurchase(json));
            }
        }
        postPurchasesResponse(listener, result(OK, ""), purchases);
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, final ProductDetailsResponseListener listener) {
        final ArrayList<ProductDetails> productDetailsList = new ArrayList<>();
        final BillingResult billingResult;
        if (!connected) {
            billingResult = result(SERVICE_DISCONNECTED, "Service disconnected.");
        } else {
            billingResult = result(OK, "");
            // The catalogue offers every queried product, priced 1.00, 2.00, ... EUR in the order
            // of the query.
            for (int i = 0; i < params.productList.size(); i++) {
                QueryProductDetailsParams.Product product = params.productList.get(i);
                long priceMicros = (i + 1) * 1000000L;
                String formattedPrice = String.format(Locale.US, "€%.2f", priceMicros / 1000000.0);
                // The library leaves out any queried product that the app's Play catalogue does
                // not hold; here every product id comes back priced.
                productDetailsList.add(new ProductDetails(product.productId, product.productType,
                        new ProductDetails.OneTimePurchaseOfferDetails(formattedPrice, priceMicros, "EUR")));
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onProductDetailsResponse(billingResult, productDetailsList);
            }
        });
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!connected) {
            final BillingResult disconnected = result(SERVICE_DISCONNECTED, "Service disconnected.");
            postPurchasesUpdated(disconnected, null);
            return disconnected;
        }
        // Unlike the library, no purchase sheet is shown and the activity is ignored. Only the
        // first product of the list is bought.
        ProductDetails productDetails = params.productDetailsParamsList.get(0).productDetails;
        String token;
        synchronized (BillingClient.class) {
            token = nextPurchaseToken;
            nextPurchaseToken = null;
        }
        if (token == null) {
            // The buyer leaves Play's purchase sheet without paying.
            postPurchasesUpdated(result(USER_CANCELED, "User canceled."), null);
        } else {
            try {
                JSONObject json = new JSONObject();
                // The order id is made from the token's hash here; in the library, Play issues it.
                json.put("orderId", "GPA.0000-0000-0000-" + Math.abs(token.hashCode()));
                json.put("packageName", context.getPackageName());
                json.put("productId", productDetails.getProductId());
                json.put("productIds", new JSONArray().put(productDetails.getProductId()));
                json.put("productType", productDetails.getProductType());
                json.put("purchaseTime", System.currentTimeMillis());
                json.put("purchaseState", 0);
                json.put("purchaseToken", token);
                json.put("quantity", 1);
                json.put("acknowledged", false);
                if (params.obfuscatedAccountId != null) json.put("obfuscatedAccountId", params.obfuscatedAccountId);
                synchronized (BillingClient.class) {
                    ownedPurchases.put(token, json);
                }
                ArrayList<Purchase> purchases = new ArrayList<>();
                purchases.add(toPurchase(json));
                postPurchasesUpdated(result(OK, ""), purchases);
            } catch (JSONException e) {
                postPurchasesUpdated(result(DEVELOPER_ERROR, e.getMessage()), null);
            }
        }
        return result(OK, "");
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener listener) {
        final BillingResult billingResult;
        if (!connected) {
            billingResult = result(SERVICE_DISCONNECTED, "Service disconnected.");
        } else {
            synchronized (BillingClient.class) {
                billingResult = ownedPurchases.remove(params.getPurchaseToken()) != null
                        ? result(OK, "") : result(ITEM_NOT_OWNED, "Item not owned.");
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onConsumeResponse(billingResult, params.getPurchaseToken());
            }
        });
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener listener) {
        final BillingResult billingResult;
        if (!connected) {
            billingResult = result(SERVICE_DISCONNECTED, "Service disconnected.");
        } else {
            synchronized (BillingClient.class) {
                JSONObject json = ownedPurchases.get(params.getPurchaseToken());
                if (json == null) {
                    billingResult = result(ITEM_NOT_OWNED, "Item not owned.");
                } else {
                    try {
                        json.put("acknowledged", true);
                    } catch (JSONException ignored) {
                    }
                    billingResult = result(OK, "");
                }
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onAcknowledgePurchaseResponse(billingResult);
            }
        });
    }

    private void postPurchasesUpdated(final BillingResult billingResult, final List<Purchase> purchases) {
        post(new Runnable() {
            @Override
            public void run() {
                purchasesUpdatedListener.onPurchasesUpdated(billingResult, purchases);
            }
        });
    }

    private void postPurchasesResponse(final PurchasesResponseListener listener, final BillingResult billingResult, final List<Purchase> purchases) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryPurchasesResponse(billingResult, purchases);
            }
        });
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    private static Purchase toPurchase(JSONObject json) {
        try {
            // The signature is empty; in the library, Play signs each purchase's JSON.
            return new Purchase(json.toString(), "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static BillingResult result(int responseCode, String debugMessage) {
        return new BillingResult(responseCode, debugMessage);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchasesEnabled;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            this.pendingPurchasesEnabled = true;
            return this;
        }

        public BillingClient build() {
            if (context == null) throw new IllegalArgumentException("Please provide a valid Context.");
            if (listener == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            if (!pendingPurchasesEnabled) throw new IllegalArgumentException("Support for pending purchases must be enabled. Enable this by calling 'enablePendingPurchases()' on BillingClientBuilder.");
            return new BillingClient(context, listener);
        }
    }
}
