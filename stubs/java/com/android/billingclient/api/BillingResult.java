// Stand-in for com.android.billingclient.api.BillingResult from Google Play Billing (com.android.billingclient:billing 7.x),
// which is not served by Maven Central. The stand-in answers "unpaid": no product details and no
// purchases, unless a test's own call to BillingTestHook registers them.
package com.android.billingclient.api;

public final class BillingResult {
    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
