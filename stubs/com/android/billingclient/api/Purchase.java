// Stand-in for Google Play Billing's Purchase (see BillingClient): one completed purchase of one product.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class Purchase {

    public @interface PurchaseState {
        int PURCHASED = 1;
    }

    private final String orderId;
    private final String purchaseToken;
    private final String product;

    Purchase(String orderId, String purchaseToken, String product) {
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
        this.product = product;
    }

    /**
     * Always PURCHASED here, whereas the library's Purchase can also report PENDING.
     */
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public List<String> getProducts() {
        return Collections.singletonList(product);
    }
}
