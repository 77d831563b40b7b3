// Stand-in for Google Play Billing's BillingFlowParams (see BillingClient): the product a flow buys.
package com.android.billingclient.api;

/**
 * Carries the SkuDetails a builder was given; the stub BillingClient's launchBillingFlow reads its
 * product id through the package-private getter.
 */
public final class BillingFlowParams {
    private final SkuDetails skuDetails;

    private BillingFlowParams(SkuDetails skuDetails) {
        this.skuDetails = skuDetails;
    }

    SkuDetails getSkuDetails() {
        return skuDetails;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private SkuDetails skuDetails;

        public Builder setSkuDetails(SkuDetails details) {
            skuDetails = details;
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(skuDetails);
        }
    }
}
