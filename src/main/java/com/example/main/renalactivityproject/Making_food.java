/*
 * Shows a food-preparation screen whose buttons store a consult option in shared preferences and
 * then open the dietician contact page or the pro features page. Its back press leads to a rating
 * dialog, a full-screen ad or an immediate close. onCreate reads the stored rating, ad and pro
 * flags and starts loading an interstitial when ads are on, and onBackPressed shows that ad only
 * if it loaded in time. The rating choices and the in-app review result are written under My Pref
 * and steer later back presses and dialog taps.
 */
package com.example.main.renalactivityproject;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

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

public class Making_food extends Activity {
    String appname;
    String applink="https://play.google.com/store/apps/details?id=com.renal.disease.info_diet.tips";
    ImageView promo;
    SharedPreferences pref,pref1,sp1, sharedPreferences, adscountPref,sp,sp2;
    /**
     * Read from stop_add in the payment file with a default of true, so a fresh install requests
     * ads until that key is stored as false.
     */
    Boolean check;
    /**
     * rate holds key from My Pref, and only 3 opens the rating dialog on back; the dialog writes 4
     * or 0. rate1 holds key1, and 0 routes the star and awesome taps to the in-app review instead
     * of the store listing.
     */
    int rate,rate1;
    int flag;
    String orderId;
    Button btn,btn1,btn3,btn4;
    boolean check1;
    boolean adscountdone=false;
    /**
     * Filled by the load callback and set back to null after the ad is dismissed or fails to show,
     * so each loaded ad is used at most once.
     */
    InterstitialAd mInterstitialAd;
    String Info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maling_food);
        appname=getResources().getString(R.string.app_name);
        promo=findViewById(R.id.promo);

        pref=getSharedPreferences("My Pref", Context.MODE_PRIVATE);
        rate=pref.getInt("key", 0);

        pref=getSharedPreferences("My Pref", Context.MODE_PRIVATE);
        rate1=pref.getInt("key1", 0);

        sharedPreferences = getSharedPreferences("delay", Context.MODE_PRIVATE);
        flag = sharedPreferences.getInt("ads", 1);

        sp = getSharedPreferences("dietprefs",Context.MODE_PRIVATE);
        orderId=sp.getString("dietitian", "");
        Info=sp.getString("info", "");

        sp2 = getSharedPreferences("dietprefs",Context.MODE_PRIVATE);
        orderId=sp2.getString("diet.chart", "");
        Info=sp2.getString("info1", "");

        adscountPref = getSharedPreferences("adscountPref", Context.MODE_PRIVATE);
        adscountdone=adscountPref.getBoolean("adscountdone",false);

        pref1 = getSharedPreferences("payment", Context.MODE_PRIVATE);
        check = pref1.getBoolean("stop_add", true);

        sp1 = getSharedPreferences("unlock", MODE_PRIVATE);
        check1 = sp1.getBoolean("pro", true);

        promo.setOnClickListener(view -> startActivity(new Intent(Making_food.this, Aboutus.class)));
        ImageView imgback=findViewById(R.id.imgback);
        imgback.setOnClickListener(v -> onBackPressed());


        btn = findViewById(R.id.btn);
        btn1 = findViewById(R.id.btn1);
        btn3 = findViewById(R.id.btn3);
        btn4 = findViewById(R.id.btn4);
        // btn and btn3 save consult option 1, and btn1 saves 2, before opening
        // Contact_Dietician_page; apply() changes the in-memory copy immediately, so the page
        // opened next reads the new value.
        btn.setOnClickListener(v -> {
            SharedPreferences sharedPreferences=getSharedPreferences("orderConsultPref",MODE_PRIVATE);
            SharedPreferences.Editor editor=sharedPreferences.edit();
            editor.putInt("orderConsultNo",1);
            editor.apply();
            startActivity(new Intent(Making_food.this, Contact_Dietician_page.class));
        });
        btn1.setOnClickListener(v -> {
            SharedPreferences sharedPreferences=getSharedPreferences("orderConsultPref",MODE_PRIVATE);
            SharedPreferences.Editor editor=sharedPreferences.edit();
            editor.putInt("orderConsultNo",2);
            editor.apply();
            startActivity(new Intent(Making_food.this, Contact_Dietician_page.class));
        });
        btn3.setOnClickListener(v -> {
            SharedPreferences sharedPreferences=getSharedPreferences("orderConsultPref",MODE_PRIVATE);
            SharedPreferences.Editor editor=sharedPreferences.edit();
            editor.putInt("orderConsultNo",1);
            editor.apply();
            startActivity(new Intent(Making_food.this, Contact_Dietician_page.class));
        });
        btn4.setOnClickListener(view -> startActivity(new Intent(Making_food.this, ProFeatures.class)));

        // Loading happens once per creation; a later false check from onStart keeps any loaded ad
        // from being shown but does not discard it.
        if (check)
        {
            loadAd();
        }

    }

    /**
     * Shows the rating dialog; each button dismisses it, and each button except the review path
     * finishes the activity at once. Because the dialog is not cancelable, the back key and
     * outside taps cannot close it without a choice.
     */
    public void rateus(){
        try{
            final AlertDialog dialog= new AlertDialog.Builder(this).create();
            // The dialog is shown before its content is set because showing creates the
            // AlertDialog and installs its own layout, which would replace a view set earlier; the
            // buttons can only be found after setContentView.
            dialog.show();
            dialog.setContentView(R.layout.rateus);
            dialog.setCancelable(false);
            final Button bawesome=dialog.findViewById(R.id.bawesome);
            final Button breason=dialog.findViewById(R.id.breason);
            final Button blater=dialog.findViewById(R.id.blater);
            final LinearLayout starLinear=dialog.findViewById(R.id.StarLinear);

            // The star row and the awesome button share one rule: with rate1 at 0 they start the
            // in-app review; with any other rate1 they store rate 4 and open the store listing
            // through an ACTION_VIEW intent.
            starLinear.setOnClickListener(view -> {
                if (rate1 == 0) {
                    showRateApp();
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                    finish();
                    // Storing a value other than 3 stops later back presses from opening the
                    // dialog again.
                    rate = 4;
                    pref = getSharedPreferences("My Pref", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putInt("key", rate);
                    editor.apply();
                    Uri uri = Uri.parse(applink);
                    Intent i1 = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(i1);
                }
            });
            bawesome.setOnClickListener(view -> {
                if (rate1 == 0) {
                    showRateApp();
                    dialog.dismiss();

                } else {
                    dialog.dismiss();
                    finish();
                    rate = 4;
                    pref = getSharedPreferences("My Pref", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putInt("key", rate);
                    editor.apply();
                    Uri uri = Uri.parse(applink);
                    Intent i1 = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(i1);
                }
            });
            breason.setOnClickListener(view -> {
                dialog.dismiss();
                finish();
                rate = 4;
                pref = getSharedPreferences("My Pref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt("key", rate);
                editor.apply();
            });
            // Saving 0 means the next back press skips the dialog and goes to the ad check.
            blater.setOnClickListener(view -> {

                finish();
                rate=0;
                pref=getSharedPreferences("My Pref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor=pref.edit();
                editor.putInt("key",rate);
                editor.apply();
                dialog.dismiss();
            });
        }
        catch(Exception e){
            // If building the dialog throws, a fixed message is logged without the exception
            // details, and the activity remains open.
            Log.e("A", "ERROR");
        }

    }

    /**
     * Asks for an in-app review and launches it if the request succeeds. When the launch task
     * completes, key1 becomes 3 on success or 0 on failure and the activity finishes; a failed
     * request only resets the field, stores nothing and leaves the activity open.
     */
    public void showRateApp() {

        ReviewManager manager = ReviewManagerFactory.create(Making_food.this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(Making_food.this, reviewInfo);
                flow.addOnCompleteListener(task1 -> {

                    if (task1.isSuccessful()) {
                        rate1 = 3;
                    } else {
                        rate1 = 0;
                    }
                    pref = getSharedPreferences("My Pref", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putInt("key1", rate1);
                    editor.apply();
                    finish();
                });
            } else {
                rate1 = 0;
            }
        });
    }

    /**
     * With rate 3 the rating dialog opens; otherwise an ad is tried only when
     * MainActivity.ShowAdsRemaining is 0, and any other count closes the screen at once. For
     * example, rate 0 with a count of 0 tries the ad.
     */
    @Override
    public void onBackPressed() {
        if (rate==3)
        {
            rateus();
        }
        else {
            if (MainActivity.ShowAdsRemaining == 0) {
                showInterstitial();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        adscountPref = getSharedPreferences("adscountPref", Context.MODE_PRIVATE);
        adscountdone=adscountPref.getBoolean("adscountdone",false);

        pref1 = getSharedPreferences("payment", Context.MODE_PRIVATE);
        check = pref1.getBoolean("stop_add", true);

        sp1 = getSharedPreferences("unlock", MODE_PRIVATE);
        check1 = sp1.getBoolean("pro", true);
    }

    /**
     * Closes at once when ads are off or no ad is ready, for example when the load is still
     * pending, has failed, or the ad was already used.
     */
    private void showInterstitial() {
        if (check && mInterstitialAd != null) {
            mInterstitialAd.show(this);
        } else {
            finish();
        }
    }

    /**
     * Requests an interstitial asynchronously using the ad unit id from resources; with no
     * load-failure override, a failed load just leaves the field null and back presses finish
     * directly.
     */
    private void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this,getString(R.string.interstitial_full_screen), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // On dismissal, MainActivity's ad timer is called and the activity
                                // closes; the field is then cleared so the ad is not shown twice.
                                MainActivity.ShowAdsTimer();
                                finish();
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // A show failure still finishes the activity, so the back press
                                // that triggered it still takes effect.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad failed to show.");
                                finish();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    }
                });
    }


}
