/*
 * Shows a static diet-information screen with navigation to its neighbouring screens, consultation
 * buttons, an optional rate-us prompt, Play Billing purchase handling and a full-screen
 * interstitial ad shown on exit. Flags kept in several SharedPreferences files decide whether ads
 * load, which rating step runs and which purchase record is written. onCreate and onStart read
 * those flags, and the billing and rating callbacks write them back. After a successful purchase
 * the activity restarts itself so onCreate reads the updated values. Leaving through back is
 * routed through the rating prompt or the interstitial before the activity finishes.
 */
package com.example.main.renalactivityproject;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.example.main.renalactivityproject.consult_form_payment.Contact_Dietician_page;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import java.util.ArrayList;
import java.util.List;

public class Activity4 extends Activity implements PurchasesUpdatedListener {
    ImageView img1, img2,promo;
    Button btn, btn1, btn3, btn4;
    /**
     * pref holds the rating counters, pref1 the ad flag, sp1 the pro flag, and sp and sp2 both
     * open the same "ashish" file for order details.
     */
    SharedPreferences pref, pref1, sp1, sharedPreferences, sp, sp2;
    /**
     * True while ads should still be shown; the stored default is true, and a recorded purchase
     * writes false.
     */
    Boolean check;
    /**
     * Same pattern as check for the "pro" key: true by default, written false after the matching
     * purchase.
     */
    boolean check1;
    /**
     * Store page opened by the rate dialog when an in-app review has already been attempted.
     */
    String applink = "https://play.google.com/store/apps/details?id=com.renal.disease.info_diet.tips";
    /**
     * rate drives the back-press prompt (3 shows the rate dialog; 0 and 4 skip it); rate1 records
     * the in-app review outcome (3 after a completed flow, 0 otherwise).
     */
    int rate, rate1, flag;
    LinearLayout linearads1, linearads2, linearads3;
    String orderId, Info,appname;
    TextView back_Activity, Next_Activity;
    FrameLayout frameLayout;
    private AdView mAdView1, mAdView2;
    SharedPreferences adscountPref;
    BillingClient mBillingClient;
    /**
     * Chooses which record a purchase result updates: 1 clears "pro", 2 clears "stop_add", 3
     * stores the dietitian order entries, 4 blanks the diet.chart entries; any other value updates
     * nothing.
     */
    int k=0;
    boolean adscountdone=false;
    InterstitialAd mInterstitialAd;
    /**
     * Reads every persisted flag into fields, wires navigation and consultation buttons, hides two
     * ad containers and starts loading the interstitial only when ads are still enabled.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_4);
        appname = getResources().getString(R.string.app_name);
        promo=findViewById(R.id.promo);
        pref = getSharedPreferences("My Pref", MODE_PRIVATE);
        rate = pref.getInt("key", 0);
        rate1 = pref.getInt("key1", 0);
        sp = getSharedPreferences("ashish", MODE_PRIVATE);
        orderId = sp.getString("dietitian", "");
        Info = sp.getString("info", "");
        adscountPref=getSharedPreferences("adscountPref",MODE_PRIVATE);
        adscountdone=adscountPref.getBoolean("adscountdone",false);
        // Both sp and sp2 read the same file, so these two reads replace the orderId and Info just
        // read from the "dietitian" and "info" keys.
        sp2 = getSharedPreferences("ashish", MODE_PRIVATE);
        orderId = sp2.getString("diet.chart", "");
        Info = sp2.getString("info1", "");
        sharedPreferences = getSharedPreferences("delay", MODE_PRIVATE);
        flag = sharedPreferences.getInt("ads", 1);
        pref1 = getSharedPreferences("payment",MODE_PRIVATE);
        // A missing key counts as ads enabled, so a fresh install shows ads.
        check= pref1.getBoolean("stop_add",true);
        sp1=getSharedPreferences("unlock",MODE_PRIVATE);
        check1=sp1.getBoolean("pro",true);
        // The promo image opens the Aboutus screen; this activity stays on the stack.
        promo.setOnClickListener(view -> startActivity(new Intent(Activity4.this,Aboutus.class)));
        back_Activity = findViewById(R.id.back_Activity);
        // Back and next finish this screen after starting the neighbour, so the screens replace
        // each other instead of stacking.
        back_Activity.setOnClickListener(v -> {
            Intent i = new Intent(Activity4.this, Activity3.class);
            startActivity(i);
            finish();
        });
        Next_Activity = findViewById(R.id.Next_Activity);
        Next_Activity.setOnClickListener(v -> {
            Intent i = new Intent(Activity4.this, Activity5.class);
            startActivity(i);
            finish();
        });
        img1 = findViewById(R.id.img1);
        img2 = findViewById(R.id.img2);
        img1.setImageResource(R.drawable.imgc1);
        img2.setImageResource(R.drawable.imgc2);
        ImageView imgback = findViewById(R.id.imgback);
        imgback.setOnClickListener(view -> onBackPressed());
        btn = findViewById(R.id.btn);
        btn1 = findViewById(R.id.btn1);
        btn3 = findViewById(R.id.btn3);
        btn4 = findViewById(R.id.btn4);
        // btn and btn3 both store consult number 1 and btn1 stores 2 before opening the consult
        // page, which can read "orderConsultNo" from "orderConsultPref" to tell the choices apart.
        btn.setOnClickListener(view -> {
            SharedPreferences pref = getSharedPreferences("orderConsultPref", MODE_PRIVATE);
            SharedPreferences.Editor myorder = pref.edit();
            myorder.putInt("orderConsultNo", 1);
            myorder.apply();
            startActivity(new Intent(Activity4.this, Contact_Dietician_page.class));
        });
        btn1.setOnClickListener(view -> {
            SharedPreferences pref1 = getSharedPreferences("orderConsultPref", MODE_PRIVATE);
            SharedPreferences.Editor myorder1 = pref1.edit();
            myorder1.putInt("orderConsultNo", 2);
            myorder1.apply();
            startActivity(new Intent(Activity4.this, Contact_Dietician_page.class));
        });

        btn3.setOnClickListener(view -> {
            SharedPreferences pref1 = getSharedPreferences("orderConsultPref", MODE_PRIVATE);
            SharedPreferences.Editor myorder1 = pref1.edit();
            myorder1.putInt("orderConsultNo", 1);
            myorder1.apply();
            startActivity(new Intent(Activity4.this, Contact_Dietician_page.class));
        });

        // Opens the pro features page without recording anything.
        btn4.setOnClickListener(view -> {
            startActivity(new Intent(this, ProFeatures.class));
        });

        linearads1 = findViewById(R.id.linearads1);
        linearads1.setVisibility(View.GONE);
        linearads3 = findViewById(R.id.linearads3);
        linearads3.setVisibility(View.GONE);
        // With ads disabled no interstitial loads, so mInterstitialAd stays null and
        // showInterstitial simply finishes.
        if (check) {
            loadAd();
        }

    }

    /**
     * Builds a non-cancellable rating dialog with three choices; each choice stores a new "key"
     * value so a later back press no longer meets rate == 3. Any exception while building the
     * dialog is only printed.
     */
    public void rateus() {
        try {
            final AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.show();
            dialog.setContentView(R.layout.rateus);
            // Not cancellable, so the user must pick a button; blater is the way to decline
            // without a store visit.
            dialog.setCancelable(false);
            Button bawesome = dialog.findViewById(R.id.bawesome);
            Button breason = dialog.findViewById(R.id.breason);
            Button blater = dialog.findViewById(R.id.blater);
            LinearLayout linear1 = dialog.findViewById(R.id.StarLinear);
            // Tapping the star row behaves exactly like the awesome button below.
            linear1.setOnClickListener(view -> {
                // With rate1 == 0 no in-app review has completed, so the Play review flow is tried
                // first; otherwise the store page opens instead. Example: rate1 = 3 stores key =
                // 4, finishes, then opens applink.
                if (rate1 == 0) {
                    showRateApp();
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                    // finish() only marks the activity to close after this callback, so the store
                    // intent below still starts.
                    finish();
                    rate = 4;
                    pref = getSharedPreferences("My Pref", MODE_PRIVATE);
                    SharedPreferences.Editor myEdit = pref.edit();
                    myEdit.putInt("key", rate);
                    myEdit.apply();
                    Uri uri = Uri.parse(applink);
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
            });
            bawesome.setOnClickListener(v -> {
                if (rate1 == 0) {
                    showRateApp();
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                    finish();
                    rate = 4;
                    pref = getSharedPreferences("My Pref", MODE_PRIVATE);
                    SharedPreferences.Editor myEdit = pref.edit();
                    myEdit.putInt("key", rate);
                    myEdit.apply();
                    Uri uri = Uri.parse(applink);
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
            });
            // Gives up on rating: stores 4 so the prompt is skipped from now on, but opens
            // nothing.
            breason.setOnClickListener(v -> {
                dialog.dismiss();
                finish();
                rate = 4;
                pref = getSharedPreferences("My Pref", MODE_PRIVATE);
                SharedPreferences.Editor myEdit = pref.edit();
                myEdit.putInt("key", rate);
                myEdit.apply();
            });
            // Stores 0, which also skips the prompt on the next back press, since only 3 triggers
            // it.
            blater.setOnClickListener(v -> {

                finish();
                rate = 0;
                pref = getSharedPreferences("My Pref", MODE_PRIVATE);
                SharedPreferences.Editor myEdit = pref.edit();
                myEdit.putInt("key", rate);
                myEdit.apply();
                dialog.dismiss();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests a ReviewInfo from the Play review manager, then launches the review flow with it;
     * both steps are asynchronous and report through completion listeners.
     */
    public void showRateApp() {
        ReviewManager manager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We can get the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(this, reviewInfo);
                // After the flow ends, rate1 becomes 3 on success or 0 on failure, is saved under
                // "key1" and the activity closes.
                flow.addOnCompleteListener(task1 -> {
                    if (task1.isSuccessful()) {
                        rate1 = 3;
                    } else {
                        rate1 = 0;
                    }
                    pref = getSharedPreferences("My Pref", MODE_PRIVATE);

                    SharedPreferences.Editor myEdit = pref.edit();
                    myEdit.putInt("key1", rate1);
                    myEdit.apply();
                    finish();
                });
            } else {
                // A failed request only resets rate1 in memory: nothing is saved and the activity
                // is not finished, though the calling dialog has already been dismissed.
                rate1 = 0;
            }
        });
    }

    /**
     * Decides how the screen is left. Example: rate = 3 opens the rating dialog; rate = 0 with
     * MainActivity.ShowAdsRemaining = 0 tries the interstitial; any other remaining count finishes
     * at once.
     */
    @Override
    public void onBackPressed() {
        if (rate == 3) {
            rateus();
        } else {
            if(MainActivity.ShowAdsRemaining==0){
                showInterstitial();
            }else{
                finish();
            }
        }

    }

    /**
     * Re-reads the ad and pro flags each time the screen becomes visible, so changes written on
     * other screens or by purchase callbacks apply without recreating the activity.
     */
    @Override
    protected void onStart() {
        super.onStart();
        adscountPref=getSharedPreferences("adscountPref",MODE_PRIVATE);
        adscountdone=adscountPref.getBoolean("adscountdone",false);
        pref1 = getSharedPreferences("payment",MODE_PRIVATE);
        check= pref1.getBoolean("stop_add",true);
        sp1=getSharedPreferences("unlock",MODE_PRIVATE);
        check1=sp1.getBoolean("pro",true);
    }

    /**
     * Creates the billing client with this activity as purchase listener and connects; only a
     * successful connection goes on to query products and rebind the buttons.
     */
    private void setupBillingClient() {
        // enablePendingPurchases lets purchases that are not completed straight away still reach
        // onPurchasesUpdated later with a pending state.
        mBillingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingResponseCode.OK) {
                    loadAllSKUs();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }

    /**
     * Receives the result of every billing flow started by this client. OK and ITEM_ALREADY_OWNED
     * both write the record chosen by k; only OK also restarts the screen and consumes the
     * purchases.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        int responseCode = billingResult.getResponseCode();
        if (responseCode == BillingResponseCode.OK) {
            if(k==2) {
                // check is tested first so "stop_add" is only written while it is still true.
                if(check) {
                    SharedPreferences.Editor editor = pref1.edit();
                    editor.putBoolean("stop_add", false);
                    editor.apply();
                }
            } else if (k==1){
                if(check1) {
                    SharedPreferences.Editor editor = sp1.edit();
                    editor.putBoolean("pro", false);
                    editor.apply();
                }
            } else if(k==3){
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("dietitian",this.orderId);
                editor.putString("info", "you need to email this order number to our support team.Please press following Button to send us your order number :-");
                editor.apply();
                // apply() updates the in-memory preferences at once, so these reads return the
                // values just put.
                orderId = sp.getString("dietitian", " ");
                Info = sp.getString("info", " ");
            } else if (k==4){
                SharedPreferences.Editor editor=sp2.edit();
                editor.putString("diet.chart",""
                );
                editor.putString("info1","");
                editor.apply();
                orderId = sp2.getString("diet.chart", "");
                Info = sp2.getString("info1", "");
            }
            // Restarting through the same intent runs onCreate again, reloading the flags so ads
            // and prices reflect the purchase; the loop below still runs in this callback.
            finish();
            startActivity(getIntent());
            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    handlePurchase(purchase);
                }
            }
        } else if (responseCode == BillingResponseCode.USER_CANCELED) {
            // A cancelled purchase only logs; no flag changes.
            Log.d("a", "a");
        } else if(responseCode == BillingResponseCode.ITEM_ALREADY_OWNED){
            if(k==2) {
                if(check) {
                    SharedPreferences.Editor editor = pref1.edit();
                    editor.putBoolean("stop_add", false);
                    editor.apply();
                }
            } else if (k==1){
                if(check1) {
                    SharedPreferences.Editor editor = sp1.edit();
                    editor.putBoolean("pro", false);
                    editor.apply();
                }
            } else if(k==3){
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("dietitian",this.orderId);
                editor.putString("info", "you need to email this order number to our support team.Please press following Button to send us your order number :-");
                editor.apply();
                orderId = sp.getString("dietitian", " ");
                Info = sp.getString("info", " ");
            } else if (k==4){
                SharedPreferences.Editor editor=sp2.edit();
                editor.putString("diet.chart",""
                );
                editor.putString("info1","");
                editor.apply();
                orderId = sp2.getString("diet.chart", "");
                Info = sp2.getString("info1", "");
            }
        }
    }

    /**
     * Consumes only purchases in the PURCHASED state; pending ones are skipped. Consuming lets the
     * same in-app product be bought again, and a successful consume writes the k-selected record
     * once more.
     */
    void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            ConsumeParams consumeParams = ConsumeParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken()).build();
            ConsumeResponseListener listener = (billingResult, purchaseToken) -> {
                int responseCode = billingResult.getResponseCode();
                if (responseCode == BillingResponseCode.OK) {
                    if(k==2) {
                        if(check) {
                            SharedPreferences.Editor editor = pref1.edit();
                            editor.putBoolean("stop_add", false);
                            editor.apply();
                        }
                    } else if (k==1){
                        if(check1) {
                            SharedPreferences.Editor editor = sp1.edit();
                            editor.putBoolean("pro", false);
                            editor.apply();
                        }
                    } else if(k==3){
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("dietitian",this.orderId);
                        editor.putString("info", "you need to email this order number to our support team.Please press following Button to send us your order number :-");
                        editor.apply();
                        orderId = sp.getString("dietitian", " ");
                        Info = sp.getString("info", " ");
                    } else if (k==4){
                        SharedPreferences.Editor editor=sp2.edit();
                        editor.putString("diet.chart",""
                        );
                        editor.putString("info1","");
                        editor.apply();
                        orderId = sp2.getString("diet.chart", "");
                        Info = sp2.getString("info1", "");
                    }
                }
            };
            // The result arrives later on the listener, so the record is written after the consume
            // finishes, not here.
            mBillingClient.consumeAsync(consumeParams, listener);

        }
    }
    /**
     * Queries details for four in-app products and, on success, replaces the click listeners of
     * btn, btn3 and btn1 so they launch a purchase instead of opening the consult page.
     */
    public void loadAllSKUs () {
        List<String> skuList = new ArrayList<>();
        skuList.add("dietitian.consultation");
        skuList.add("diet.chart");
        skuList.add("stop.ads");
        skuList.add("unlock.pro");
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        // INAPP marks these as one-time products rather than subscriptions, matching the consume
        // step in handlePurchase.
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        mBillingClient.querySkuDetailsAsync(params.build(),
                (billingResult, skuDetailsList) -> {
                    // Process the result.
                    if (billingResult.getResponseCode() == BillingResponseCode.OK && skuDetailsList!=null) {
                        // Replaces the listener set in onCreate, so btn no longer writes
                        // "orderConsultNo" or opens the consult page.
                        btn.setOnClickListener(view -> {
                            try {
                                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                        .setSkuDetails(skuDetailsList.get(1))
                                        .build();

                                mBillingClient.launchBillingFlow(this, billingFlowParams);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
                        btn3.setOnClickListener(view -> {
                            try {
                                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                        .setSkuDetails(skuDetailsList.get(1))
                                        .build();

                                mBillingClient.launchBillingFlow(this, billingFlowParams);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
                        // btn1 buys the entry at index 0, while btn and btn3 both buy index 1.
                        btn1.setOnClickListener(view -> {
                            try {
                                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                        .setSkuDetails(skuDetailsList.get(0))
                                        .build();

                                mBillingClient.launchBillingFlow(this, billingFlowParams);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
                    }
                });
    }
    /**
     * Clears both images when the activity is destroyed so their drawables are no longer held by
     * the views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        img1.setImageResource(0);
        img2.setImageResource(0);
    }
    /**
     * Shows the loaded ad only while ads are enabled; otherwise, including when no ad has loaded
     * yet, the activity closes at once. When the ad is shown, closing happens in the ad's
     * callbacks.
     */
    private void showInterstitial() {
        if (check && mInterstitialAd!=null) {
            mInterstitialAd.show(Activity4.this);
        } else {
            finish();
        }
    }
    /**
     * Loads the interstitial asynchronously and, once loaded, attaches callbacks so that
     * dismissing the ad or failing to show it both finish the activity.
     */
    private void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this,getString(R.string.interstitial_full_screen), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // The mInterstitialAd reference will be null until an ad is loaded.
                mInterstitialAd = interstitialAd;
                        // Registered only after loading succeeds, so a failed load leaves
                        // mInterstitialAd null and back presses fall back to finish().
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        MainActivity.ShowAdsTimer();
                        // The back press was deferred to the ad, so the activity closes here once
                        // the ad is dismissed; the reference is cleared so the same ad is not
                        // shown twice.
                        finish();
                        mInterstitialAd = null;
                        Log.d("TAG", "The ad was dismissed.");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        mInterstitialAd = null;
                        Log.d("TAG", "The ad failed to show.");
                        // A failed show still ends the activity, so the user is never left stuck
                        // on back.
                        finish();
                    }


                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        Log.d("TAG", "The ad was shown.");
                    }
                });
            }
        });
    }
}
