/*
 * Sells a one-time in-app product that unlocks the pro screen, and remembers the unlock in the
 * "unlock" preferences. The billing client connects on create and queries the "unlock.pro"
 * product; only then does the unlock button get a listener that can start a purchase. Purchase
 * results come back through onPurchasesUpdated, which funnels into unlockPro. In the "pro" flag,
 * true (also the default when unset) means not yet unlocked and false means unlocked.
 */
package com.example.main.renalactivityproject;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.List;

public class Unlock_pro_features extends Activity implements PurchasesUpdatedListener {
    ImageView imgback;
    ListView listView;
    Button unlockpro;
    String[] category;
    SharedPreferences sp1;
    /**
     * Mirror of the stored "pro" flag; it stays true until unlockPro sets it to false.
     */
    boolean check1;
    BillingClient mBillingClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unlock_pro_features);

        imgback = findViewById(R.id.imgback);
        listView = findViewById(R.id.listview);
        unlockpro = findViewById(R.id.unlockpro);

        sp1 = getSharedPreferences("unlock", MODE_PRIVATE);
        check1 = sp1.getBoolean("pro", true);

        category = getResources().getStringArray(R.array.category);
        // Shows each entry of the category string-array resource as a plain text row.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, category));

        imgback.setOnClickListener(view -> onBackPressed());

        // Before product details arrive, this listener only opens ProFeatures for users already
        // unlocked; for others a tap does nothing until loadAllSKUs replaces it.
        unlockpro.setOnClickListener(view -> {
            if (!check1) {
                startActivity(new Intent(this, ProFeatures.class));
            }
        });

        setupBillingClient();
    }

    private void setupBillingClient() {
        mBillingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Product details are queried only after a successful connection; any other result
                // leaves the button with its first listener.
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
        skuList.add("unlock.pro");
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        mBillingClient.querySkuDetailsAsync(params.build(),
                (billingResult, skuDetailsList) -> {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                        // Replaces the earlier listener. It uses the first returned entry, which
                        // is the single product asked for, and reads check1 at tap time, so after
                        // an unlock the tap opens ProFeatures instead.
                        unlockpro.setOnClickListener(view -> {
                            if (check1) {
                                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                        .setSkuDetails(skuDetailsList.get(0))
                                        .build();
                                mBillingClient.launchBillingFlow(this, flowParams);
                            } else {
                                startActivity(new Intent(this, ProFeatures.class));
                            }
                        });
                    }
                });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            unlockPro();
        }
    }

    void handlePurchase(Purchase purchase) {
        // Pending purchases are skipped here; only a completed purchase is consumed and unlocks.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            ConsumeParams consumeParams = ConsumeParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken())
                    .build();
            ConsumeResponseListener listener = (billingResult, purchaseToken) ->
                    Log.i("ContentValues", billingResult.getDebugMessage());
            mBillingClient.consumeAsync(consumeParams, listener);
            // Unlocking does not wait for the consume callback, which only logs its debug message.
            unlockPro();
        }
    }

    private void unlockPro() {
        SharedPreferences.Editor editor = sp1.edit();
        editor.putBoolean("pro", false);
        editor.apply();
        check1 = false;
        // Finishing removes this screen from the back stack, so leaving ProFeatures does not
        // return to the purchase page.
        finish();
        startActivity(new Intent(this, ProFeatures.class));
    }
}
