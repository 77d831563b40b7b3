/*
 * Contact hub with links to Consult, Order, Unlock_pro_features, Choose_Bussiness_support and
 * Aboutus, plus an unlock button that buys "unlock.pro". That button works only after
 * setupBillingClient connects and the product details load. The screen shares the "unlock"/"pro"
 * flag with Consult, where true means locked. An OK purchase result writes false, closes this
 * screen and opens ProFeatures, and each purchased item is then consumed by handlePurchase, which
 * on success writes false again. onStart refreshes the cached flag from preferences.
 */
package com.example.main.renalactivityproject;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.example.main.renalactivityproject.contactus.Choose_Bussiness_support;

import java.util.ArrayList;
import java.util.List;

public class Contact extends Activity implements PurchasesUpdatedListener {
    ImageView sendmail, dietician, dietchart, unlock, imgabout, imgback;
    SharedPreferences sp1;
    SharedPreferences sharedPreferences;
    /**
     * check1 mirrors "pro" from "unlock" (true until bought); sub caches "channel" from
     * "subscribe", which defaults to true.
     */
    boolean check1, sub;
    BillingClient mBillingClient;
    TextView tv;
    LinearLayout linearpro;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);

        sendmail = findViewById(R.id.sendmail);
        unlock = findViewById(R.id.unlock);
        dietchart = findViewById(R.id.dietchart);
        dietician = findViewById(R.id.dietician);
        imgabout = findViewById(R.id.imgabout);
        imgback = findViewById(R.id.imgback);
        tv = findViewById(R.id.text_weightmeasure);
        tv.setText("Contact Us");
        sp1 = getSharedPreferences("unlock", MODE_PRIVATE);
        check1 = sp1.getBoolean("pro", true);
        sharedPreferences = getSharedPreferences("subscribe", MODE_PRIVATE);
        sub = sharedPreferences.getBoolean("channel", true);

        setupBillingClient();

        imgback.setOnClickListener(view -> {
            onBackPressed();
        });

        imgabout.setOnClickListener(view -> {
            startActivity(new Intent(getApplicationContext(), Aboutus.class));
        });

        // Does nothing until loadAllSKUs, after a successful connection, replaces it with the
        // purchase flow.
        unlock.setOnClickListener(view -> {
        });
        linearpro = findViewById(R.id.linearpro);
        linearpro.setOnClickListener(view -> {
            startActivity(new Intent(this, Unlock_pro_features.class));
        }); //linearpro
        dietician.setOnClickListener(view -> {
            startActivity(new Intent(Contact.this, Consult.class));
        }); //dietician

        dietchart.setOnClickListener(view ->

        {
            startActivity(new Intent(Contact.this, Order.class));
        }); //dietchart

        sendmail.setOnClickListener(view -> {
            startActivity(new Intent(this, Choose_Bussiness_support.class));
        }); //sendmail
    }

    private void setupBillingClient() {
        // This activity is the purchase listener, so every purchase result arrives at
        // onPurchasesUpdated.
        mBillingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                    // The billing client is ready. You can query purchases here.
                    loadAllSKUs();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }

            // Declared inside the anonymous listener, so it is reachable only from
            // onBillingSetupFinished.
            public void loadAllSKUs() {
                List<String> skuList = new ArrayList<>();
                skuList.add("unlock.pro");
                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                mBillingClient.querySkuDetailsAsync(params.build(),
                        (billingResult1, skuDetailsList) -> {
                            // Only one product is requested, so index 0 is "unlock.pro"; any
                            // exception from the flow is printed and the tap has no further
                            // effect.
                            if (billingResult1.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                                unlock.setOnClickListener(View ->{
                                    try {
                                        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                                .setSkuDetails(skuDetailsList.get(0))
                                                .build();
                                        mBillingClient.launchBillingFlow(Contact.this, flowParams)
                                                .getResponseCode();
                                    }catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                });
                            }
                        });
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Any OK result marks pro unlocked, then closes this screen and opens ProFeatures; the
        // consume loop below still runs because finish() only schedules the close.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            SharedPreferences.Editor editor = sp1.edit();
            editor.putBoolean("pro", false);
            editor.apply();
            check1 = false;
            finish();
            startActivity(new Intent(getApplicationContext(), ProFeatures.class));
            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    handlePurchase(purchase);
                }
            }

        } else if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.USER_CANCELED) {
            Log.d("a","a");
        } else if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // Already owned also counts as unlocked, but the user stays on this screen.
            SharedPreferences.Editor editor = sp1.edit();
            editor.putBoolean("pro", false);
            editor.apply();
            check1 = false;
        }
    }

    /**
     * Consumes PURCHASED items so that "unlock.pro" can be bought again; a successful consume
     * writes "pro" false once more.
     */
    void handlePurchase(Purchase purchase)
    {

        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            ConsumeParams consumeParams =
                    ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).
                            build();

            ConsumeResponseListener listener = (billingResult, purchaseToken) -> {
                Log.i("ContentValues", billingResult.getDebugMessage());
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    SharedPreferences.Editor editor = sp1.edit();
                    editor.putBoolean("pro", false);
                    editor.apply();
                }
            };

            mBillingClient.consumeAsync(consumeParams, listener);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-read on every start, so an unlock written by Consult is reflected in check1 here.
        sp1 = getSharedPreferences("unlock", MODE_PRIVATE);
        check1 = sp1.getBoolean("pro", true);
    }

}
