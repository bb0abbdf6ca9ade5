package app.data;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.b_2;
import com.cyleno.ApplicationLoader;
import com.cyleno.R;
import com.cyleno.custom_components.RadioGridGroup;
import com.cyleno.custom_components.Spinner;
import com.cyleno.data_model.Enum.EPage;
import com.cyleno.data_model.Enum.EResponseStatus;
import com.cyleno.data_model.Request.GooglePlayDonationRequest;
import com.cyleno.data_model.Response.DonationResponse;

import app.billing.AcknowledgeCallable;
import app.billing.AcknowledgeTimeoutRunnable;
import app.billing.BillingCallable;
import app.billing.BillingClientImpl;
import app.billing.BillingClientStateListener;
import app.billing.BillingConfig;
import app.billing.BillingConfig.ConfigHolder;
import app.billing.BillingConfig.ConfigHolder.ConfigBuilder;
import app.billing.BillingConfig.ConfigOptions;
import app.billing.BillingTimeoutRunnable;
import app.billing.BuyCallable;
import app.billing.ConsumeCallable;
import app.billing.ConsumeParams;
import app.billing.ConsumeTimeoutRunnable;
import app.billing.PurchaseAcknowledger;
import app.billing.PurchaseConsumer;
import app.billing.PurchasesUpdatedListener;
import app.billing.ProductDetails;
import app.billing.QueryProductDetailsParams;
import app.billing.QueryProductDetailsParams.Product;
import app.billing.QueryPurchasesParams;
import app.billing.ResultLogs;
import app.billing.ServiceConnectionImpl;
import app.billing.TextHolder;
import app.billing.internal.ImmutableList;
import app.billing.internal.LogEntry;
import app.billing.internal.Logger;
import app.config.ClientConfig;
import app.eventbus.EventBusHolder;
import app.eventbus.Subscribe;
import app.events.SelectionEvent;
import app.http.ApiCall;
import app.http.ApiCallback;
import app.http.ApiResponse;
import app.network.ApiClient;
import app.purchases.PurchaseQueryListener;
import app.util.ToastUtils;
import app.cyleno.whorate.ActionClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.greenrobot.eventbus.ThreadMode;

public final class DonateManager implements PurchasesUpdatedListener, PurchaseConsumer, PurchaseAcknowledger {

    public static DonateManager instance;
    public final BillingClientImpl billingClient;
    public List<ProductDetails> productDetails;
    public ProductDetails selectedProduct;
    public EPage page;
    public AlertDialog dialog;
    public Spinner loadingSpinner;
    /**
     * The order matters: showDonationDialog maps productDetails entries 0 to 8 onto rad1 to rad9.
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
     * The singleton is created lazily and synchronized, so concurrent first calls build only one
     * manager.
     */
    public static synchronized DonateManager getInstance() {
        if (instance == null) instance = new DonateManager();
        return instance;
    }

    public DonateManager() {
        Context context = ApplicationLoader.contextReference.get();
        ClientConfig config = new ClientConfig();
        // The billing client cannot be built without an application context. If this throws,
        // getInstance leaves instance null and the next call retries.
        if (context == null) throw new IllegalArgumentException("Please provide a valid Context.");
        billingClient = new BillingClientImpl(config, context, this);
        BillingClientStateListener listener = new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                // Existing in-app purchases are queried only when result.a is 0. Their results go
                // to a PurchaseQueryListener bound to this manager.
                if (result.a == 0) {
                    try {
                        QueryPurchasesParams.Builder builder = new QueryPurchasesParams.Builder();
                        builder.productType = "inapp";
                        billingClient.queryPurchasesAsync(new QueryPurchasesParams(builder), new PurchaseQueryListener(DonateManager.this));
                    } catch (Exception e) {
                        //do nothing.
                    }
                }
            }
        };
        if (billingClient.isReady()) {
            Logger.debug("BillingClient", "Service connection is valid. No need to re-initialize.");
            LogEntry logEntry = ResultLogs.createEvent(6);
            billingClient.reportEvent(logEntry);
            // When already connected, the listener runs right away, just as it would after a fresh
            // bind.
            listener.onBillingSetupFinished(b_2.i);
        } else {
            BillingResult result;
            int state = billingClient.connectionState;
            // responseId stays 1 when a service resolves but carries no ServiceInfo.
            int responseId = 1;
            if (state == 1) {
                Logger.error("BillingClient", "Client is already in the process of connecting to billing service.");
                responseId = 37;
                result = b_2.d;
            } else if (billingClient.connectionState == 3) {
                Logger.error("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
                responseId = 38;
                result = b_2.j;
            } else {
                // The state is set to 1 before binding, so a second attempt during the bind
                // reports "already connecting" instead of binding twice.
                billingClient.connectionState = 1;
                Logger.debug("BillingClient", "Starting in-app billing setup.");
                billingClient.serviceConnection = new ServiceConnectionImpl(billingClient, listener);
                Intent billingServiceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                // Restricting the intent to the Play Store package keeps the query from resolving
                // another app's service.
                billingServiceIntent.setPackage("com.android.vending");
                List<ResolveInfo> intentServices = billingClient.context.getPackageManager().queryIntentServices(billingServiceIntent, 0);
                if (intentServices != null && !intentServices.isEmpty()) {
                    ServiceInfo serviceInfo = intentServices.get(0).serviceInfo;
                    if (serviceInfo != null) {
                        String packageName = serviceInfo.packageName;
                        String className = serviceInfo.name;
                        // The resolved service is checked again: it must belong to the Play Store
                        // package and name a class.
                        if (!"com.android.vending".equals(packageName) || className == null) {
                            responseId = 40;
                            Logger.error("BillingClient", "The device doesn't have valid Play Store.");
                        } else {
                            ComponentName component = new ComponentName(packageName, className);
                            Intent explicitServiceIntent = new Intent(billingServiceIntent);
                            explicitServiceIntent.setComponent(component);
                            explicitServiceIntent.putExtra("playBillingLibraryVersion", billingClient.playBillingLibraryVersion);
                            // Flag 1 is Context.BIND_AUTO_CREATE.
                            if (billingClient.context.bindService(explicitServiceIntent, billingClient.serviceConnection, 1)) {
                                Logger.debug("BillingClient", "Service was bonded successfully.");
                                return;
                            } else {
                                Logger.error("BillingClient", "Connection to Billing service is blocked.");
                                responseId = 39;
                            }
                        }
                    }
                } else {
                    responseId = 41;
                }
                // Every failed bind resets the state to 0, so a later connection attempt can start
                // again.
                billingClient.connectionState = 0;
                Logger.debug("BillingClient", "Billing service unavailable on device.");
                result = b_2.c;
            }
            // All outcomes other than a successful bind are logged under category 6 and then
            // passed straight to the listener.
            LogEntry resultLog = ResultLogs.create(responseId, 6, result);
            billingClient.logResult(resultLog);
            listener.onBillingSetupFinished(result);
        }
    }

    public final void consumePurchase(String purchaseToken) {
        // A null token throws at once, while an empty one is only logged and ignored.
        if (purchaseToken == null) throw new IllegalArgumentException("Purchase token must be set");
        ConsumeParams params = new ConsumeParams();
        params.purchaseToken = purchaseToken;
        BillingClientImpl client = billingClient;
        BillingResult result;
        int responseId;
        LogEntry logEntry;
        if (!client.isReady()) {
            responseId = 2;
            result = b_2.j;
            logEntry = ResultLogs.create(responseId, 3, result);
        } else if (TextUtils.isEmpty(params.purchaseToken)) {
            Logger.error("BillingClient", "Please provide a valid purchase token.");
            responseId = 26;
            result = b_2.g;
            logEntry = ResultLogs.create(responseId, 3, result);
        } else if (!client.pendingPurchasesSupported) {
            responseId = 27;
            result = b_2.b;
            logEntry = ResultLogs.create(responseId, 3, result);
        } else {
            // The consume task has a 30000 ms limit, and its timeout runnable reports back to this
            // manager. A null future means it was never scheduled, and that is logged with id 25.
            Future<?> future = client.executeAsync(new ConsumeCallable(client, params, this, 0), 30000L, new ConsumeTimeoutRunnable(0, client, this), client.getHandler());
            if (future != null) return;
            responseId = 25;
            result = client.getExecutionFailureResult();
            logEntry = ResultLogs.create(responseId, 3, result);
        }
        client.logResult(logEntry);
    }

    public final void acknowledgePurchase(String purchaseToken) {
        // A null token throws, but an empty one is passed through to the acknowledge task.
        if (purchaseToken == null) throw new IllegalArgumentException("Purchase token must be set");
        TextHolder holder = new TextHolder();
        holder.text = purchaseToken;
        BillingClientImpl client = billingClient;
        BillingResult result;
        int responseId;
        LogEntry logEntry;
        if (!client.isReady()) {
            responseId = 2;
            result = b_2.j;
            logEntry = ResultLogs.create(responseId, 4, result);
        } else {
            Future<?> future = client.executeAsync(new AcknowledgeCallable(client, holder, this), 30000L, new AcknowledgeTimeoutRunnable(client, holder, this), client.getHandler());
            if (future != null) return;
            responseId = 25;
            result = client.getExecutionFailureResult();
            logEntry = ResultLogs.create(responseId, 4, result);
        }
        // The spinner is hidden here only when no acknowledge task was started.
        client.logResult(logEntry);
        showLoading(false);
    }

    @Override
    public final void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // Only when result.a is 0 and the list is non-null. Each purchase is sent to the server as
        // its own request.
        if (result.a == 0 && purchases != null) {
            for (Purchase purchase : purchases) {
                GooglePlayDonationRequest parameter = new GooglePlayDonationRequest();
                // This needs a logged-in user in ImageRepository to supply the email.
                parameter.Email = ImageRepository.getInstance().getUser().Email;
                parameter.PackageName = purchase.c.optString("packageName");
                parameter.InappItemId = (String) purchase.a().get(0);
                parameter.PurchaseToken = purchase.b();
                parameter.From = "DonateManager";
                sendDonationRequest(parameter, false);
            }
        }
    }

    public final void showDonationDialog(Activity activity, EPage p) {
        // A null page keeps the previous spinner and page, so loading state still goes to the
        // earlier screen.
        if (p != null) {
            this.loadingSpinner = activity.findViewById(R.id.loading);
            this.page = p;
        }
        // The first call only starts the product query and returns. The dialog appears on a later
        // call, once productDetails is set.
        if (productDetails == null) {
            ArrayList<Product> list = new ArrayList<>();
            for (String id : productIds) {
                Product.Builder builder = new Product.Builder();
                builder.productId = id;
                builder.productType = "inapp";
                if (id == null) throw new IllegalArgumentException("Product id must be provided.");
                list.add(new Product(builder));
            }
            QueryProductDetailsParams.Builder builder = new QueryProductDetailsParams.Builder();
            if (list.isEmpty()) throw new IllegalArgumentException("Product list cannot be empty.");
            HashSet<String> hashSet = new HashSet<>();
            for (Product product : list) {
                // play_pass_subs is left out of the type set so it may be mixed with another type.
                // All ids here are "inapp", so the set has one element.
                if (!"play_pass_subs".equals(product.productType)) hashSet.add(product.productType);
            }
            if (hashSet.size() > 1) throw new IllegalArgumentException("All products should be of the same product type.");
            builder.productList = ImmutableList.copyOf(list);
            QueryProductDetailsParams params = new QueryProductDetailsParams(builder);
            showLoading(true);
            BillingClientImpl client = billingClient;
            ChatListUpdater updater = new ChatListUpdater(this, activity);
            if (!client.isReady()) {
                LogEntry logEntry2 = ResultLogs.create(2, 7, b_2.j);
                client.logResult(logEntry2);
                // Every path that cannot start the query hands the updater an empty list.
                updater.updateChatList(new ArrayList<>());
            } else if (!client.productDetailsSupported) {
                Logger.error("BillingClient", "Querying product details is not supported.");
                LogEntry logEntry = ResultLogs.create(20, 7, b_2.o);
                client.logResult(logEntry);
                updater.updateChatList(new ArrayList<>());
            } else {
                Future<?> future = client.executeAsync(new BillingCallable(
                        client, params, updater, 0), 30000L, new BillingTimeoutRunnable(
                        0, client, updater), client.getHandler());
                if (future == null) {
                    LogEntry logEntry = ResultLogs.create(25, 7, client.getExecutionFailureResult());
                    client.logResult(logEntry);
                    updater.updateChatList(new ArrayList<>());
                }
            }
        } else if (productDetails.size() > 0) {
            // The singleton must be registered on the event bus for SelectionEvent from the radio
            // grid to reach onEvent. The check keeps repeated dialogs from registering it twice.
            if (!EventBusHolder.getInstance().isRegistered(getInstance())) EventBusHolder.getInstance().register(getInstance());
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(LanguageManager.getInstance().resources.getString(R.string.donationTitle));
            View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_donation, null);
            builder.setView(inflate);
            ((TextView) inflate.findViewById(R.id.donationText)).setText(LanguageManager.getInstance().resources.getString(R.string.donationText));
            RadioButton button = inflate.findViewById(R.id.rad1);
            // This branch reads entries 0 to 8, so productDetails needs at least nine entries,
            // each with one-time offer details.
            ProductDetails.Pricing offerDetail = productDetails.get(0).getOneTimePurchaseOfferDetails();
            button.setText(buildPriceLabel(Objects.requireNonNull(offerDetail).formattedPrice, LanguageManager.getInstance().resources.getString(R.string.donationText1)));
            RadioButton button2 = inflate.findViewById(R.id.rad2);
            ProductDetails.Pricing offerDetail2 = productDetails.get(1).getOneTimePurchaseOfferDetails();
            button2.setText(buildPriceLabel(Objects.requireNonNull(offerDetail2).formattedPrice, LanguageManager.getInstance().resources.getString(R.string.donationText2)));
            RadioButton button3 = inflate.findViewById(R.id.rad3);
            ProductDetails.Pricing offerDetail3 = productDetails.get(2).getOneTimePurchaseOfferDetails();
            button3.setText(buildPriceLabel(Objects.requireNonNull(offerDetail3).formattedPrice, LanguageManager.getInstance().resources.getString(R.string.donationText3)));
            RadioButton button4 = inflate.findViewById(R.id.rad4);
            ProductDetails.Pricing offerDetail4 = productDetails.get(3).getOneTimePurchaseOfferDetails();
            button4.setText(buildPriceLabel(Objects.requireNonNull(offerDetail4).formattedPrice, LanguageManager.getInstance().resources.getString(R.string.donationText4)));
            RadioButton button5 = inflate.findViewById(R.id.rad5);
            ProductDetails.Pricing offerDetail5 = productDetails.get(4).getOneTimePurchaseOfferDetails();
            button5.setText(buildPriceLabel(Objects.requireNonNull(offerDetail5).formattedPrice, LanguageManager.getInstance().resources.getString(R.string.donationText5)));
            RadioButton button6 = inflate.findViewById(R.id.rad6);
            ProductDetails.Pricing offerDetail6 = productDetails.get(5).getOneTimePurchaseOfferDetails();
            button6.setText(buildPriceLabel(Objects.requireNonNull(offerDetail6).formattedPrice, LanguageManager.getInstance().resources.getString(R.string.donationText6)));
            RadioButton button7 = inflate.findViewById(R.id.rad7);
            ProductDetails.Pricing offerDetail7 = productDetails.get(6).getOneTimePurchaseOfferDetails();
            button7.setText(buildPriceLabel(Objects.requireNonNull(offerDetail7).formattedPrice, LanguageManager.getInstance().resources.getString(R.string.donationText7)));
            RadioButton button8 = inflate.findViewById(R.id.rad8);
            ProductDetails.Pricing offerDetail8 = productDetails.get(7).getOneTimePurchaseOfferDetails();
            button8.setText(buildPriceLabel(Objects.requireNonNull(offerDetail8).formattedPrice, LanguageManager.getInstance().resources.getString(R.string.donationText8)));
            RadioButton button9 = inflate.findViewById(R.id.rad9);
            ProductDetails.Pricing offerDetail9 = productDetails.get(8).getOneTimePurchaseOfferDetails();
            button9.setText(buildPriceLabel(Objects.requireNonNull(offerDetail9).formattedPrice, LanguageManager.getInstance().resources.getString(R.string.donationText9)));
            ((RadioGridGroup) inflate.findViewById(R.id.radGroup1)).selectButton(R.id.rad1);
            ((TextView) inflate.findViewById(R.id.donationBonusText)).setText(LanguageManager.getInstance().resources.getString(R.string.donationBonusText));
            builder.setPositiveButton(LanguageManager.getInstance().resources.getString(R.string.donationGooglePlay), new SettingsDialogClickListener(0));
            builder.setNeutralButton(LanguageManager.getInstance().resources.getString(R.string.donationCancel), new DialogClickListener(0, this));
            dialog = builder.create();
            dialog.show();
            // The click listener is set after show() because getButton returns null before the
            // dialog is shown. Replacing the positive listener this way keeps the dialog open
            // after a click, so it closes only through an explicit dismiss such as the one in
            // sendDonationRequest.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new ActionClickListener(1, this, activity));
            dialog.setOnDismissListener(new DialogDismissListener());
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(LanguageManager.getInstance().resources.getString(R.string.settingsPurchaseErrorTitle));
            builder.setMessage(LanguageManager.getInstance().resources.getString(R.string.settingsPurchaseErrorText));
            builder.setNegativeButton(LanguageManager.getInstance().resources.getString(R.string.settingsOk), new SettingsClickListener(0));
            builder.show();
        }
    }

    public final void sendDonationRequest(final GooglePlayDonationRequest parameter, final boolean consume) {
        // Without a network the request is skipped silently. The purchase is neither reported nor
        // finished and no spinner is shown.
        if (!ToastUtils.isNetworkAvailable()) return;
        showLoading(true);
        ApiClient.getInstance().apiService.GooglePlayDonation(parameter).enqueue(new ApiCallback<DonationResponse>() {
            @Override
            public void onResponse(ApiCall<DonationResponse> call, ApiResponse<DonationResponse> response) {
                if (response.isSuccessful()) {
                    try {
                        DonationResponse body = response.body;
                        // Only OK and DUPLICATE_ROW go on to finish the purchase. A row the server
                        // already has counts as success, so reporting the same token again still
                        // consumes or acknowledges it.
                        if (body.StatusCode != EResponseStatus.OK && body.StatusCode != EResponseStatus.DUPLICATE_ROW) return;
                        // onPurchasesUpdated passes false, so purchases arriving through that
                        // listener are acknowledged rather than consumed.
                        if (consume) consumePurchase(parameter.PurchaseToken);
                        else acknowledgePurchase(parameter.PurchaseToken);
                        dialog.dismiss();
                        return;
                    } catch (Exception ignored) {

                    }
                } else ToastUtils.showToastMessage(1,
                        LanguageManager.getInstance().resources.getString(R.string.settingsPurchaseErrorText));
                showLoading(false);
            }

            @Override
            public void onFailure(ApiCall<DonationResponse> call, Throwable t) {
                showLoading(false);
            }
        });
    }

    public final void launchBillingFlow(ProductDetails productDetails, Activity activity) {
        ArrayList<ConfigHolder> list = new ArrayList<>();
        ConfigBuilder builder = new ConfigBuilder();
        builder.entry = productDetails;
        if (productDetails.getOneTimePurchaseOfferDetails() != null) {
            String offerToken = productDetails.getOneTimePurchaseOfferDetails().offerToken;
            if (offerToken != null) builder.label = offerToken;
        }
        if (builder.entry == null) throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
        ProductDetails productDetail = builder.entry;
        if (productDetail.subscriptionOfferDetails != null && builder.label == null)
            throw new NullPointerException("offerToken is required for constructing ProductDetailsParams for subscriptions.");
        list.add(new ConfigHolder(builder));
        // price, currency and e-mail are passed as the account id of the purchase
        String obfuscatedAccountId = String.format("%1$s %2$s %3$s",
                Objects.requireNonNull(productDetails.getOneTimePurchaseOfferDetails()).priceMicros / 1000000.0,
                Objects.requireNonNull(selectedProduct.getOneTimePurchaseOfferDetails()).currencyCode,
                ImageRepository.getInstance().getUser().Email);
        ArrayList<ConfigHolder> productDetailsParamsList = new ArrayList<>(list);
        // Despite its name, containsPlayPassProduct is simply true when the list is non-empty.
        boolean containsPlayPassProduct = !productDetailsParamsList.isEmpty();
        if (!containsPlayPassProduct) throw new IllegalArgumentException("Details of the products must be provided.");
        ConfigHolder firstParams = productDetailsParamsList.get(0);
        for (int i = 0; i < productDetailsParamsList.size(); i++) {
            ConfigHolder productDetailsParams = productDetailsParamsList.get(i);
            if (productDetailsParams == null)
                throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
            // Entry 0 sets the product type, and every later entry must match it unless it is
            // play_pass_subs.
            if (i != 0 && !productDetailsParams.entry.productType.equals(firstParams.entry.productType)
                    && !productDetailsParams.entry.productType.equals("play_pass_subs"))
                throw new IllegalArgumentException("All products should have same ProductType.");
        }
        String packageName = firstParams.entry.productJson.optString("packageName");
        for (ConfigHolder productDetailsParams : productDetailsParamsList) {
            // Package names must all match the first entry's, except where either side is
            // play_pass_subs.
            if (!firstParams.entry.productType.equals("play_pass_subs") && !productDetailsParams.entry.productType.equals("play_pass_subs") &&
                    !packageName.equals(productDetailsParams.entry.productJson.optString("packageName")))
                throw new IllegalArgumentException("All products must have the same package name.");
        }
        BillingConfig config = new BillingConfig();
        // enabled is true only when the first entry's JSON carries a non-empty packageName.
        config.enabled = containsPlayPassProduct && !productDetailsParamsList.get(0).entry.productJson.optString("packageName").isEmpty();
        config.packageName = obfuscatedAccountId;
        config.accountId = null;
        // Both checks test literal nulls, so oldPurchaseInfoSet is 0 and externalTransactionIdSet
        // is false, and the exclusive-choice check cannot throw.
        int oldPurchaseInfoSet = TextUtils.isEmpty(null) && TextUtils.isEmpty(null) ? 0 : 1;
        boolean externalTransactionIdSet = !TextUtils.isEmpty(null);
        if (oldPurchaseInfoSet != 0 && externalTransactionIdSet)
            throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
        ConfigOptions options = new ConfigOptions();
        options.key = null;
        options.retryCount = 0;
        options.value = null;
        config.options = options;
        config.items = new ArrayList<>();
        config.connected = false;
        config.callback = ImmutableList.copyOf(productDetailsParamsList);
        BillingClientImpl client = billingClient;
        // Without a registered purchases listener, nothing is attempted. The call is logged with
        // id 12 and no failure is reported to anyone.
        if (client.listenerHolder != null && (PurchasesUpdatedListener) client.listenerHolder.listener != null) {
            BillingResult result;
            LogEntry logEntry;
            if (!client.isReady()) {
                result = b_2.j;
                logEntry = ResultLogs.create(2, 2, result);
            } else {
                ArrayList<SkuDetails> skuDetailsList = new ArrayList<>();
                skuDetailsList.addAll(config.items);
                ImmutableList<ConfigHolder> paramsList = config.callback;
                Iterator<SkuDetails> skuIterator = skuDetailsList.iterator();
                SkuDetails skuDetails = skuIterator.hasNext() ? skuIterator.next() : null;
                Iterator<ConfigHolder> paramsIterator = paramsList.iterator();
                ConfigHolder firstProductParams = paramsIterator.hasNext() ? paramsIterator.next() : null;
                if (skuDetails != null) {
                    throw null;
                }
                ProductDetails details = firstProductParams.entry;
                String productId = details.productId;
                String type = details.productType;
                // Only "subs" products need subscriptionsSupported; the "inapp" products used here
                // always pass.
                if (!type.equals("subs") || client.subscriptionsSupported) {
                    // Here config.packageName holds the account id string built above, so it is
                    // never null. That makes hasExtraParams true, so this flow needs
                    // extraParamsSupported.
                    boolean hasExtraParams = !(config.packageName == null && config.accountId == null
                            && config.options.value == null
                            && config.options.retryCount == 0
                            && !config.enabled && !config.connected);
                    int failureId;
                    BillingResult failure;
                    if (hasExtraParams && !client.extraParamsSupported) {
                        Logger.error("BillingClient", "Current client doesn't support extra params for buy intent.");
                        failureId = 18;
                        failure = b_2.f;
                    } else if (skuDetailsList.size() > 1 && !client.multiItemSupported) {
                        Logger.error("BillingClient", "Current client doesn't support multi-item purchases.");
                        failureId = 19;
                        failure = b_2.m;
                    } else {
                        // Purchasing from ProductDetails requires productDetailsSupported.
                        // Otherwise control drops to the failure with id 20 below.
                        if (paramsList.isEmpty() || client.productDetailsSupported) {
                            int requestId;
                            Callable<?> callable;
                            if (client.extraParamsSupported) {
                                boolean enablePendingPurchase = client.pendingPurchasesSupported;
                                boolean enableBillingProgram = client.alternativeBillingSupported;
                                String playBillingLibraryVersion = client.playBillingLibraryVersion;
                                Bundle bundle = new Bundle();
                                bundle.putString("playBillingLibraryVersion", playBillingLibraryVersion);
                                int prorationMode = config.options.retryCount;
                                if (prorationMode != 0) bundle.putInt("prorationMode", prorationMode);
                                if (!TextUtils.isEmpty(config.packageName)) bundle.putString("accountId", config.packageName);
                                if (!TextUtils.isEmpty(config.accountId)) bundle.putString("obfuscatedProfileId", config.accountId);
                                if (config.connected) bundle.putBoolean("isOfferPersonalizedByDeveloper", true);
                                if (!TextUtils.isEmpty(null))
                                    bundle.putStringArrayList("skusToReplace", new ArrayList<>(Arrays.asList(new String[]{null})));
                                if (!TextUtils.isEmpty(config.options.key))
                                    bundle.putString("oldSkuPurchaseToken", config.options.key);
                                if (!TextUtils.isEmpty(null))
                                    bundle.putString("oldSkuPurchaseId", null);
                                if (!TextUtils.isEmpty(config.options.value))
                                    bundle.putString("originalExternalTransactionId", config.options.value);
                                if (!TextUtils.isEmpty(null))
                                    bundle.putString("paymentsPurchaseParams", null);
                                if (enablePendingPurchase) bundle.putBoolean("enablePendingPurchases", true);
                                if (enableBillingProgram)
                                    bundle.putBoolean("enableAlternativeBilling", true);
                                if (!skuDetailsList.isEmpty()) {
                                    ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                    Iterator<SkuDetails> detailsIterator = skuDetailsList.iterator();
                                    if (detailsIterator.hasNext()) {
                                        detailsIterator.next();
                                        throw null;
                                    }
                                    if (!skuDetailsTokens.isEmpty()) {
                                        bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                    }
                                    if (skuDetailsList.size() > 1) {
                                        ArrayList<String> additionalSkus = new ArrayList<>(skuDetailsList.size() - 1);
                                        ArrayList<String> additionalSkuTypes = new ArrayList<>(skuDetailsList.size() - 1);
                                        if (1 < skuDetailsList.size()) {
                                            skuDetailsList.get(1);
                                            throw null;
                                        }
                                        bundle.putStringArrayList("additionalSkus", additionalSkus);
                                        bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                    }
                                } else {
                                    // This branch is taken whenever skuDetailsList is empty, which
                                    // is always the case here because config.items is a fresh
                                    // empty list. For a single product, additionalSkus stays empty
                                    // and offerIdTokens holds that product's label, which is null
                                    // when it had no offer token.
                                    ArrayList<String> additionalSkus = new ArrayList<>(paramsList.size() - 1);
                                    ArrayList<String> additionalSkuTypes = new ArrayList<>(paramsList.size() - 1);
                                    ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                    ArrayList<String> offerIdTokens = new ArrayList<>();
                                    ArrayList<String> serializedDocIds = new ArrayList<>();
                                    for (int i = 0; i < paramsList.size(); i++) {
                                        ConfigHolder paramsHolder = paramsList.get(i);
                                        ProductDetails holderDetails = paramsHolder.entry;
                                        if (!holderDetails.skuDetailsToken.isEmpty())
                                            skuDetailsTokens.add(holderDetails.skuDetailsToken);
                                        offerIdTokens.add(paramsHolder.label);
                                        if (!TextUtils.isEmpty(holderDetails.serializedDocId)) serializedDocIds.add(holderDetails.serializedDocId);
                                        if (i > 0) {
                                            additionalSkus.add(paramsList.get(i).entry.productId);
                                            additionalSkuTypes.add(paramsList.get(i).entry.productType);
                                        }
                                    }
                                    bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                    if (!skuDetailsTokens.isEmpty()) bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                    if (!serializedDocIds.isEmpty()) bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                                    if (!additionalSkus.isEmpty()) {
                                        bundle.putStringArrayList("additionalSkus", additionalSkus);
                                        bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                    }
                                }
                                // The product-details branch always puts SKU_OFFER_ID_TOKEN_LIST,
                                // so that path needs offerTokenSupported. Without it the purchase
                                // fails with log id 21 before anything is scheduled.
                                boolean containsOfferToken = bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST");
                                if (containsOfferToken && !client.offerTokenSupported) {
                                    client.logResult(ResultLogs.create(21, 2, b_2.n));
                                    client.notifyPurchaseFailure(b_2.n);
                                    return;
                                }
                                if (skuDetails != null) {
                                    throw null;
                                }
                                boolean hasPackageName;
                                if (!TextUtils.isEmpty(firstProductParams.entry.productJson.optString("packageName"))) {
                                    bundle.putString("skuPackageName", firstProductParams.entry.productJson.optString("packageName"));
                                    hasPackageName = true;
                                } else {
                                    hasPackageName = false;
                                }
                                if (!TextUtils.isEmpty(null))
                                    bundle.putString("accountName", null);
                                // A PROXY_PACKAGE extra on the launching activity's intent is
                                // forwarded together with that package's version name. If the
                                // package is not installed, the version is recorded as "package
                                // not found".
                                Intent intent = activity.getIntent();
                                if (intent == null) {
                                    Logger.error("BillingClient", "Activity's intent is null.");
                                } else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                                    String stringExtra = intent.getStringExtra("PROXY_PACKAGE");
                                    bundle.putString("proxyPackage", stringExtra);
                                    try {
                                        bundle.putString("proxyPackageVersion", client.context.getPackageManager().getPackageInfo(stringExtra, 0).versionName);
                                    } catch (PackageManager.NameNotFoundException ignored) {
                                        bundle.putString("proxyPackageVersion", "package not found");
                                    }
                                }
                                // The API version falls through four tiers: 17 when product
                                // details are supported and the params list is non-empty, else 15
                                // when multi-package is supported and a package name was put in
                                // the bundle, else 9 with pending purchases, else 6. With one
                                // queried product on a client that supports product details, it is
                                // 17.
                                int apiVersion = client.productDetailsSupported && !paramsList.isEmpty() ? 17 : client.multiPackageSupported && hasPackageName ? 15 : client.pendingPurchasesSupported ? 9 : 6;
                                requestId = 78;
                                callable = new BuyCallable(client, apiVersion, productId, type, config, bundle);
                            } else {
                                requestId = 80;
                                callable = new BillingCallable(client, productId, type, 1);
                            }
                            long j = 5000;
                            // The callable runs on client.handler with a 5000 ms limit. A null
                            // future means it could not be scheduled.
                            Future<?> future = client.executeAsync(callable, j, null, client.handler);
                            try {
                                if (future == null) {
                                    BillingResult unavailable = b_2.j;
                                    client.logResult(ResultLogs.create(25, 2, unavailable));
                                    client.notifyPurchaseFailure(unavailable);
                                    return;
                                }
                                // This blocks the calling thread for up to 5000 ms. No timeout
                                // runnable was passed to executeAsync, so a timeout only surfaces
                                // as the TimeoutException caught below.
                                Bundle bundle2 = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                int responseCode = Logger.getResponseCode(bundle2, "BillingClient");
                                String debugMessage = Logger.getDebugMessage(bundle2, "BillingClient");
                                if (responseCode != 0) {
                                    Logger.error("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                                    BillingResult errorResult = b_2.a(responseCode, debugMessage);
                                    // Log id 23 is used when a bundle came back with a non-zero
                                    // code. If the bundle is null, the request id (78 or 80) is
                                    // logged instead.
                                    client.logResult(ResultLogs.create(bundle2 != null ? 23 : requestId, 2, errorResult));
                                    client.notifyPurchaseFailure(errorResult);
                                    return;
                                }
                                // The returned BUY_INTENT is handed to ProxyBillingActivity, which
                                // is started from the caller's activity.
                                Intent intent2 = new Intent(activity, ProxyBillingActivity.class);
                                intent2.putExtra("BUY_INTENT", (PendingIntent) bundle2.getParcelable("BUY_INTENT"));
                                activity.startActivity(intent2);
                            } catch (CancellationException | TimeoutException e3) {
                                Logger.errorWithException("BillingClient", "Time out while launching billing flow. Try to reconnect", e3);
                                client.logResult(ResultLogs.create(4, 2, b_2.k));
                                client.notifyPurchaseFailure(b_2.k);
                                return;
                            } catch (Exception e3) {
                                Logger.errorWithException("BillingClient", "Exception while launching billing flow. Try to reconnect", e3);
                                client.logResult(ResultLogs.create(5, 2, b_2.j));
                                client.notifyPurchaseFailure(b_2.j);
                                return;
                            }
                            return;
                        }
                        Logger.error("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                        failureId = 20;
                        failure = b_2.o;
                    }
                    client.logResult(ResultLogs.create(failureId, 2, failure));
                    client.notifyPurchaseFailure(failure);
                    return;
                }
                Logger.error("BillingClient", "Current client doesn't support subscriptions.");
                result = b_2.l;
                logEntry = ResultLogs.create(9, 2, result);
            }
            client.logResult(logEntry);
            client.notifyPurchaseFailure(result);
        } else {
            LogEntry logEntry = ResultLogs.create(12, 2, b_2.q);
            client.logResult(logEntry);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectionEvent event) {
        // The position arrives as text and is trimmed before parsing. A non-numeric value throws
        // NumberFormatException, and productDetails must already be loaded.
        int index = Integer.parseInt(event.position.trim());
        if (productDetails.size() >= index) selectedProduct = productDetails.get(index);
    }

    public static Spanned buildPriceLabel(String textA, String textB) {
        // The price is shown in bold, with the caption below it in reduced size.
        String html = "<b>" + textA + "</b><br/><small><small><small> " + textB + " </small></small><small>";
        return Html.fromHtml(html);
    }

    public final void showLoading(boolean visible) {
        // This does nothing until showDonationDialog has been called with a non-null page.
        if (loadingSpinner != null && page != null) loadingSpinner.setLoading(visible, page);
    }
}
