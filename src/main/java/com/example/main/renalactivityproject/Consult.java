/*
 * Offers two in-app products, "dietitian.consultation" and "unlock.pro", through the Play Billing
 * client. onCreate reads state from three preference files: "unlock", whose "pro" flag stays true
 * until the pro unlock is bought; "mailpref"; and "ashish", which holds a saved order id and
 * instruction text that are shown only when the id is non-empty. setupBillingClient connects, and
 * on success loadAllSKUs fetches product details and rebinds the two purchase buttons. Purchase
 * results come to onPurchasesUpdated, which writes either the pro flag or the consultation order.
 * handlePurchase consumes each purchased item and repeats that write.
 */
package com.example.main.renalactivityproject;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetailsParams;
import com.example.main.renalactivityproject.consult_form_payment.Email_order_Details;
import com.example.main.renalactivityproject.contactus.Choose_Bussiness_support;

import java.util.ArrayList;
import java.util.List;

public class Consult extends Activity implements PurchasesUpdatedListener{
    /**
     * Purchase and navigation images; button and unlock get their working purchase listeners only
     * after loadAllSKUs succeeds.
     */
    ImageView  sendmail,unlock,button,button2,about,back;
    SharedPreferences sp1,sp,mailpref;
    TextView orderid,info;
    String Info,appname,orderId;
    int mailid;
   /**
    * Cached "pro" flag from "unlock": it defaults to true and becomes false after a purchase, so
    * false means pro is unlocked.
    */
   Boolean check1;
    BillingClient mBillingClient;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consult);

        sendmail=findViewById(R.id.sendmail);
        unlock=findViewById(R.id.unlock);
        button2=findViewById(R.id.contact2);
        button=findViewById(R.id.contact);

        // Read before billing starts so that the purchase callbacks can branch on check1.
        sp1 = getSharedPreferences("unlock", MODE_PRIVATE);
        check1= sp1.getBoolean("pro",true);

        setupBillingClient();

        mailpref=getSharedPreferences("mailpref",MODE_PRIVATE);
        mailid=mailpref.getInt("mailid",0);

        appname=getResources().getString(R.string.app_name);
        sp=getSharedPreferences("ashish", MODE_PRIVATE);
        // "dietitian" holds a saved order id; an empty string means none, and then both order
        // views are hidden below.
        orderId=sp.getString("dietitian","");
        Info=sp.getString("info","");
        orderid=findViewById(R.id.orderid);
        info=findViewById(R.id.info);
        orderid.setText(orderId);
        info.setText(Info);
        if (!orderId.equals("")){
            orderid.setVisibility(View.VISIBLE);
            info.setVisibility(View.VISIBLE);
        }else {
            orderid.setVisibility(View.GONE);
            info.setVisibility(View.GONE);
        }
        about=findViewById(R.id.imgabout);
        back=findViewById(R.id.imgback);

        back.setOnClickListener(view->{
            onBackPressed();
        });
        about.setOnClickListener(view->{
            startActivity(new Intent(getApplicationContext(),Aboutus.class));
        });

        // Does nothing until loadAllSKUs replaces it with the consultation purchase flow.
        button.setOnClickListener(view -> {
        });
        // Before products load, only an already unlocked user (check1 false) gets a response,
        // which opens ProFeatures.
        unlock.setOnClickListener(view -> {
            if (!check1) {
                startActivity(new Intent(this, ProFeatures.class));
            }        });

        button2.setOnClickListener(view -> {
             // Persists mailid 1 in "mailpref" so that the value is stored before
             // Email_order_Details opens.
             mailid=1;
             mailpref=getSharedPreferences("mailpref",MODE_PRIVATE);
             SharedPreferences.Editor editor1=mailpref.edit();
             editor1.putInt("mailid",mailid);
             editor1.apply();
            startActivity(new Intent(Consult.this, Email_order_Details.class));
        });

        sendmail.setOnClickListener(view->{
            startActivity(new Intent(this, Choose_Bussiness_support.class));
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Re-read on every start, so a "pro" change written by another screen, such as Contact,
        // updates the unlock image on return.
        sp1 = getSharedPreferences("unlock", MODE_PRIVATE);
        check1= sp1.getBoolean("pro",true);
        if (!check1){
            unlock.setImageResource(R.drawable.go_to_pro_feature);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,Intent data) {
        // For request code 1 the saved order id and info are cleared, and the in-memory copies are
        // reloaded as empty strings.
        if(requestCode==1){
            SharedPreferences.Editor editor=sp.edit();
            editor.putString("dietitian","");
            editor.putString("info","");
            editor.apply();
            orderId=sp.getString("dietitian","");
            Info=sp.getString("info","");

        }
    }

    private void setupBillingClient()
    {
        // This activity is the purchase listener, so every purchase result arrives at
        // onPurchasesUpdated.
        mBillingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Product details are requested only after a successful connection; on any other
                // response code the buttons keep their onCreate listeners.
                if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                    // The billing client is ready. You can query purchases here.
                    loadAllSKUs();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // Asynchronously lists owned INAPP purchases and passes each to handlePurchase;
            // orderId ends up as the first product id of the last purchase listed.
            mBillingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.SkuType.INAPP).build(), new PurchasesResponseListener() {
                @Override
                public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                    if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                        if (list != null) {
                            for (Purchase purchase : list) {
                                handlePurchase(purchase);
                                orderId=purchase.getProducts().get(0);
                            }
                        }
                    }
                }


            });
            // check1 true means pro is still locked, so this result is treated as the unlock:
            // false is persisted and the cached copy updated.
            if(check1) {
                SharedPreferences.Editor editor = sp1.edit();
                editor.putBoolean("pro", false);
                editor.apply();
                check1=false;
            }
            else {
                // Otherwise the result counts as a consultation: orderId and the support
                // instruction are saved under "ashish", and the order views are made visible.
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("dietitian", orderId);
                editor.putString("info", "you need to email this order number to our support team.Please press following Button to send us your order number :-");
                editor.apply();
                orderId = sp.getString("dietitian", " ");
                Info = sp.getString("info", " ");
                orderid.setVisibility(View.VISIBLE);
                info.setVisibility(View.VISIBLE);
            }
            // Purchases delivered with this callback are consumed too, so the same product can be
            // bought again.
            if(purchases!= null) {
                for (Purchase purchase : purchases) {
                    handlePurchase(purchase);
                }
            }

        } else if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.USER_CANCELED) {
            // Cancelled and already-owned results are only logged; no preference changes.
            Log.d("a","a");
        } else if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {

            Log.d("a","a");
        }
    }
    /**
     * Consumes a purchase only when its state is PURCHASED, so pending ones are skipped. After a
     * successful consume it re-queries owned purchases and repeats the same check1 branch as
     * onPurchasesUpdated. Unlike that method, it writes "pro" false without updating check1 in
     * memory.
     */
    void handlePurchase(Purchase purchases)
    {
        if (purchases.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            ConsumeParams consumeParams =
                    ConsumeParams.newBuilder().setPurchaseToken(purchases.getPurchaseToken()).
                            build();

            ConsumeResponseListener listener = (billingResult, purchaseToken) -> {
                Log.i("ContentValues", billingResult.getDebugMessage());
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    {
                        mBillingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.SkuType.INAPP).build(), new PurchasesResponseListener() {
                            @Override
                            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                                if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                                    if (list != null) {
                                        for (Purchase purchase : list) {
                                            // Recursive: each owned purchase found is passed back
                                            // here and consumed in turn.
                                            handlePurchase(purchase);
                                            orderId=purchase.getProducts().get(0);
                                        }
                                    }
                                }
                            }


                        });
                        if(check1) {
                            SharedPreferences.Editor editor = sp1.edit();
                            editor.putBoolean("pro", false);
                            editor.apply();

                        }
                        else {
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putString("dietitian", orderId);
                            editor.putString("info", "you need to email this order number to our support team.Please press following Button to send us your order number :-");
                            editor.apply();
                            orderId = sp.getString("dietitian", " ");
                            Info = sp.getString("info", " ");
                            orderid.setVisibility(View.VISIBLE);
                            info.setVisibility(View.VISIBLE);
                        }

                    }


                }
            };

            mBillingClient.consumeAsync(consumeParams, listener);
        }
    }
    /**
     * Requests details for both products, then binds button to a purchase of index 0 and unlock to
     * a purchase of index 1 or to ProFeatures.
     */
    public void loadAllSKUs() {
        List<String> skuList = new ArrayList<>();
        skuList.add("dietitian.consultation");
        skuList.add("unlock.pro");
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        mBillingClient.querySkuDetailsAsync(params.build(),
                (billingResult, skuDetailsList) -> {
                    // Index 0 is taken as the consultation and index 1 as pro; a list with fewer
                    // than two entries makes get(1) throw when unlock is tapped.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {

                        button.setOnClickListener(View ->{
                            try {
                                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                        .setSkuDetails(skuDetailsList.get(0))
                                        .build();
                                mBillingClient.launchBillingFlow(this, flowParams)
                                        .getResponseCode();
                            }catch (IllegalStateException e){
                                e.printStackTrace();
                                Toast.makeText(this, "Please add your google account", Toast.LENGTH_SHORT).show();
                            }

                        });
                        unlock.setOnClickListener(View ->{
                            // check1 is read at tap time, so after an unlock the same button opens
                            // ProFeatures instead of buying.
                            if (check1){

                                try {

                                    BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                            .setSkuDetails(skuDetailsList.get(1))
                                            .build();
                                    mBillingClient.launchBillingFlow(this, flowParams)
                                            .getResponseCode();
                                }catch (IllegalStateException e){
                                    e.printStackTrace();
                                    Toast.makeText(this, "Please add your google account", Toast.LENGTH_SHORT).show();
                                }

                            }else {
                                startActivity(new Intent(this, ProFeatures.class));
                            }
                        });
                    }
                });
    }
}
