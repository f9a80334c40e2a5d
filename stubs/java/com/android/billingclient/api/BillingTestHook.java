// Test-only part of the Play Billing stand-in (com.android.billingclient.api is not served by
// Maven Central); it is no Play Billing class. Only tests call it. Without its calls the stand-in
// BillingClient answers "unpaid": no product details, no purchases, and launchBillingFlow refuses.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class BillingTestHook {
    static final List<ProductDetails> productDetails = new ArrayList<>();
    static final List<Purchase> purchases = new ArrayList<>();

    private BillingTestHook() {
    }

    public static ProductDetails.PricingPhase pricingPhase(String formattedPrice, long priceAmountMicros,
                                                           int billingCycleCount) {
        return new ProductDetails.PricingPhase(formattedPrice, priceAmountMicros, billingCycleCount);
    }

    // A subscription with one offer holding the given pricing phases, in order.
    public static ProductDetails subsProductDetails(String productId, String offerToken,
                                                    ProductDetails.PricingPhase... phases) {
        ProductDetails.PricingPhases pricingPhases =
                new ProductDetails.PricingPhases(new ArrayList<>(Arrays.asList(phases)));
        return new ProductDetails(productId, BillingClient.ProductType.SUBS,
                Collections.singletonList(new ProductDetails.SubscriptionOfferDetails(offerToken, pricingPhases)),
                null);
    }

    public static ProductDetails inAppProductDetails(String productId, String formattedPrice) {
        return new ProductDetails(productId, BillingClient.ProductType.INAPP, null,
                new ProductDetails.OneTimePurchaseOfferDetails(formattedPrice));
    }

    // Makes queryProductDetailsAsync answer these details for their product id and type.
    public static void registerProductDetails(ProductDetails details) {
        productDetails.add(details);
    }

    // A PURCHASED, not yet acknowledged purchase of productId (productType is
    // BillingClient.ProductType.SUBS or INAPP). queryPurchasesAsync answers it for its type, and
    // launchBillingFlow reports it if the product details of productId are registered too (with
    // the details alone, the flow ends cancelled).
    public static Purchase registerPurchase(String productId, String productType) {
        Purchase purchase = new Purchase(productId, productType, "test-token-" + productId);
        purchases.add(purchase);
        return purchase;
    }

    public static void reset() {
        productDetails.clear();
        purchases.clear();
    }

    static ProductDetails findProductDetails(String productId) {
        for (ProductDetails details : productDetails) {
            if (details.getProductId().equals(productId)) {
                return details;
            }
        }
        return null;
    }

    static Purchase findPurchase(String productId) {
        for (Purchase purchase : purchases) {
            if (purchase.getProducts().contains(productId)) {
                return purchase;
            }
        }
        return null;
    }
}
