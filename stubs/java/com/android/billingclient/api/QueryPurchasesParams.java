// Stand-in for com.android.billingclient.api.QueryPurchasesParams from Google Play Billing (com.android.billingclient:billing 7.x),
// which is not served by Maven Central. The stand-in answers "unpaid": no product details and no
// purchases, unless a test's own call to BillingTestHook registers them.
package com.android.billingclient.api;

public final class QueryPurchasesParams {
    final String productType;

    private QueryPurchasesParams(String productType) {
        this.productType = productType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String productType;

        private Builder() {
        }

        public Builder setProductType(String productType) {
            this.productType = productType;
            return this;
        }

        public QueryPurchasesParams build() {
            return new QueryPurchasesParams(productType);
        }
    }
}
