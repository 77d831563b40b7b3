/*
 * Main menu screen of a renal-diet app: it lists free content screens, gates six premium rows
 * behind a one-time in-app purchase, and sells a second product that turns ads off. Two static
 * Booleans, check for ads and check1 for premium, are true until bought; they mirror the "payment"
 * and "unlock" preferences and drive the banner, the row badges and where each row leads. onCreate
 * installs placeholder row listeners and starts the billing connection. Once product details
 * arrive, those listeners are replaced with ones that launch a purchase and record its kind in k.
 * Purchase results flow through onPurchasesUpdated, handlePurchase and the consume callback, which
 * clear the matching flag.
 */
package com.example.main.renalactivityproject;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.example.main.renalactivityproject.consult_form_payment.Contact_Dietician_page;
import com.example.main.renalactivityproject.contactus.Choose_Bussiness_support;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Implements PurchasesUpdatedListener because setupBillingClient registers this activity as the
 * billing listener, so every purchase result for either product arrives in onPurchasesUpdated.
 */
public class MainActivity extends Activity implements PurchasesUpdatedListener {


    // check: ads not yet removed, check1: pro features still locked
    public static Boolean check,check1;
    /**
     * Screen width in pixels, measured in onCreate; being static it holds the value from the most
     * recently created instance.
     */
    public static int width;
    /**
     * Container for the premium promotion; it is visible while check1 is true and hidden once
     * premium is unlocked, and the divider below always follows it.
     */
    LinearLayout proBanner;
    View proBannerDivider;
    /**
     * pref is backed by "My Pref" (the rate counter), pref1 by "payment" (stop_add), sp1 by
     * "unlock" (pro), sharedPreferences by "delay" (the ads flag) and adscountPref by
     * "adscountPref"; several are reassigned to the same files later.
     */
    SharedPreferences pref, pref1, sp1, sharedPreferences, adscountPref;
    ImageView imgabout;
    ImageView img1;
    /**
     * In-memory copy of the "My Pref" counter under "key"; rate_sharedpref advances it from 0 up
     * to 3 and stores it back.
     */
    int rate;
    ImageView icon1, icon2, icon3, icon4, icon5, icon6;
    TextView pro1, pro2, pro3, pro4, pro5, pro6;
    LinearLayout llpro1, llpro2, llpro3, llpro4, llpro5, llpro6;
    ImageView imgpro1, imgpro2, imgpro3, imgpro4, imgpro5, imgpro6;
    // purchase in progress: 1 = unlock pro, 2 = stop ads
    int k = 1;
    /**
     * Set to 0 when ads are still active and a network is present, and to 2 otherwise; recomputed
     * in onCreate and onStart.
     */
    int exitno = 0;
    /**
     * Copy of the "delay" preference's "ads" value; ads_pref moves it from 0 to 1 the first time a
     * content row is opened.
     */
    int flag;
    String appname;
    RelativeLayout line1, line2, line3, line4, line5, line6, line7, line12;
    LinearLayout line8, line9, line10, line11;
    LinearLayout linearads1, linearads2, linearads3;
    LinearLayout line0;

    /**
     * Created once per activity in setupBillingClient and used afterwards to launch purchase flows
     * and consume completed purchases.
     */
    BillingClient mBillingClient;
    /**
     * Static, so the timer and its remaining seconds outlive any single MainActivity instance;
     * ShowAdsTimer fills both.
     */
    static CountDownTimer countDownTimer;
    static long ShowAdsRemaining;

    boolean adscountdone = false;
    /**
     * recentOrderId starts from the stored value, empty if none, and handlePurchase later
     * overwrites it in memory with the order id or purchase token.
     */
    SharedPreferences recentPaymentPref;
    String recentOrderId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Every flag is read before any view is configured because the banner visibility below
        // depends on check1.
        adscountPref = getSharedPreferences("adscountPref", Activity.MODE_PRIVATE);
        adscountdone = adscountPref.getBoolean("adscountdone", false);

        recentPaymentPref = getSharedPreferences("recentPaymentPref", Activity.MODE_PRIVATE);
        recentOrderId = recentPaymentPref.getString("recentOrderId", "");

        // Fills a DisplayMetrics from the default display so that widthPixels gives the screen
        // width at creation time.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        width = metrics.widthPixels;

        pref1 = getSharedPreferences("payment", Context.MODE_PRIVATE);
        // The default true means "ads not yet removed"; only a completed purchase writes false, so
        // a fresh install starts with ads on.
        check = pref1.getBoolean("stop_add", true);

        sharedPreferences = getSharedPreferences("delay", android.content.Context.MODE_PRIVATE);
        flag = sharedPreferences.getInt("ads", 0);
        sp1 = getSharedPreferences("unlock", Context.MODE_PRIVATE);
        // Same inverted convention as check: true, the default, means premium is still locked.
        check1 = sp1.getBoolean("pro", true);

        proBanner = findViewById(R.id.FrameLayout);
        proBannerDivider = findViewById(R.id.View);

        // Shows the premium banner only while check1 is true; onStart and onPurchasesUpdated
        // repeat this test so the banner follows later changes.
        if (!check1)
        {
            proBanner.setVisibility(LinearLayout.GONE);
            proBannerDivider.setVisibility(View.GONE);
        } else
        {
            proBanner.setVisibility(LinearLayout.VISIBLE);
            proBannerDivider.setVisibility(View.VISIBLE);
        }

        line0 = findViewById(R.id.line0);
        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);
        line3 = findViewById(R.id.line3);
        line4 = findViewById(R.id.line4);
        line5 = findViewById(R.id.line5);
        line6 = findViewById(R.id.line6);
        line7 = findViewById(R.id.line7);
        line8 = findViewById(R.id.line8);
        line9 = findViewById(R.id.line9);
        line10 = findViewById(R.id.line10);
        line11 = findViewById(R.id.line11);
        line12 = findViewById(R.id.line12);

        // Billing connection and product query finish asynchronously; the row listeners set
        // further down are placeholders that the product-details callback replaces with
        // purchase-launching versions.
        setupBillingClient();
        Button contact = findViewById(R.id.contact);
        // The contact button always opens ProFeatures, whatever the purchase state.
        contact.setOnClickListener(view -> startActivity(new Intent(MainActivity.this, ProFeatures.class)));

        imgabout = findViewById(R.id.imgabout);
        img1 = findViewById(R.id.stopadds);
        pro1 = findViewById(R.id.pro1);
        pro2 = findViewById(R.id.pro2);
        pro3 = findViewById(R.id.pro3);
        pro4 = findViewById(R.id.pro4);
        pro5 = findViewById(R.id.pro5);
        pro6 = findViewById(R.id.pro6);

        llpro1 = findViewById(R.id.llpro1);
        llpro2 = findViewById(R.id.llpro2);
        llpro3 = findViewById(R.id.llpro3);
        llpro4 = findViewById(R.id.llpro4);
        llpro5 = findViewById(R.id.llpro5);
        llpro6 = findViewById(R.id.llpro6);

        imgpro1 = findViewById(R.id.imgpro1);
        imgpro2 = findViewById(R.id.imgpro2);
        imgpro3 = findViewById(R.id.imgpro3);
        imgpro4 = findViewById(R.id.imgpro4);
        imgpro5 = findViewById(R.id.imgpro5);
        imgpro6 = findViewById(R.id.imgpro6);

        icon1 = findViewById(R.id.icon1);
        icon2 = findViewById(R.id.icon2);
        icon3 = findViewById(R.id.icon3);
        icon4 = findViewById(R.id.icon4);
        icon5 = findViewById(R.id.icon5);
        icon6 = findViewById(R.id.icon6);

        icon1.setImageResource(R.drawable.icon1);
        icon2.setImageResource(R.drawable.icon2);
        icon3.setImageResource(R.drawable.icon3);
        icon4.setImageResource(R.drawable.icon4);
        icon5.setImageResource(R.drawable.icon5);
        icon6.setImageResource(R.drawable.icon6);

        // Each premium row gets the badge image here; onStart clears all six with resource 0 once
        // check1 is false.
        imgpro1.setImageResource(R.drawable.pro);
        imgpro2.setImageResource(R.drawable.pro);
        imgpro3.setImageResource(R.drawable.pro);
        imgpro4.setImageResource(R.drawable.pro);
        imgpro5.setImageResource(R.drawable.pro);
        imgpro6.setImageResource(R.drawable.pro);

        pro1.setText("Daily Diet Plan for Renal Disease");
        pro2.setText("Healthy Foods to Eat");
        pro3.setText("Home Remedies for Healthy Kidney");
        pro4.setText("Yoga for Healthy Kidney");
        pro5.setText("Tips to avoid Renal Disease");
        pro6.setText("Foods to Avoid for Healthy Kidney");

        // Placeholder: while locked, a tap only sets k to 1 and launches nothing, because the
        // product details needed for a purchase are not loaded yet; when unlocked it opens
        // DailyDiet with key 1.
        llpro1.setOnClickListener(view -> {
            if (check1)
            {
                try {
                    k = 1;
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    Toast.makeText(MainActivity.this, "Please add your google account", Toast.LENGTH_SHORT).show();
                }

            } else
            {
                Intent intent = new Intent(MainActivity.this, DailyDiet.class);
                intent.putExtra("key", 1);
                startActivity(intent);

            }
        });

        llpro2.setOnClickListener(view -> {
            if (check1)
            {
                try {
                    k = 1;
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    Toast.makeText(MainActivity.this, "Please add your google account", Toast.LENGTH_SHORT).show();
                }
            } else {
                Intent intent = new Intent(MainActivity.this, Food_to_eat_pro.class);
                startActivity(intent);
            }
        });

        llpro3.setOnClickListener(view -> {
            if (check1)
            {
                try {
                    k = 1;
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    Toast.makeText(MainActivity.this, "Please add your google account", Toast.LENGTH_SHORT).show();
                }
            } else
            {
                Intent intent = new Intent(MainActivity.this, Home_remedies_for_healthy_kidney.class);
                startActivity(intent);
            }
        });

        llpro4.setOnClickListener(view -> {
            if (check1)
            {
                try {
                    k = 1;
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    Toast.makeText(MainActivity.this, "Please add your google account", Toast.LENGTH_SHORT).show();
                }
            } else {
                // Comman_Pro serves two rows and gets key 4 here and key 5 from the fifth row, so
                // that extra is what tells the two apart.
                Intent intent = new Intent(MainActivity.this, Comman_Pro.class);
                intent.putExtra("key", 4);
                startActivity(intent);
            }
        });

        llpro5.setOnClickListener(view -> {
                if (check1) {
                    try {
                        k = 1;
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                        Toast.makeText(MainActivity.this, "Please add your google account", Toast.LENGTH_SHORT).show();
                    }
                } else
                {
                Intent intent = new Intent(MainActivity.this, Comman_Pro.class);
                intent.putExtra("key", 5);
                startActivity(intent);
            }
        });

        llpro6.setOnClickListener(view -> {

            if (check1) {
                try {
                    k = 1;
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    Toast.makeText(MainActivity.this, "Please add your google account", Toast.LENGTH_SHORT).show();
                }
            } else
            {
                Intent intent = new Intent(MainActivity.this, Food_to_avoid_pro.class);
                startActivity(intent);
            }

        });
        // Builds a plain-text share intent with a fixed subject and message and always shows the
        // system chooser; FLAG_ACTIVITY_NEW_DOCUMENT lets the share target open as a separate task
        // in recents.
        line12.setOnClickListener(view -> {
            Intent share_link = new Intent(Intent.ACTION_SEND);
            share_link.setType("text/plain");
            share_link.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            share_link.putExtra(Intent.EXTRA_SUBJECT, "Renal Disease Kidney Friendly Diet");
            String app_url = "Hey! I recommend this App for Renal Kidney Disease.Click this link to download now!  \n\n https://play.google.com/store/apps/details?id=com.renal.disease.info_diet.tips";
            share_link.putExtra(Intent.EXTRA_TEXT, app_url);
            startActivity(Intent.createChooser(share_link, "Share link!"));
        });

        // All three ad containers start hidden; onStart hides the first two again each time the
        // screen becomes visible.
        linearads1 = findViewById(R.id.linearads1);
        linearads1.setVisibility(View.GONE);

        linearads2 = findViewById(R.id.linearads2);
        linearads2.setVisibility(View.GONE);

        linearads3 = findViewById(R.id.linearads3);
        linearads3.setVisibility(View.GONE);


        if (!check) {
            exitno = 2;
        } else {
            exitno = 0;
        }

        // After these two tests exitno is 0 when a network is active and 2 when it is not; onStart
        // then recomputes it from both check and connectivity.
        if (isNetworkConnected()) {
            exitno = 0;
        } else {
            exitno = 2;
        }


        // Empty until the product-details callback installs the listener that buys the stop-ads
        // product.
        img1.setOnClickListener(view -> {
        });
        appname = getResources().getString(R.string.app_name);

        imgabout.setOnClickListener(view -> startActivity(new Intent(MainActivity.this, Aboutus.class)));

        // The BMI row opens its screen directly, without touching the rate counter or the ads
        // flag.
        line0.setOnClickListener(view -> startActivity(new Intent(MainActivity.this, BMI.class)));

        imgabout.setOnClickListener(view -> startActivity(new Intent(MainActivity.this, Aboutus.class)));

        // Every content row first advances the rate counter and the ads flag, then opens its
        // screen; for example, the first tap on any row moves rate from 0 to 1 and flag from 0 to
        // 1.
        line1.setOnClickListener(view -> {
            rate_sharedpref();
            ads_pref();
            startActivity(new Intent(MainActivity.this, Activity1.class));
        });
        line2.setOnClickListener(view -> {
            rate_sharedpref();
            ads_pref();
            startActivity(new Intent(MainActivity.this, Activity2.class));
        });
        line3.setOnClickListener(view -> {
            rate_sharedpref();
            ads_pref();
            startActivity(new Intent(MainActivity.this, Activity3.class));
        });
        line4.setOnClickListener(view -> {
            rate_sharedpref();
            ads_pref();
            startActivity(new Intent(MainActivity.this, Activity4.class));
        });
        line5.setOnClickListener(view -> {
            rate_sharedpref();
            ads_pref();
            startActivity(new Intent(MainActivity.this, Activity5.class));
        });
        line6.setOnClickListener(view -> {
            rate_sharedpref();
            ads_pref();
            startActivity(new Intent(MainActivity.this, Activity6.class));
        });
        line7.setOnClickListener(view -> {
            rate_sharedpref();
            ads_pref();
            startActivity(new Intent(MainActivity.this, Tips_to_keep_kidney_healthy.class));
        });
        findViewById(R.id.line13).setOnClickListener(view -> {
            rate_sharedpref();
            ads_pref();
            startActivity(new Intent(MainActivity.this, Eating_Right.class));
        });
        findViewById(R.id.line14).setOnClickListener(view -> {
            rate_sharedpref();
            ads_pref();
            startActivity(new Intent(MainActivity.this, Cooking_Methods.class));
        });
        findViewById(R.id.line15).setOnClickListener(view -> {
            rate_sharedpref();
            ads_pref();
            startActivity(new Intent(MainActivity.this, Making_food.class));
        });
        findViewById(R.id.line16).setOnClickListener(view -> {
            rate_sharedpref();
            ads_pref();
            startActivity(new Intent(MainActivity.this, Daily_Diet_Plan_for_renal_patients.class));
        });


        // Opens the unlock screen without starting a purchase here.
        findViewById(R.id.linearpro).setOnClickListener(view -> startActivity(new Intent(MainActivity.this, Unlock_pro_features.class)));

        // Both consult rows open the same Contact_Dietician_page; the only difference is the
        // number 1 or 2 stored under orderConsultNo before the page starts.
        line8.setOnClickListener(view -> {
            SharedPreferences orderConsultPref = getSharedPreferences("orderConsultPref", Activity.MODE_PRIVATE);
            SharedPreferences.Editor orderConsultEdit = orderConsultPref.edit();
            orderConsultEdit.putInt("orderConsultNo", 1);
            orderConsultEdit.apply();
            Intent intent = new Intent(MainActivity.this, Contact_Dietician_page.class);
            startActivity(intent);
        });
        line9.setOnClickListener(view -> {
            SharedPreferences orderConsultPref = getSharedPreferences("orderConsultPref", Activity.MODE_PRIVATE);
            SharedPreferences.Editor orderConsultEdit = orderConsultPref.edit();
            orderConsultEdit.putInt("orderConsultNo", 2);
            orderConsultEdit.apply();
            Intent intent = new Intent(MainActivity.this, Contact_Dietician_page.class);
            startActivity(intent);
        });

        // Uses the application context rather than the activity to build the intent, unlike the
        // other rows.
        line10.setOnClickListener(view -> startActivity(new Intent(getApplicationContext(), Aboutus.class)));

        line11.setOnClickListener(view -> startActivity(new Intent(getApplicationContext(), Choose_Bussiness_support.class)));
    }

    @Override
    public void onStart() {
        // Re-reads every flag each time the screen becomes visible, so the banner and badges
        // follow whatever the preferences hold at that point, including values written by
        // onPurchasesUpdated.
        super.onStart();

        adscountPref = getSharedPreferences("adscountPref", Activity.MODE_PRIVATE);
        adscountdone = adscountPref.getBoolean("adscountdone", false);

        pref1 = getSharedPreferences("payment", Context.MODE_PRIVATE);
        check = pref1.getBoolean("stop_add", true);

        sp1 = getSharedPreferences("unlock", Context.MODE_PRIVATE);
        check1 = sp1.getBoolean("pro", true);

        sharedPreferences = getSharedPreferences("delay", android.content.Context.MODE_PRIVATE);
        flag = sharedPreferences.getInt("ads", 0);


        if (!check1) {
            proBanner.setVisibility(LinearLayout.GONE);
            proBannerDivider.setVisibility(View.GONE);

        } else {
            proBanner.setVisibility(LinearLayout.VISIBLE);
            proBannerDivider.setVisibility(View.VISIBLE);
        }
        // Resource 0 clears the badge image, so unlocked rows show no premium marker.
        if (!check1) {
            imgpro1.setImageResource(0);
            imgpro2.setImageResource(0);
            imgpro3.setImageResource(0);
            imgpro4.setImageResource(0);
            imgpro5.setImageResource(0);
            imgpro6.setImageResource(0);
        }
        // Reloads the counter so rate_sharedpref continues from the stored value instead of the
        // one cached in this instance.
        pref = getSharedPreferences("My Pref", Context.MODE_PRIVATE);
        rate = pref.getInt("key", 0);

        // exitno becomes 0 only when ads are still active and a network exists; for example, with
        // check true and no network it is 2, and after the ads purchase it is 2 even online.
        if (check && isNetworkConnected()) {
            exitno = 0;
        } else {
            exitno = 2;
        }
        linearads1.setVisibility(View.GONE);
        linearads2.setVisibility(View.GONE);
    }

    /**
     * Counts the device as connected whenever the ConnectivityManager reports any active network
     * info, i.e. a non-null value.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    @Override
    public void onBackPressed() {
        // Opens Welcome_screen instead of the default back handling; super is not called, so this
        // activity is not finished and stays on the back stack.
        startActivity(new Intent(MainActivity.this, Welcome_screen.class));
    }

    /**
     * Saturating counter: 0 becomes 1, 1 becomes 2, 2 becomes 3, and 3 stays 3; for example, four
     * taps starting from 0 leave 3 in "My Pref" under "key". The value is written again after the
     * branches on every call.
     */
    public void rate_sharedpref() {
        if (rate == 0) {
            rate = 1;
            pref = getSharedPreferences("My Pref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putInt("key", rate);
            editor.apply();
        } else if (rate == 1) {
            rate = 2;
            pref = getSharedPreferences("My Pref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putInt("key", rate);
            editor.apply();
        } else if (rate == 2) {
            rate = 3;
        }
        pref = getSharedPreferences("My Pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("key", rate);
        editor.apply();
    }

    /**
     * One-shot marker: only the first call, when flag is 0, writes 1 to "delay"; later calls
     * change nothing.
     */
    public void ads_pref() {
        if (flag == 0) {
            flag = 1;
            sharedPreferences = getSharedPreferences("delay", android.content.Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("ads", flag);
            editor.apply();
        }

    }

    public void showAds() {
        check.booleanValue();
    }


    /**
     * Builds the client with pending purchases enabled and this activity as purchase listener,
     * then connects; only an OK setup result goes on to the product query.
     */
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

            // Asks for two one-time (INAPP) products by id; the callback that receives their
            // details is what turns the row and stop-ads taps into real purchases.
            public void loadAllSKUs() {
                List<String> skuList = new ArrayList<>();
                skuList.add("stop.ads");
                skuList.add("unlock.pro");
                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                mBillingClient.querySkuDetailsAsync(params.build(), (billingResult, skuDetailsList) -> {
                    // Listeners are rebuilt only when the query succeeds with a non-null list;
                    // otherwise the onCreate placeholders stay in place and taps on locked rows
                    // start no purchase.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null)
                    {
                        // Locked rows buy the product at index 1 of the returned list and set k to
                        // 1 first, so onPurchasesUpdated clears check1; unlocked rows open the
                        // same screens as the placeholders.
                        llpro1.setOnClickListener(view -> {
                            if (check1) {
                                try {
                                    k = 1;
                                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList.get(1)).build();
                                    // launchBillingFlow only opens the purchase screen; the
                                    // outcome arrives later in onPurchasesUpdated, and the
                                    // returned response code is not examined here.
                                    int responseCode = mBillingClient.launchBillingFlow(MainActivity.this, billingFlowParams).getResponseCode();
                                } catch (IllegalStateException e) {
                                    e.printStackTrace();
                                    Toast.makeText(MainActivity.this, "Please add your google account", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Intent intent = new Intent(MainActivity.this, DailyDiet.class);
                                intent.putExtra("key", 1);
                                startActivity(intent);
                            }
                        });

                        llpro2.setOnClickListener(view -> {
                            if (check1) {
                                try {
                                    k = 1;
                                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList.get(1)).build();
                                    int responseCode = mBillingClient.launchBillingFlow(MainActivity.this, billingFlowParams).getResponseCode();
                                } catch (IllegalStateException e) {
                                    e.printStackTrace();
                                    Toast.makeText(MainActivity.this, "Please add your google account", Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                Intent intent = new Intent(MainActivity.this, Food_to_eat_pro.class);
                                startActivity(intent);
                            }
                        });

                        llpro3.setOnClickListener(view -> {
                            if (check1) {
                                try {
                                    k = 1;
                                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList.get(1)).build();
                                    int responseCode = mBillingClient.launchBillingFlow(MainActivity.this, billingFlowParams).getResponseCode();
                                } catch (IllegalStateException e) {
                                    e.printStackTrace();
                                    Toast.makeText(MainActivity.this, "Please add your google account", Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                Intent intent = new Intent(MainActivity.this, Home_remedies_for_healthy_kidney.class);
                                startActivity(intent);
                            }
                        });
                        llpro4.setOnClickListener(view -> {
                            if (check1) {
                                try {
                                    k = 1;
                                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList.get(1)).build();
                                    int responseCode = mBillingClient.launchBillingFlow(MainActivity.this, billingFlowParams).getResponseCode();
                                } catch (IllegalStateException e) {
                                    e.printStackTrace();
                                    Toast.makeText(MainActivity.this, "Please add your google account", Toast.LENGTH_SHORT).show();
                                }

                            } else
                            {
                                Intent intent = new Intent(MainActivity.this, Comman_Pro.class);
                                intent.putExtra("key", 4);
                                startActivity(intent);
                            }
                        });
                        // Anonymous class with the same behavior as the lambdas above, for the
                        // fifth row using key 5.
                        llpro5.setOnClickListener(new View.OnClickListener() {
                                                      @Override
                                                      public void onClick(View view) {
                                                          if (check1) {
                                                              try {
                                                                  k = 1;
                                                                  BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList.get(1)).build();
                                                                  int responseCode = mBillingClient.launchBillingFlow(MainActivity.this, billingFlowParams).getResponseCode();
                                                              } catch (IllegalStateException e) {
                                                                  e.printStackTrace();
                                                                  Toast.makeText(MainActivity.this, "Please add your google account", Toast.LENGTH_SHORT).show();
                                                              }

                                                          } else {
                                                              Intent intent = new Intent(MainActivity.this, Comman_Pro.class);
                                                              intent.putExtra("key", 5);
                                                              startActivity(intent);
                                                          }
                                                      }
                                                  }
                        );

                        llpro6.setOnClickListener(new View.OnClickListener() {
                                                      @Override
                                                      public void onClick(View view) {
                                                          if (check1) {
                                                              try {
                                                                  k = 1;
                                                                  BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList.get(1)).build();
                                                                  int responseCode = mBillingClient.launchBillingFlow(MainActivity.this, billingFlowParams).getResponseCode();
                                                              } catch (IllegalStateException e) {
                                                                  e.printStackTrace();
                                                                  Toast.makeText(MainActivity.this, "Please add your google account", Toast.LENGTH_SHORT).show();
                                                              }

                                                          } else {
                                                              Intent intent = new Intent(MainActivity.this, Food_to_avoid_pro.class);
                                                              startActivity(intent);
                                                          }
                                                      }
                                                  }
                        );
                        // The stop-ads icon sets k to 2 and buys the product at index 0; it
                        // catches any Exception, so a list with no element at that index ends in
                        // the toast instead of a crash.
                        img1.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        try {
                                                            k = 2;
                                                            BillingFlowParams billingFlowParams22 = BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList.get(0)).build();
                                                            int responseCode222 = mBillingClient.launchBillingFlow(MainActivity.this, billingFlowParams22).getResponseCode();

                                                        } catch (Exception e) {
                                                            Toast.makeText(MainActivity.this, "Please add your google account", Toast.LENGTH_SHORT).show();
                                                        }
                                                    }
                                                }
                        );
                    }
                });
            }
        });
    }

    /**
     * On OK each returned purchase goes through handlePurchase first, then the flag matching k is
     * persisted as false and mirrored in the static field; for example, k 2 with check true writes
     * stop_add false and leaves check1 untouched.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            if (list != null) {
                for (Purchase purchase : list) {
                    handlePurchase(purchase);
                }
            }
            if (k == 2) {
                if (check) {
                    SharedPreferences.Editor editor = pref1.edit();
                    editor.putBoolean("stop_add", false);
                    editor.apply();
                    check = false;
                }
            } else if (k == 1) {
                if (check1) {
                    SharedPreferences.Editor editor = sp1.edit();
                    editor.putBoolean("pro", false);
                    editor.apply();
                    check1 = false;
                }
            }

            // Refreshes the banner immediately because onStart will not run again while the
            // purchase dialog returns to this screen.
            if (!check1) {
                proBanner.setVisibility(LinearLayout.GONE);
                proBannerDivider.setVisibility(View.GONE);
            } else {
                proBanner.setVisibility(LinearLayout.VISIBLE);
                proBannerDivider.setVisibility(View.VISIBLE);
            }
            // Once both products are owned, both preferences are rewritten as false through
            // freshly fetched preference objects.
            if (!check && !check1) {
                check = false;
                pref1 = getSharedPreferences("payment", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref1.edit();
                editor.putBoolean("stop_add", false);
                editor.apply();

                check1 = false;
                sp1 = getSharedPreferences("unlock", Context.MODE_PRIVATE);
                editor = sp1.edit();
                editor.putBoolean("pro", false);
                editor.apply();
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            Log.d("a", "a");
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {

            if (k == 2) {
                if (check) {
                    SharedPreferences.Editor editor = pref1.edit();
                    editor.putBoolean("stop_add", false);
                    editor.apply();
                    check = false;
                }
            } else if (k == 1) {
                if (check1) {
                    SharedPreferences.Editor editor = sp1.edit();
                    editor.putBoolean("pro", false);
                    editor.apply();
                    check1 = false;
                }
            }

            if (!check && !check1) {
                check = false;
                pref1 = getSharedPreferences("payment", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref1.edit();
                editor.putBoolean("stop_add", false);
                editor.apply();

                check1 = false;
                sp1 = getSharedPreferences("unlock", Context.MODE_PRIVATE);
                editor = sp1.edit();
                editor.putBoolean("pro", false);
                editor.apply();
            }
        }
    }

    /**
     * Only PURCHASED purchases are processed; pending ones are skipped and produce no dialog or
     * consume.
     */
    void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            recentOrderId = purchase.getOrderId();
            // Falls back to the purchase token when the order id is null or empty, so
            // recentOrderId ends up non-empty for a purchased item.
            if (recentOrderId == null || recentOrderId.isEmpty()) {
                recentOrderId = purchase.getPurchaseToken();
            }

            // The dialog appears only if check1 is already false when this runs;
            // onPurchasesUpdated clears the flags after handlePurchase returns.
            if (!check1){
                paymentSuccessDailog();
            }

            // Consuming a one-time product lets it be bought again; the unlock itself is kept in
            // the preferences, not in the purchase record.
            ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();

            // Runs when the consume finishes and, on OK, repeats the flag clearing keyed on the
            // value of k at that moment.
            ConsumeResponseListener listener = (billingResult, purchaseToken) -> {
                Log.i("ContentValues", billingResult.getDebugMessage());

                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    if (k == 2) {
                        if (check) {
                            SharedPreferences.Editor editor = pref1.edit();
                            editor.putBoolean("stop_add", false);
                            editor.apply();
                            check = false;
                        }
                    } else if (k == 1) {
                        if (check1) {
                            SharedPreferences.Editor editor = sp1.edit();
                            editor.putBoolean("pro", false);
                            editor.apply();
                            check1 = false;
                        }
                    }

                    if (!check && !check1) {
                        check = false;
                        pref1 = getSharedPreferences("payment", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = pref1.edit();
                        editor.putBoolean("stop_add", false);
                        editor.apply();

                        check1 = false;
                        sp1 = getSharedPreferences("unlock", Context.MODE_PRIVATE);
                        editor = sp1.edit();
                        editor.putBoolean("pro", false);
                        editor.apply();
                    }
                }
            };
            mBillingClient.consumeAsync(consumeParams, listener);
        }
    }

    /**
     * The dialog is shown before its content is swapped for the custom layout, so the lookups that
     * follow find views from that layout.
     */
    private void paymentSuccessDailog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        alertDialog.setContentView(R.layout.successful_pay_dialog);
        alertDialog.setCancelable(true);
        TextView TV = alertDialog.findViewById(R.id.Text1);
        Button continueButton = alertDialog.findViewById(R.id.ContinueButton);
        // The first text view of the layout is hidden; the Continue button closes the dialog and
        // opens ProFeatures.
        TV.setVisibility(View.GONE);
        continueButton.setOnClickListener(view -> {
            alertDialog.dismiss();
            startActivity(new Intent(this, ProFeatures.class));
        });
    }

    /**
     * Starts a 60-second countdown ticking about once per second and stores the seconds left plus
     * one; for example, 59,800 ms left gives 59 + 1 = 60 and 400 ms gives 0 + 1 = 1, and onFinish
     * sets 0. CountDownTimer posts to the calling thread's Looper, so this must run on a thread
     * that has one, such as the main thread.
     */
    public static void ShowAdsTimer() {
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                MainActivity.ShowAdsRemaining = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) + 1;
                Log.e("Abc", "Time:-" + MainActivity.ShowAdsRemaining);
            }
            @Override
            public void onFinish() {
                MainActivity.ShowAdsRemaining = 0;
            }
        }.start();
    }
}
