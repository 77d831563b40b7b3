/*
 * Payment page for one of two one-time products, chosen by the number that Order and the content
 * pages store in "orderConsultPref". After the billing client connects, it queries that product
 * and only then arms the pay button to launch the purchase flow. A completed purchase records its
 * order id in "recentPaymentPref" and sets "mailpref" so Email_order_Details reads that id. It
 * then consumes the purchase and replaces this page with Email_order_Details.
 */
package com.example.main.renalactivityproject.consult_form_payment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.example.main.renalactivityproject.R;

import java.util.ArrayList;
import java.util.List;

public class Contact_Dietician_page extends Activity implements PurchasesUpdatedListener {
    ImageView imgback;
    TextView service;
    Button pay;
    SharedPreferences orderConsultPref, recentPaymentPref, mailpref;
    int orderConsultNo;
    String sku, recentOrderId;
    BillingClient mBillingClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_dietician_page);

        imgback = findViewById(R.id.imgback);
        service = findViewById(R.id.service);
        pay = findViewById(R.id.pay);

        orderConsultPref = getSharedPreferences("orderConsultPref", MODE_PRIVATE);
        orderConsultNo = orderConsultPref.getInt("orderConsultNo", 1);
        // 2 means dietitian consultation; any other value, including the default 1 when nothing is
        // stored, means diet chart.
        if (orderConsultNo == 2) {
            sku = "dietitian.consultation";
            service.setText("Dietitian Consultation");
        } else {
            sku = "diet.chart";
            service.setText("Diet Chart");
        }

        imgback.setOnClickListener(view -> onBackPressed());

        // Called after sku is chosen, since loadAllSKUs reads that field once the connection
        // succeeds.
        setupBillingClient();
    }

    private void setupBillingClient() {
        mBillingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    loadAllSKUs();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    public void loadAllSKUs() {
        List<String> skuList = new ArrayList<>();
        skuList.add(sku);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        mBillingClient.querySkuDetailsAsync(params.build(),
                (billingResult, skuDetailsList) -> {
                    // Until this succeeds the pay button has no listener, so taps do nothing; a
                    // failed connection or query leaves it that way.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                        pay.setOnClickListener(view -> {
                            // The query asked for a single product, so the first returned entry is
                            // the one being bought.
                            BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                    .setSkuDetails(skuDetailsList.get(0))
                                    .build();
                            mBillingClient.launchBillingFlow(this, flowParams);
                        });
                    }
                });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Cancelled or failed purchases fall through with nothing done, leaving the user on this
        // page.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        }
    }

    void handlePurchase(Purchase purchase) {
        // Pending purchases are ignored; only a completed one is recorded and forwarded.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            recentOrderId = purchase.getOrderId();
            // A missing or empty order id falls back to the purchase token, so some identifier of
            // the purchase is stored for the email page.
            if (recentOrderId == null || recentOrderId.isEmpty()) {
                recentOrderId = purchase.getPurchaseToken();
            }
            recentPaymentPref = getSharedPreferences("recentPaymentPref", MODE_PRIVATE);
            SharedPreferences.Editor editor = recentPaymentPref.edit();
            editor.putString("recentOrderId", recentOrderId);
            editor.apply();

            mailpref = getSharedPreferences("mailpref", MODE_PRIVATE);
            SharedPreferences.Editor editor1 = mailpref.edit();
            // Email_order_Details treats 1 as a different stored id, so any other value, such as
            // this 2, makes it show the recentOrderId saved above.
            editor1.putInt("mailid", 2);
            editor1.apply();

            ConsumeParams consumeParams = ConsumeParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken())
                    .build();
            ConsumeResponseListener listener = (billingResult, purchaseToken) ->
                    Log.i("ContentValues", billingResult.getDebugMessage());
            // Consuming lets the same product be bought again; the result is only logged, and the
            // flow continues without waiting for it.
            mBillingClient.consumeAsync(consumeParams, listener);

            // Finishing drops this page from the back stack, so going back from the email page
            // does not reopen payment.
            finish();
            startActivity(new Intent(this, Email_order_Details.class));
        }
    }
}
