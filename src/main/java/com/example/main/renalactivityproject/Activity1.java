/*
 * Presents the first page of kidney disease content, with buttons that record a consultation
 * choice and open the dietician contact screen, open pro features, open about us, or advance to
 * Activity2. Preferences loaded in onCreate and refreshed in onStart decide whether an
 * interstitial ad is preloaded. Leaving via back goes through onBackPressed: a stored rating state
 * of 3 opens the rating dialog; otherwise the shared MainActivity.ShowAdsRemaining counter decides
 * between showing the interstitial and finishing at once. The dialog and the in-app review flow
 * save their outcome in "My Pref" under "key" and "key1".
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
import android.widget.TextView;

import androidx.annotation.NonNull;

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

public class Activity1 extends Activity {

    ImageView promo, img1;
    TextView Next_Activity;
    String appname;

    Button btn, btn1, btn3, btn4;
    String Info;
    /**
     * Store listing opened by the rating dialog once an in-app review outcome has been stored
     * (rate1 nonzero).
     */
    String applink = "https://play.google.com/store/apps/details?id=com.renal.disease.info_diet.tips";
    /**
     * rate mirrors "key" and rate1 mirrors "key1" in "My Pref"; both default to 0 when absent.
     */
    int rate, rate1;
    SharedPreferences myPref;
    SharedPreferences unlockPref;
    boolean check1;
    int flag;

    SharedPreferences paymentPref;

    Boolean check;
    LinearLayout linearads1, linearads3;
    String orderId;
    SharedPreferences sharedPreferences;
    SharedPreferences orderInfoPref, orderChartPref;
    /**
     * Stays null until loadAd's callback delivers an ad, and is reset to null after the ad is
     * dismissed or fails, so showInterstitial falls back to finish in those states.
     */
    InterstitialAd mInterstitialAd;

    SharedPreferences adscountPref;
    boolean adscountdone = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_1);

        adscountPref = getSharedPreferences("adscountPref", MODE_PRIVATE);
        adscountdone = adscountPref.getBoolean("adscountdone", false);


        //go to activity with about us
        promo = findViewById(R.id.promo);
        appname = getResources().getString(R.string.app_name);

        myPref = getSharedPreferences("My Pref", MODE_PRIVATE);
        rate = myPref.getInt("key", 0);
        rate1 = myPref.getInt("key1", 0);
        sharedPreferences = getSharedPreferences("delay", MODE_PRIVATE);
        flag = sharedPreferences.getInt("ads", 1);
        paymentPref = getSharedPreferences("payment", MODE_PRIVATE);
        // A missing "stop_add" key counts as true, and that is what triggers loadAd at the end of
        // onCreate.
        check = paymentPref.getBoolean("stop_add", true);

        unlockPref = getSharedPreferences("unlock", MODE_PRIVATE);
        check1 = unlockPref.getBoolean("pro", true);

        orderInfoPref = getSharedPreferences("orderinfo", MODE_PRIVATE);
        orderId = orderInfoPref.getString("dietitian", "");
        Info = orderInfoPref.getString("info", "");

        orderChartPref = getSharedPreferences("orderinfo", MODE_PRIVATE);
        orderId = orderChartPref.getString("diet.chart", "");
        Info = orderChartPref.getString("info1", "");

        promo.setOnClickListener(view -> {
            Intent intent = new Intent(Activity1.this , Aboutus.class);
            startActivity(intent);
        });

        //click on return button
        ImageView img_back = findViewById(R.id.imgback);
        img_back.setOnClickListener(v -> onBackPressed());


        //click on next textview to get next layout
        Next_Activity = findViewById(R.id.Next_Activity);

        // Finishing after starting Activity2 removes this page from the back stack, so back from
        // Activity2 does not return here.
        Next_Activity.setOnClickListener(v -> {
            Intent intent = new Intent(Activity1.this, Activity2.class);
            startActivity(intent);
            finish();

        });
        img1 = findViewById(R.id.img1);
        img1.setImageResource(R.drawable.kidney_disease1);

        btn = findViewById(R.id.btn);
        btn1 = findViewById(R.id.btn1);
        btn3 = findViewById(R.id.btn3);
        btn4 = findViewById(R.id.btn4);

        btn.setOnClickListener(v -> {

            // Stores 1 under "orderConsultNo" in "orderConsultPref" before opening the dietician
            // contact page; btn3 writes the same 1 and btn1 writes 2. apply updates the in-memory
            // preferences at once, before the new activity starts.
            SharedPreferences orderPref = getSharedPreferences("orderConsultPref", MODE_PRIVATE);
            SharedPreferences.Editor orderEdit = orderPref.edit();
            orderEdit.putInt("orderConsultNo",1);
            orderEdit.apply();

            Intent intent = new Intent(Activity1.this, Contact_Dietician_page.class);
            startActivity(intent);
        });

        btn1.setOnClickListener(v -> {
            SharedPreferences orderPref = getSharedPreferences("orderConsultPref", MODE_PRIVATE);
            SharedPreferences.Editor orderEdit = orderPref.edit();
            orderEdit.putInt("orderConsultNo",2);
            orderEdit.apply();
            Intent intent = new Intent(Activity1.this, Contact_Dietician_page.class);
            startActivity(intent);
        });


        btn3.setOnClickListener(v -> {
            SharedPreferences orderPref = getSharedPreferences("orderConsultPref", MODE_PRIVATE);
            SharedPreferences.Editor orderEdit = orderPref.edit();
            orderEdit.putInt("orderConsultNo",1);
            orderEdit.apply();
            Intent intent = new Intent(Activity1.this, Contact_Dietician_page.class);
            startActivity(intent);
        });


        // Opens the pro features screen without writing any order choice.
        btn4.setOnClickListener(v -> {
            Intent intent = new Intent(Activity1.this, ProFeatures.class);
            startActivity(intent);

        });

        // Both banner containers are hidden regardless of payment state; ads on this page are only
        // interstitials.
        linearads1 = findViewById(R.id.linearads1);
        linearads1.setVisibility(View.GONE);
        linearads3 = findViewById(R.id.linearads3);
        linearads3.setVisibility(View.GONE);

        // Preloads the interstitial early so it may be ready when the user presses back; with the
        // flag false no ad is loaded and mInterstitialAd stays null.
        if (check) {
            loadAd();
        }
    }

    /**
     * Builds a non-cancelable rating dialog from the rateus layout. The star row and the awesome
     * button behave alike: if no in-app review outcome is stored (rate1 == 0) they launch
     * showRateApp. Otherwise they store 4 under "key", finish, and open the store listing. The
     * reason button stores 4 and the later button stores 0; either way the dialog closes and the
     * activity finishes. onBackPressed only opens this dialog when rate is exactly 3, so every
     * choice here leaves a value that will not open it again.
     */
    public void rateus() {
        {
            try {

                // The dialog is shown before setContentView so its window exists when the custom
                // layout replaces the default content; the child views are then looked up on the
                // dialog.
                final AlertDialog dialog = new AlertDialog.Builder(Activity1.this).create();
                dialog.show();
                dialog.setContentView(R.layout.rateus);
                dialog.setCancelable(false);
                Button bawesome = dialog.findViewById(R.id.bawesome);
                Button breason = dialog.findViewById(R.id.breason);
                Button blater = dialog.findViewById(R.id.blater);
                LinearLayout linearLayout = dialog.findViewById(R.id.StarLinear);

                linearLayout.setOnClickListener(v -> {

                    if (rate1 == 0) {
                        showRateApp();
                        dialog.dismiss();

                    } else {
                        dialog.dismiss();
                        finish();
                        rate = 4;
                        myPref = getSharedPreferences("My Pref", MODE_PRIVATE);
                        SharedPreferences.Editor editor = myPref.edit();
                        editor.putInt("key", rate);
                        editor.apply();

                        Uri uri1 = Uri.parse(applink);
                        Intent intent1 = new Intent(Intent.ACTION_VIEW, uri1);
                        startActivity(intent1);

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
                        myPref = getSharedPreferences("My Pref", MODE_PRIVATE);
                        SharedPreferences.Editor editor = myPref.edit();
                        editor.putInt("key", rate);
                        editor.apply();

                        Uri uri1 = Uri.parse(applink);
                        Intent intent1 = new Intent(Intent.ACTION_VIEW, uri1);
                        startActivity(intent1);

                    }
                });

                breason.setOnClickListener(v -> {
                    dialog.dismiss();
                    finish();
                    rate = 4;
                    myPref = getSharedPreferences("My Pref", MODE_PRIVATE);
                    SharedPreferences.Editor editor = myPref.edit();
                    editor.putInt("key", rate);
                    editor.apply();

                });

                blater.setOnClickListener(v -> {
                    finish();
                    rate = 0;
                    myPref = getSharedPreferences("My Pref", MODE_PRIVATE);
                    SharedPreferences.Editor editor = myPref.edit();
                    editor.putInt("key", rate);
                    editor.apply();
                    dialog.dismiss();
                });
            } catch (Exception e) {
                // Any failure while building the dialog is only logged, leaving the activity open.
                e.printStackTrace();
            }
        }
    }

    /**
     * Requests review info asynchronously and, on success, launches the in-app review flow over
     * this activity. When the flow completes, rate1 becomes 3 on success or 0 otherwise; it is
     * saved as "key1" and the activity finishes. If the request itself fails, rate1 is set to 0
     * only in memory and the activity stays open.
     */
    public void showRateApp() {
        ReviewManager manager =
                ReviewManagerFactory.create(Activity1.this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task1 -> {
            if (task1.isSuccessful()) {
                // We got the ReviewInfo object
                ReviewInfo reviewInfo = task1.getResult();
                Task<Void> flow = manager.launchReviewFlow(Activity1.this, reviewInfo);
                flow.addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        rate1 = 3;
                    } else {
                        rate1 = 0;
                    }
                    myPref = getSharedPreferences("My Pref", MODE_PRIVATE);
                    SharedPreferences.Editor editor = myPref.edit();
                    editor.putInt("key1", rate1);
                    editor.apply();

                    finish();
                });
            } else {
                // There was some problem requesting the review flow.
                rate1 = 0;
            }
        });
    }

    /**
     * Example: with "key" stored as 3 the rating dialog opens; with 0 or 4 and ShowAdsRemaining at
     * 0 the interstitial path runs; with any other counter value the page simply finishes.
     */
    @Override
    public void onBackPressed() {
        if (rate == 3) {
            rateus();
        } else {
            if (MainActivity.ShowAdsRemaining == 0){
                showInterstitial();
            }else {
                finish();
            }
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Re-reads the payment, unlock and ad-count flags each time the activity becomes visible,
        // so changes made on other screens are seen before the next back press.
        paymentPref = getSharedPreferences("payment", MODE_PRIVATE);
        check = paymentPref.getBoolean("stop_add", true);

        unlockPref = getSharedPreferences("unlock", MODE_PRIVATE);
        check1 = unlockPref.getBoolean("pro", true);

        adscountPref = getSharedPreferences("adscountPref", MODE_PRIVATE);
        adscountdone = adscountPref.getBoolean("adscountdone", false);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Resource id 0 leaves the ImageView with no drawable, dropping its reference to the large
        // image when the activity is destroyed.
        img1.setImageResource(0);
    }


    private void showInterstitial() {
        // Show the ad if it's ready, otherwise close the screen.
        if (check && mInterstitialAd != null) {
            mInterstitialAd.show(Activity1.this);
        } else {
            finish();
        }
    }


    private void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad unit id comes from string resources; only the success callback is overridden, so
        // a failed load leaves mInterstitialAd null and back presses just finish.
        InterstitialAd.load(Activity1.this, getString(R.string.interstitial_full_screen), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;

                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Dismissal calls MainActivity.ShowAdsTimer and then closes this
                                // page, so the ad takes the place of the finish that back would
                                // otherwise perform.
                                MainActivity.ShowAdsTimer();
                                finish();
                                // Called when fullscreen content is dismissed.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");

                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad failed to show.");
                                // Failing to show still finishes, so a back press on this path
                                // always ends the screen.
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
