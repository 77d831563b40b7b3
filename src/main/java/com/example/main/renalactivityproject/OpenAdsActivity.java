/*
 * Holds at most one loaded app-open ad at a time, with isLoadingAd preventing a second load while
 * one is pending. When the held ad is dismissed or fails to show, showing clears it, tells the
 * caller to continue and starts loading the next ad, so each shown ad is followed by a fresh load.
 */
package com.example.main.renalactivityproject;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * The app's Application: loads and holds one app-open ad, which Welcome_screen shows after its timer.
 */
public class OpenAdsActivity extends Application {

    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }

    AppOpenAd appOpenAd;
    boolean isLoadingAd = false;

    public void loadAd(Context context) {
        // Returns early when a load is already pending or an ad is already held, so repeated calls
        // start no extra requests.
        if (isLoadingAd || appOpenAd != null) {
            return;
        }
        isLoadingAd = true;
        AppOpenAd.load(context, getString(R.string.app_open_ad), new AdRequest.Builder().build(),
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        isLoadingAd = false;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        isLoadingAd = false;
                        Log.d("OpenAds", loadAdError.getMessage());
                    }
                });
    }

    public void showAdIfAvailable(Activity activity, OnShowAdCompleteListener onShowAdCompleteListener) {
        if (appOpenAd == null) {
            // With nothing to show, the caller proceeds at once and a load is started for the next
            // time.
            onShowAdCompleteListener.onShowAdComplete();
            loadAd(activity);
            return;
        }
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                appOpenAd = null;
                onShowAdCompleteListener.onShowAdComplete();
                loadAd(activity);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // A failed show is treated as a dismissal, so the caller still continues and a new
                // ad is requested.
                onAdDismissedFullScreenContent();
            }
        });
        appOpenAd.show(activity);
    }
}
