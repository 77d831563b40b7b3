package com.example.main.renalactivityproject;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class Welcome_screen extends Activity {
    Button start;
    ImageView stop;
    CountDownTimer countDownTimer,adsHourCountdown;
    int exitno = 0;
    private GoogleMobileAdsConsentManager googleMobileAdsConsentManager;
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);
    TextView tv;
    SharedPreferences pref1,adscountPref;
    boolean check,adscountdone = false;
    long adTimerSecondsRemaining,adsHourCountdownRemaining;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_screen);

        pref1 = getSharedPreferences("payment", 0);
        // Ads stay enabled unless "stop_add" has been stored as false.
        check = pref1.getBoolean("stop_add",true);
        adscountPref = getSharedPreferences("adscountPref", MODE_PRIVATE);
        adscountdone = adscountPref.getBoolean("adscountdone",false);

        // Gather consent before initializing the Google Mobile Ads SDK
        googleMobileAdsConsentManager = GoogleMobileAdsConsentManager.getInstance(getApplicationContext());
        googleMobileAdsConsentManager.gatherConsent(this, consentError ->
                {
                    if (consentError != null) {
                        // Consent not obtained in current session.
                        Log.w("", String.format("%s: %s", consentError.getErrorCode(), consentError.getMessage()));
                    }

                    if (googleMobileAdsConsentManager.canRequestAds()) {
                        //initialize
                        initializeMobileAdsSdk();
                    }

                    if (googleMobileAdsConsentManager.isPrivacyOptionsRequired()) {
                        // Regenerate the options menu to include a privacy setting.
                        invalidateOptionsMenu();
                    }
                }
        );

        start = findViewById(R.id.start);
        stop = findViewById(R.id.stop);
        tv = findViewById(R.id.privacy);
        tv.setText(Html.fromHtml(getResources().getString(R.string.privacypolicy)));
        tv.setMovementMethod(LinkMovementMethod.getInstance());

        start.setOnClickListener(v ->
        {
            // The timer stays null until consent allows ads and check is true. Cancelling it keeps
            // the ad from appearing over MainActivity.
            if(countDownTimer != null)
            {
                // stop the pending app open ad
                countDownTimer.cancel();
            }
            Intent Goto = new Intent(Welcome_screen.this, MainActivity.class);
            startActivity(Goto);
        });

        // This runs only while ads are enabled and the first hour since install has not yet been
        // recorded. Once "adscountdone" is stored true, later launches never start it.
        if(check && !adscountdone) createHoursTimer();

        stop.setOnClickListener(v -> ExitDialog());

    }


    public void ExitDialog() {
        AlertDialog.Builder bldr = new AlertDialog.Builder(Welcome_screen.this);
        bldr.setMessage("You really want to Exit?");
        bldr.setPositiveButton("Yes", (dialog, which) ->
        {
            exitno = 0;
            // This closes every activity in the task, not just this screen.
            finishAffinity();
        });
        bldr.setNegativeButton("No", (dialog, which) ->
        {
        });
        AlertDialog alert = bldr.create();
        alert.show();
    }

    @Override
    public void onBackPressed() {
        // Back opens the same confirmation dialog instead of closing the screen.
        ExitDialog();
    }


    private void initializeMobileAdsSdk() {
        // Initialize in a background thread.
        new Thread(() -> MobileAds.initialize(this, initializationStatus -> {
        })).start();

        // The background initialize above runs before this check, so the SDK starts even when ads
        // are off. Only the ad load and the timer depend on check.
        if(!check) return;

        // The flag makes the ad load and the timer start only once per instance, even if the
        // consent callback runs again.
        if (isMobileAdsInitializeCalled.getAndSet(true))
        {
            return;
        }

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this);

        // Load an ad.
        ((OpenAdsActivity) getApplication()).loadAd(this);

        createTimer();
    }

    private void createHoursTimer() {
        try {
            // Get the first install time of the app
            long firstInstallTime = getPackageManager().getPackageInfo(getPackageName(), 0).firstInstallTime;

            // Calculate the time difference
            long currentTime = System.currentTimeMillis();
            // If the app was installed 20 minutes ago, this is 1,200,000 ms, leaving 2,400,000 ms
            // (40 minutes) on the timer.
            long timeFromInstall = currentTime - firstInstallTime;
            long oneHourInMillis = 60 * 60 * 1000; // 1 hour in milliseconds

            // Check if 1 hour has passed
            if (timeFromInstall >= oneHourInMillis) {
                // If more than an hour has already passed, set adscountdone to true
                adscountdone = true;
                SharedPreferences pref = getSharedPreferences("adscountPref", MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putBoolean("adscountdone", adscountdone);
                editor.apply();
                Log.d("AdStatus", "Ad count is done as 1 hour has passed.");
            } else {
                // Calculate the remaining time in milliseconds
                long remainingTime = oneHourInMillis - timeFromInstall;

                // Start the CountDownTimer for the remaining time
                 adsHourCountdown = new CountDownTimer(remainingTime, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Log the remaining time every second
                        long secondsRemaining = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) + 1;
                        Log.d("AdTimer", "Time remaining: " + secondsRemaining + " seconds");
                    }

                    @Override
                    public void onFinish() {
                        // Once the timer finishes, set adscountdone to true
                        adscountdone = true;
                        // The flag is stored so later launches skip the hour timer. apply() writes
                        // asynchronously.
                        SharedPreferences pref = getSharedPreferences("adscountPref", MODE_PRIVATE);
                        SharedPreferences.Editor editor = pref.edit();
                        editor.putBoolean("adscountdone", adscountdone);
                        editor.apply();
                        Log.d("AdStatus", "Ad count is done after timer finished.");
                    }
                }.start();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void createTimer()
    {
        // This is 3 seconds in total with a tick every second. The ad is shown only in onFinish,
        // which gives the load started just before some time to complete. A timer still running
        // from an earlier start is cancelled first, so only the newest one can show the ad.
        if (countDownTimer != null) countDownTimer.cancel();
        countDownTimer = new CountDownTimer(3000, 1000)
        {
            public void onTick(long millisUntilFinished)
            {
                adTimerSecondsRemaining = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) + 1;
                Log.e("Abc", "Time:-" + (adTimerSecondsRemaining));
            }
            public void onFinish()
            {
                ((OpenAdsActivity) getApplication()).showAdIfAvailable(
                        Welcome_screen.this,
                        () -> {

                        });
            }
        };
        countDownTimer.start();
    }


    @Override
    protected void onRestart()
    {
        super.onRestart();
        // This runs each time the user returns to this screen, so a new ad is loaded and a new
        // 3-second timer starts, while ads are on and consent allows ad requests.
        if(!check || !googleMobileAdsConsentManager.canRequestAds())return;

        // Load an ad.
        ((OpenAdsActivity) getApplication()).loadAd(this);

        createTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The hour timer would otherwise keep running and hold this screen; the next launch
        // starts it again or stores the flag.
        if (adsHourCountdown != null) adsHourCountdown.cancel();
    }
}
