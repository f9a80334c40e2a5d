// Stand-in for com.android.billingclient.api.BillingClient from Google Play Billing (com.android.billingclient:billing 7.x),
// which is not served by Maven Central. The stand-in answers "unpaid": no product details and no
// purchases, unless a test's own call to BillingTestHook registers them.
// Answers are posted to the main looper, like the real client's callbacks.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;

public final class BillingClient {
    private final PurchasesUpdatedListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * This stub ignores the context, while the real client binds to the Google Play service
     * through it.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * This stub always reports setup as OK without connecting to anything, unlike the real client,
     * which connects to Google Play and can fail.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        handler.post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params,
                                         ProductDetailsResponseListener responseListener) {
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            ProductDetails details = BillingTestHook.findProductDetails(product.productId);
            // In this stub, product details come only from BillingTestHook, matched by id and
            // type, not from Google Play.
            if (details != null && details.productType.equals(product.productType)) {
                found.add(details);
            }
        }
        handler.post(() -> responseListener.onProductDetailsResponse(
                new BillingResult(BillingResponseCode.OK), found));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        List<Purchase> found = new ArrayList<>();
        for (Purchase purchase : BillingTestHook.purchases) {
            if (purchase.productType.equals(params.productType)) {
                found.add(purchase);
            }
        }
        handler.post(() -> responseListener.onQueryPurchasesResponse(
                new BillingResult(BillingResponseCode.OK), found));
    }

    // Refuses with ITEM_UNAVAILABLE unless a test registered the product details. The flow then
    // ends as the store's sheet would, reported to the PurchasesUpdatedListener: with the purchase
    // a test registered for that product, else cancelled by the user (the stand-in takes no payment).
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        ProductDetails details = params.productDetailsParamsList.isEmpty()
                ? null : params.productDetailsParamsList.get(0).productDetails;
        if (details == null || BillingTestHook.findProductDetails(details.getProductId()) == null) {
            return new BillingResult(BillingResponseCode.ITEM_UNAVAILABLE);
        }
        Purchase purchase = BillingTestHook.findPurchase(details.getProductId());
        if (listener != null) {
            if (purchase == null) {
                handler.post(() -> listener.onPurchasesUpdated(
                        new BillingResult(BillingResponseCode.USER_CANCELED), null));
            } else {
                List<Purchase> bought = new ArrayList<>();
                bought.add(purchase);
                handler.post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), bought));
            }
        }
        return new BillingResult(BillingResponseCode.OK);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params,
                                    AcknowledgePurchaseResponseListener responseListener) {
        for (Purchase purchase : BillingTestHook.purchases) {
            if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                purchase.acknowledged = true;
            }
        }
        handler.post(() -> responseListener.onAcknowledgePurchaseResponse(
                new BillingResult(BillingResponseCode.OK)));
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * This stub ignores the params.
         */
        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_UNAVAILABLE = 4;

        private BillingResponseCode() {
        }
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private ProductType() {
        }
    }
}
