/*
 * Runs in-app donations through the Play Billing client and reports each completed purchase to the
 * app's server. A single shared instance builds the billing client when it is created and, once
 * connected, asks for purchases the account already holds. While productDetails is null,
 * showDonationDialog queries the nine product ids and hands the result to a ChatListUpdater; once
 * the list is filled, the same method builds a dialog of nine priced radio buttons. A
 * SelectionEvent sets selectedProduct, and launchBillingFlow starts the purchase. Purchase updates
 * go through sendDonationRequest, where a server answer of OK or DUPLICATE_ROW leads to consuming
 * or acknowledging the token.
 */
package app.data;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsParams.Product;
import com.android.billingclient.api.QueryPurchasesParams;
import com.cyleno.ApplicationLoader;
import com.cyleno.R;
import com.cyleno.custom_components.RadioGridGroup;
import com.cyleno.custom_components.Spinner;
import com.cyleno.data_model.Enum.EPage;
import com.cyleno.data_model.Enum.EResponseStatus;
import com.cyleno.data_model.Request.GooglePlayDonationRequest;
import com.cyleno.data_model.Response.DonationResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import events.SelectionEvent;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.network.ApiClient;
import app.purchases.PurchaseQueryListener;
import app.util.ToastUtils;
import app.cyleno.whorate.ActionClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.ThreadMode;

public final class DonateManager implements PurchasesUpdatedListener, ConsumeResponseListener, AcknowledgePurchaseResponseListener {

    /**
     * Shared instance, made on the first getInstance call; the EventBus registration also goes
     * through getInstance.
     */
    public static DonateManager instance;
    public final BillingClient billingClient;
    /**
     * Null until product details are loaded; showDonationDialog resets an empty list to null so
     * the next call queries again. Entries 0 to 8 fill the nine radio buttons in order.
     */
    public List<ProductDetails> productDetails;
    /**
     * Set by onEvent from a selection index; launchBillingFlow reads its currency code, so it must
     * be set before a purchase starts.
     */
    public ProductDetails selectedProduct;
    /**
     * page and loadingSpinner are set only when showDonationDialog gets a non-null page, and
     * showLoading does nothing until both are set.
     */
    public EPage page;
    /**
     * The donation dialog last shown; sendDonationRequest dismisses it once the server accepts a
     * purchase.
     */
    public AlertDialog dialog;
    public Spinner loadingSpinner;
    /**
     * Ids queried as one-time ("inapp") products, nine in all, matching the nine radio buttons of
     * the dialog.
     */
    public final String[] productIds = {"com.cyleno.myapp_donation0_inapp",
            "com.cyleno.myapp_donation1_inapp",
            "com.cyleno.myapp_donation2_inapp",
            "com.cyleno.myapp_donation3_inapp",
            "com.cyleno.myapp_donation4_inapp",
            "com.cyleno.myapp_donation5_inapp",
            "com.cyleno.myapp_donation6_inapp",
            "com.cyleno.myapp_donation7_inapp",
            "com.cyleno.myapp_donation8_inapp"};

    /**
     * synchronized so that two threads calling at once can't each create an instance and each open
     * a billing connection.
     */
    public static synchronized DonateManager getInstance() {
        if (instance == null) instance = new DonateManager();
        return instance;
    }

    /**
     * Builds the billing client with this object as the purchase listener and pending purchases
     * enabled, then starts the connection at once.
     */
    public DonateManager() {
        Context context = ApplicationLoader.applicationContext.get();
        // A null context aborts construction, so the exception passes out of getInstance and
        // instance stays null.
        if (context == null) throw new IllegalArgumentException("Please provide a valid Context.");
        billingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                // Existing in-app purchases are queried only when the response code is 0. Their
                // results go to a PurchaseQueryListener bound to this manager.
                if (result.getResponseCode() == 0) {
                    try {
                        // Any exception from the query is swallowed, so startup goes on without
                        // the check for purchases already held.
                        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("inapp").build(), new PurchaseQueryListener(DonateManager.this));
                    } catch (Exception e) {
                        //do nothing.
                    }
                }
            }

            // A disconnect is left alone; nothing in this class starts the connection again.
            @Override
            public void onBillingServiceDisconnected() {
                //do nothing.
            }
        });
    }

    /**
     * Consuming lets the same one-time product be bought again; the result arrives in
     * onConsumeResponse.
     */
    public final void consumePurchase(String purchaseToken) {
        // A null token throws at once.
        if (purchaseToken == null) throw new IllegalArgumentException("Purchase token must be set");
        billingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build(), this);
    }

    /**
     * Acknowledging confirms the purchase without consuming it; the result arrives in
     * onAcknowledgePurchaseResponse.
     */
    public final void acknowledgePurchase(String purchaseToken) {
        // A null token throws at once.
        if (purchaseToken == null) throw new IllegalArgumentException("Purchase token must be set");
        billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build(), this);
    }

    /**
     * The result is not inspected: success and failure both only hide the spinner that
     * sendDonationRequest left showing.
     */
    @Override
    public final void onConsumeResponse(BillingResult result, String purchaseToken) {
        showLoading(false);
    }

    /**
     * As with consumption, whatever the result, only the spinner is hidden.
     */
    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult result) {
        showLoading(false);
    }

    @Override
    public final void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // Only when the response code is 0 and the list is non-null. Each purchase is sent to the
        // server as its own request.
        if (result.getResponseCode() == 0 && purchases != null) {
            for (Purchase purchase : purchases) {
                GooglePlayDonationRequest parameter = new GooglePlayDonationRequest();
                parameter.Email = ImageRepository.getInstance().getUser().Email;
                parameter.PackageName = purchase.getPackageName();
                // Only the first product id of the purchase is reported.
                parameter.InappItemId = purchase.getProducts().get(0);
                parameter.PurchaseToken = purchase.getPurchaseToken();
                parameter.From = "DonateManager";
                // consume is false, so purchases reported here are acknowledged, not consumed,
                // once the server accepts them.
                sendDonationRequest(parameter, false);
            }
        }
    }

    /**
     * Chooses among three paths by productDetails: null starts the product query, a non-empty list
     * shows the picker, and an empty list shows an error and clears the list.
     */
    public final void showDonationDialog(Activity activity, EPage p) {
        if (p != null) {
            this.loadingSpinner = activity.findViewById(R.id.loading);
            this.page = p;
        }
        if (productDetails == null) {
            ArrayList<Product> list = new ArrayList<>();
            for (String id : productIds) {
                list.add(Product.newBuilder().setProductId(id).setProductType("inapp").build());
            }
            QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(list).build();
            // Nothing in this branch hides the spinner again.
            showLoading(true);
            final ChatListUpdater updater = new ChatListUpdater(this, activity);
            // A failed query hands the updater an empty list.
            billingClient.queryProductDetailsAsync(params, new ProductDetailsResponseListener() {
                @Override
                public void onProductDetailsResponse(BillingResult result, List<ProductDetails> list) {
                    // The result is copied into a new ArrayList before it reaches the updater.
                    updater.updateChatList(new ArrayList<>(list));
                }
            });
        } else if (productDetails.size() > 0) {
            // EventBus throws if the same subscriber registers twice, so registration is checked
            // first.
            if (!EventBus.getDefault().isRegistered(getInstance())) EventBus.getDefault().register(getInstance());
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(LanguageManager.getInstance().resources.getString(R.string.donationTitle));
            View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_donation, null);
            builder.setView(inflate);
            ((TextView) inflate.findViewById(R.id.donationText)).setText(LanguageManager.getInstance().resources.getString(R.string.donationText));
            RadioButton button = inflate.findViewById(R.id.rad1);
            // Indices 0 through 8 are read in turn, so the list needs at least nine entries;
            // requireNonNull throws if any product has no one-time offer.
            ProductDetails.OneTimePurchaseOfferDetails offerDetail = productDetails.get(0).getOneTimePurchaseOfferDetails();
            button.setText(buildPriceLabel(Objects.requireNonNull(offerDetail).getFormattedPrice(), LanguageManager.getInstance().resources.getString(R.string.donationText1)));
            RadioButton button2 = inflate.findViewById(R.id.rad2);
            ProductDetails.OneTimePurchaseOfferDetails offerDetail2 = productDetails.get(1).getOneTimePurchaseOfferDetails();
            button2.setText(buildPriceLabel(Objects.requireNonNull(offerDetail2).getFormattedPrice(), LanguageManager.getInstance().resources.getString(R.string.donationText2)));
            RadioButton button3 = inflate.findViewById(R.id.rad3);
            ProductDetails.OneTimePurchaseOfferDetails offerDetail3 = productDetails.get(2).getOneTimePurchaseOfferDetails();
            button3.setText(buildPriceLabel(Objects.requireNonNull(offerDetail3).getFormattedPrice(), LanguageManager.getInstance().resources.getString(R.string.donationText3)));
            RadioButton button4 = inflate.findViewById(R.id.rad4);
            ProductDetails.OneTimePurchaseOfferDetails offerDetail4 = productDetails.get(3).getOneTimePurchaseOfferDetails();
            button4.setText(buildPriceLabel(Objects.requireNonNull(offerDetail4).getFormattedPrice(), LanguageManager.getInstance().resources.getString(R.string.donationText4)));
            RadioButton button5 = inflate.findViewById(R.id.rad5);
            ProductDetails.OneTimePurchaseOfferDetails offerDetail5 = productDetails.get(4).getOneTimePurchaseOfferDetails();
            button5.setText(buildPriceLabel(Objects.requireNonNull(offerDetail5).getFormattedPrice(), LanguageManager.getInstance().resources.getString(R.string.donationText5)));
            RadioButton button6 = inflate.findViewById(R.id.rad6);
            ProductDetails.OneTimePurchaseOfferDetails offerDetail6 = productDetails.get(5).getOneTimePurchaseOfferDetails();
            button6.setText(buildPriceLabel(Objects.requireNonNull(offerDetail6).getFormattedPrice(), LanguageManager.getInstance().resources.getString(R.string.donationText6)));
            RadioButton button7 = inflate.findViewById(R.id.rad7);
            ProductDetails.OneTimePurchaseOfferDetails offerDetail7 = productDetails.get(6).getOneTimePurchaseOfferDetails();
            button7.setText(buildPriceLabel(Objects.requireNonNull(offerDetail7).getFormattedPrice(), LanguageManager.getInstance().resources.getString(R.string.donationText7)));
            RadioButton button8 = inflate.findViewById(R.id.rad8);
            ProductDetails.OneTimePurchaseOfferDetails offerDetail8 = productDetails.get(7).getOneTimePurchaseOfferDetails();
            button8.setText(buildPriceLabel(Objects.requireNonNull(offerDetail8).getFormattedPrice(), LanguageManager.getInstance().resources.getString(R.string.donationText8)));
            RadioButton button9 = inflate.findViewById(R.id.rad9);
            ProductDetails.OneTimePurchaseOfferDetails offerDetail9 = productDetails.get(8).getOneTimePurchaseOfferDetails();
            button9.setText(buildPriceLabel(Objects.requireNonNull(offerDetail9).getFormattedPrice(), LanguageManager.getInstance().resources.getString(R.string.donationText9)));
            ((RadioGridGroup) inflate.findViewById(R.id.radGroup1)).selectButton(R.id.rad1);
            ((TextView) inflate.findViewById(R.id.donationBonusText)).setText(LanguageManager.getInstance().resources.getString(R.string.donationBonusText));
            // The click listener given here is replaced once the dialog is shown.
            builder.setPositiveButton(LanguageManager.getInstance().resources.getString(R.string.donationGooglePlay), new SettingsDialogClickListener(0));
            builder.setNeutralButton(LanguageManager.getInstance().resources.getString(R.string.donationCancel), new DialogClickListener(0, this));
            dialog = builder.create();
            dialog.show();
            // Setting the listener on the button after show() replaces the dialog's own handler,
            // so a tap no longer closes the dialog by itself; ActionClickListener handles the tap
            // instead.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new ActionClickListener(1, this, activity));
            dialog.setOnDismissListener(new DialogDismissListener());
        } else {
            // No products came back: the next call queries them again.
            productDetails = null;
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(LanguageManager.getInstance().resources.getString(R.string.settingsPurchaseErrorTitle));
            builder.setMessage(LanguageManager.getInstance().resources.getString(R.string.settingsPurchaseErrorText));
            builder.setNegativeButton(LanguageManager.getInstance().resources.getString(R.string.settingsOk), new SettingsClickListener(0));
            builder.show();
        }
    }

    /**
     * Reports one purchase to the server; consume picks consumeAsync or acknowledgePurchase once
     * the server accepts. Without a network it returns at once, showing nothing and leaving the
     * purchase untouched.
     */
    public final void sendDonationRequest(final GooglePlayDonationRequest parameter, final boolean consume) {
        if (!ToastUtils.isNetworkAvailable()) return;
        // On the accepted path the spinner stays on until the consume or acknowledge callback
        // hides it.
        showLoading(true);
        ApiClient.getInstance().service.GooglePlayDonation(parameter).enqueue(new Callback<DonationResponse>() {
            @Override
            public void onResponse(Call<DonationResponse> call, Response<DonationResponse> response) {
                if (response.isSuccessful()) {
                    try {
                        // A null body throws inside the try and is swallowed, so it ends like any
                        // other status.
                        DonationResponse body = response.body();
                        // Only OK and DUPLICATE_ROW go on to finish the purchase. A row the server
                        // already has counts as success, so reporting the same token again still
                        // consumes or acknowledges it. Any other status only hides the spinner.
                        if (body.StatusCode == EResponseStatus.OK || body.StatusCode == EResponseStatus.DUPLICATE_ROW) {
                            if (consume) consumePurchase(parameter.PurchaseToken);
                            else acknowledgePurchase(parameter.PurchaseToken);
                            // The return skips the showLoading(false) below, since the billing
                            // callback hides the spinner instead.
                            dialog.dismiss();
                            return;
                        }
                    } catch (Exception ignored) {

                    }
                } else ToastUtils.showToastMessage(Toast.LENGTH_LONG,
                        LanguageManager.getInstance().resources.getString(R.string.settingsPurchaseErrorText));
                // Reached after the toast for a non-2xx response, or after a rejected status or a
                // swallowed exception.
                showLoading(false);
            }

            @Override
            public void onFailure(Call<DonationResponse> call, Throwable t) {
                // A network failure only hides the spinner, with no message.
                showLoading(false);
            }
        });
    }

    /**
     * Wraps one product into the flow. The amount comes from the productDetails argument and the
     * currency code from selectedProduct. For example, priceAmountMicros 1990000 divided by
     * 1000000.0 gives 1.99, so the account id begins "1.99 ", followed by the currency code and
     * the user's e-mail.
     */
    public final void launchBillingFlow(ProductDetails productDetails, Activity activity) {
        ArrayList<BillingFlowParams.ProductDetailsParams> list = new ArrayList<>();
        list.add(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).build());
        // price, currency and e-mail are passed as the account id of the purchase
        String obfuscatedAccountId = String.format("%1$s %2$s %3$s",
                Objects.requireNonNull(productDetails.getOneTimePurchaseOfferDetails()).getPriceAmountMicros() / 1000000.0,
                Objects.requireNonNull(selectedProduct.getOneTimePurchaseOfferDetails()).getPriceCurrencyCode(),
                ImageRepository.getInstance().getUser().Email);
        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(list)
                .setObfuscatedAccountId(obfuscatedAccountId)
                .build();
        // The outcome of the purchase arrives in onPurchasesUpdated.
        billingClient.launchBillingFlow(activity, params);
    }

    /**
     * Runs on the main thread. position is a text index, trimmed and parsed; a non-numeric value
     * throws NumberFormatException, and an index not below the list size leaves selectedProduct
     * unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectionEvent event) {
        int index = Integer.parseInt(event.position.trim());
        if (productDetails.size() > index) selectedProduct = productDetails.get(index);
    }

    /**
     * Example: ("$1.99", "Coffee") becomes "<b>$1.99</b><br/><small><small><small> Coffee
     * </small></small></small>", the price in bold with the label on the next line, three steps
     * smaller.
     */
    public static Spanned buildPriceLabel(String textA, String textB) {
        String html = "<b>" + textA + "</b><br/><small><small><small> " + textB + " </small></small></small>";
        return Html.fromHtml(html);
    }

    /**
     * Called from billing and network callbacks. Before showDonationDialog has run with a page, it
     * does nothing.
     */
    public final void showLoading(boolean visible) {
        if (loadingSpinner != null && page != null) loadingSpinner.setLoading(visible, page);
    }
}
