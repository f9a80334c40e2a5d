// Stand-in for com.android.billingclient.api.AcknowledgePurchaseResponseListener from Google Play Billing (com.android.billingclient:billing 7.x),
// which is not served by Maven Central. The stand-in answers "unpaid": no product details and no
// purchases, unless a test's own call to BillingTestHook registers them.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
