/*
 * Runs a content screen whose buttons lead to a dietitian consultation form or a pro-features
 * page, and decides what leaving it does: show a rating dialog, show an interstitial ad, or just
 * close. onCreate copies values from several preference files into fields, wires the buttons, and
 * starts loading an interstitial when "stop_add" in "payment" is true. onStart re-reads the ad and
 * unlock flags each time the screen comes back. A back press checks the stored rating state first,
 * then MainActivity.ShowAdsRemaining. The dialog, review and ad callbacks end in finish() except
 * where noted, and rating progress persists in "My Pref" under "key" and "key1".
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.main.renalactivityproject.consult_form_payment.Contact_Dietician_page;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

/**
 * Each instance keeps its own copies of preference values: fields are loaded in onCreate, partly
 * refreshed in onStart, and changed by the dialog and review callbacks, which also write them
 * back.
 */
public class Cooking_Methods extends Activity {
    /**
     * Set by onAdLoaded and cleared once the ad is dismissed or fails to show; while it is null,
     * showInterstitial closes the screen instead of showing anything.
     */
    InterstitialAd mInterstitialAd;
    SharedPreferences pref, pref1, sp, sp1, sp2;
    String orderId, Info, appname;
    ImageView promo;
    boolean adscountdone = false;
    /**
     * Boxed copy of "stop_add" from "payment", true when the entry is absent; it must be true both
     * for loadAd to run and for showInterstitial to show the ad.
     */
    Boolean check;
    SharedPreferences adscountPref, sharedPreferences;
    /**
     * rate mirrors "key" and rate1 mirrors "key1" in "My Pref", both 0 when absent. A rate of 3
     * makes back open the rating dialog, whose buttons write 4 or 0; a rate1 of 0 makes the
     * dialog's positive choices try the in-app review rather than the store page.
     */
    int flag,rate, rate1;
    /**
     * Store listing opened through an ACTION_VIEW intent when rate1 is not 0.
     */
    String applink = "https://play.google.com/store/apps/details?id=com.renal.disease.info_diet.tips";
    Button btn, btn1, btn3, btn4;
    boolean check1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cooking_methods);

        appname = getResources().getString(R.string.app_name);

        promo = findViewById(R.id.promo);

        pref = getSharedPreferences("My Pref", MODE_PRIVATE);
        rate = pref.getInt("key", 0);
        rate1 = pref.getInt("key1", 0);

        sharedPreferences = getSharedPreferences("delay", MODE_PRIVATE);
        // Falls back to 1 when "delay" holds no "ads" entry.
        flag = sharedPreferences.getInt("ads", 1);

        sp = getSharedPreferences("ownerdata", MODE_PRIVATE);
        orderId = sp.getString("dietitian", "");
        Info = sp.getString("info", "");
        // sp2 opens the same "ownerdata" file as sp, and these reads replace orderId and Info, so
        // the values kept are those under "diet.chart" and "info1".
        sp2 = getSharedPreferences("ownerdata", MODE_PRIVATE);
        orderId = sp2.getString("diet.chart", "");
        Info = sp2.getString("info1", "");

        adscountPref = getSharedPreferences("adscountPref", MODE_PRIVATE);
        adscountdone = adscountPref.getBoolean("adscountdone", false);

        pref1 = getSharedPreferences("payment", 0); // 0 - for private mode
        // Read again in onStart, but this value is the one that decides below whether loadAd runs.
        check = pref1.getBoolean("stop_add", true);

        sp1 = getSharedPreferences("unlock", MODE_PRIVATE);
        check1 = sp1.getBoolean("pro",true);

        promo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Cooking_Methods.this, Aboutus.class));
            }
        });
        ImageView imgback = findViewById(R.id.imgback);
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routed through onBackPressed so the on-screen arrow gets the same rating and ad
                // handling as the system back key.
                onBackPressed();
            }
        });

        btn = findViewById(R.id.btn);
        btn1 = findViewById(R.id.btn1);
        btn3 = findViewById(R.id.btn3);
        btn4 = findViewById(R.id.btn4);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The chosen option travels in the "orderConsultNo" entry of "orderConsultPref"
                // rather than in an Intent extra; btn and btn3 write 1, btn1 writes 2.
                SharedPreferences orderConsultPref = getSharedPreferences("orderConsultPref",MODE_PRIVATE);
                SharedPreferences.Editor myEdit = orderConsultPref.edit();
                myEdit.putInt("orderConsultNo",1);
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so the value is already readable when the next activity starts.
                myEdit.apply();
                startActivity(new Intent(Cooking_Methods.this, Contact_Dietician_page.class));

            }
        });


        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences orderConsultPref = getSharedPreferences("orderConsultPref",MODE_PRIVATE);
                SharedPreferences.Editor myEdit = orderConsultPref.edit();
                // Option 2, the only button here that stores a value other than 1.
                myEdit.putInt("orderConsultNo",2);
                myEdit.apply();
                startActivity(new Intent(Cooking_Methods.this, Contact_Dietician_page.class));

            }
        });

        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences orderConsultPref = getSharedPreferences("orderConsultPref",MODE_PRIVATE);
                SharedPreferences.Editor myEdit = orderConsultPref.edit();
                // Writes 1, the same value as btn, before opening the same form.
                myEdit.putInt("orderConsultNo",1);
                myEdit.apply();
                startActivity(new Intent(Cooking_Methods.this, Contact_Dietician_page.class));

            }
        });

        btn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the pro-features page without storing anything.
                startActivity(new Intent(Cooking_Methods.this, ProFeatures.class));

            }
        });

        // Loading starts at creation so an ad may be ready when the user leaves; with "stop_add"
        // false nothing is requested and mInterstitialAd stays null.
        if(check== true){
            loadAd();
        }
    }


    /**
     * Shows a rating dialog from the rateus layout with four tap targets; each choice updates rate
     * or rate1 handling, writes "key" where needed and closes the screen, except the in-app review
     * path, which leaves closing to showRateApp.
     */
    public void rateus() {
        try {
            final AlertDialog dialog = new AlertDialog.Builder(this).create();
            // The dialog is shown before setContentView because an AlertDialog installs its own
            // layout when first shown, which would replace a custom one set earlier; the views are
            // looked up afterwards for the same reason.
            dialog.show();
            dialog.setContentView(R.layout.rateus);
            // Not cancelable, so back and outside taps do not dismiss it and the user has to pick
            // an option.
            dialog.setCancelable(false);

            Button bawesome = dialog.findViewById(R.id.bawesome);
            Button breason = dialog.findViewById(R.id.breason);
            Button blater = dialog.findViewById(R.id.blater);
            LinearLayout StarLinear = dialog.findViewById(R.id.StarLinear);
            // The star row and bawesome act alike: with rate1 at 0 the in-app review is tried and
            // the screen stays open for showRateApp; otherwise rate becomes 4 and the store page
            // opens.
            StarLinear.setOnClickListener(view -> {
                if (rate1 == 0) {
                    showRateApp();
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                    // finish() only marks the activity to close after this handler returns, so the
                    // preference write and store launch below still run.
                    finish();
                    // Any value other than 3 stops later back presses from reopening the dialog.
                    rate = 4;
                    pref = getSharedPreferences("My Pref", MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putInt("key", rate); // Storing integer
                    editor.apply(); // commit changes

                    Uri uri = Uri.parse(applink);
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(goToMarket);
                }
            });
            bawesome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same choice as the star row; for example, with "key1" stored as 3 after an
                    // earlier review flow, rate1 is 3 and this tap opens the store page.
                    if (rate1 == 0) {
                        showRateApp();
                        dialog.dismiss();
                    } else {
                        dialog.dismiss();
                        finish();
                        rate = 4;
                        pref = getSharedPreferences("My Pref", MODE_PRIVATE);
                        SharedPreferences.Editor editor = pref.edit();
                        editor.putInt("key", rate); // Storing integer
                        editor.apply(); // commit changes

                        Uri uri = Uri.parse(applink);
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(goToMarket);
                    }
                }
            });

            breason.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens nothing but still stores 4, so the dialog is not offered again from
                    // this screen.
                    dialog.dismiss();
                    finish();
                    rate = 4;
                    pref = getSharedPreferences("My Pref", MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putInt("key", rate); // Storing integer
                    editor.apply(); // commit changes
                }
            });
            blater.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stores 0 in "key"; since only a rate of 3 opens the dialog, later back
                    // presses go on to the ad check instead.
                    finish();
                    rate = 0;
                    pref = getSharedPreferences("My Pref", MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putInt("key", rate); // Storing integer
                    editor.apply(); // commit changes
                    dialog.dismiss();
                }
            });

        } catch (Exception e) {

            // Any failure while building the dialog, such as a view absent from the rateus layout,
            // is only logged, and the screen then stays open.
            Log.e("A", "ERROR");
        }
    }

    /**
     * Runs the Play in-app review in two asynchronous steps: request a ReviewInfo, then launch the
     * flow with it. Only completion of the launched flow stores "key1" and closes the screen.
     */
    public void showRateApp() {
        final ReviewManager manager = ReviewManagerFactory.create(Cooking_Methods.this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task1 -> {
            if (task1.isSuccessful()) {
                ReviewInfo reviewInfo = task1.getResult();
                Task<Void> flow = manager.launchReviewFlow(Cooking_Methods.this, reviewInfo);
                flow.addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        // A finished flow is stored as 3, so later dialogs send the user to the
                        // store page; the review API reports that the flow ended, not whether a
                        // review was left.
                        rate1 = 3;
                    } else {
                        rate1 = 0;
                    }
                    // The flow has finished; store the result and close the screen.
                    pref = getSharedPreferences("My Pref", MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putInt("key1", rate1); // Storing integer
                    editor.apply(); // commit changes
                    finish();

                });
            } else {
                // On a failed request nothing is stored and finish() is not called, so the screen
                // stays open after the dialog was dismissed.
                rate1 = 0;
            }

        });

    }

    /**
     * Picks the exit path in priority order: rating dialog when rate is 3, then the interstitial
     * when MainActivity.ShowAdsRemaining is 0, otherwise an immediate finish. Both the system back
     * key and imgback arrive here.
     */
    public void onBackPressed() {

        // For example, with "key" stored as 3, each back press shows the dialog until one of its
        // buttons changes rate.
        if (rate == 3) {
            rateus();
        } else if (MainActivity.ShowAdsRemaining == 0) {
            showInterstitial();
        } else {
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Re-read on every start, so a change made on another screen applies on return; for
        // example, if "stop_add" has become false, showInterstitial closes the screen even when an
        // ad was loaded.
        adscountPref = getSharedPreferences("adscountPref", MODE_PRIVATE);
        adscountdone = adscountPref.getBoolean("adscountdone", false);

        pref1 = getSharedPreferences("payment", 0); // 0 - for private mode
        check = pref1.getBoolean("stop_add", true);

        sp1 = getSharedPreferences("unlock", MODE_PRIVATE);
        check1 = sp1.getBoolean("pro",true);
    }

    /**
     * Called from onBackPressed when no rating dialog is due and MainActivity.ShowAdsRemaining is
     * 0.
     */
    private void showInterstitial() {
        // Show the ad if it's ready, otherwise close the screen.
        if (check && mInterstitialAd != null) {
            // Closing is left to the full-screen callbacks, which call finish() when the ad is
            // dismissed or fails to show.
            mInterstitialAd.show(this);
        } else {
            finish();
        }
    }

    /**
     * Requests one interstitial with the ad unit id from resources; the result arrives
     * asynchronously, and a failed load leaves mInterstitialAd null.
     */
    private void loadAd() {

        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, getString(R.string.interstitial_full_screen), adRequest, new InterstitialAdLoadCallback() {

            @Override
            public void onAdLoaded(InterstitialAd mInterstitialAd) {
                // The mInterstitialAd reference will be null until
                // an ad is loaded.
                Cooking_Methods.this.mInterstitialAd = mInterstitialAd;


                // Because the callback parameter has the same name as the field, the field is
                // assigned through Cooking_Methods.this; the callbacks below clear it so a shown
                // ad is not shown again.
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Calls MainActivity.ShowAdsTimer before closing; the same class's
                        // ShowAdsRemaining decides in onBackPressed whether an ad is tried.
                        MainActivity.ShowAdsTimer();
                        finish();
                        Cooking_Methods.this.mInterstitialAd = null;
                        Log.d("TAG", "The ad was dismissed.");

                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // A failed show still closes the screen, so the user's back press is not
                        // lost.
                        Cooking_Methods.this.mInterstitialAd = null;
                        Log.d("TAG", "The ad failed to show.");
                        finish();

                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Only logged; the screen closes later, when the ad is dismissed.
                        Log.d("TAG", "The ad was shown.");

                    }
                });
            }
        });
    }
}
