/*
 * Tests the home screen: each row opens its page, the opens are counted for the rating prompt, and
 * order rows store their order number. Locked pro rows buy pro only when billing succeeds, and the
 * stop-ads row turns ads off. The tests also call onPurchasesUpdated directly with a chosen
 * product index k, to check that each billing result acts only on the product being bought.
 */
package com.example.main.renalactivityproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.example.main.renalactivityproject.consult_form_payment.Contact_Dietician_page;
import com.example.main.renalactivityproject.contactus.Choose_Bussiness_support;

import org.junit.Test;

public class MainActivityTest extends AppTest {

    @Test
    public void rowsOpenTheirPagesAndCountTowardTheRatingPrompt() {
        MainActivity main = start(MainActivity.class);
        // rows[i] opens pages[i]; the two arrays must stay the same length and in the same order.
        int[] rows = {R.id.line1, R.id.line2, R.id.line3, R.id.line4, R.id.line5, R.id.line6, R.id.line7,
                R.id.line13, R.id.line14, R.id.line15, R.id.line16};
        Class<?>[] pages = {Activity1.class, Activity2.class, Activity3.class, Activity4.class, Activity5.class,
                Activity6.class, Tips_to_keep_kidney_healthy.class, Eating_Right.class, Cooking_Methods.class,
                Making_food.class, Daily_Diet_Plan_for_renal_patients.class};
        for (int i = 0; i < rows.length; i++) {
            click(main, rows[i]);
            next(main, pages[i]);
            // The open count in "My Pref"/"key" stops at 3: after the first row it reads 1, after
            // the second 2, and from the third row on 3.
            assertEquals(Math.min(i + 1, 3), prefs("My Pref").getInt("key", -1));
        }
        click(main, R.id.line0);
        next(main, BMI.class);
        click(main, R.id.line8);
        next(main, Contact_Dietician_page.class);
        // line8 stores order number 1 and line9 stores 2; checkButtons in TopicPagesTest shows the
        // value depends on the button, not on how many clicks there were.
        assertEquals(1, prefs("orderConsultPref").getInt("orderConsultNo", 0));
        click(main, R.id.line9);
        next(main, Contact_Dietician_page.class);
        assertEquals(2, prefs("orderConsultPref").getInt("orderConsultNo", 0));
        click(main, R.id.line10);
        next(main, Aboutus.class);
        click(main, R.id.line11);
        next(main, Choose_Bussiness_support.class);
        click(main, R.id.line12);
        // The share chooser is unwrapped here without chosen, so its action is not checked.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id="));
        // Back from home goes to Welcome_screen.
        main.onBackPressed();
        next(main, Welcome_screen.class);
    }

    @Test
    public void lockedRowsBuyProOnlyWhenPaidAndStopAdsBuysStopAds() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.llpro1);
        assertTrue("unpaid, nothing unlocks", prefs("unlock").getBoolean("pro", true));

        BillingClient.setPaid(true);
        // A paid purchase from a locked row unlocks pro and hides FrameLayout, but leaves the
        // stop_add flag on.
        click(main, R.id.llpro3);
        assertFalse(prefs("unlock").getBoolean("pro", true));
        assertEquals(View.GONE, main.findViewById(R.id.FrameLayout).getVisibility());
        assertTrue("ads stay on", prefs("payment").getBoolean("stop_add", true));

        // Only the stop-ads row turns stop_add off.
        click(main, R.id.stopadds);
        assertFalse(prefs("payment").getBoolean("stop_add", true));
    }

    @Test
    public void unlockedRowsOpenProScreensWithoutBadges() {
        // Pro is unlocked before the screen starts, so the rows show no badge drawable and open
        // their screens instead of buying.
        prefs("unlock").edit().putBoolean("pro", false).commit();
        MainActivity main = start(MainActivity.class);
        assertNull(((ImageView) main.findViewById(R.id.imgpro1)).getDrawable());
        int[] rows = {R.id.llpro1, R.id.llpro2, R.id.llpro3, R.id.llpro4, R.id.llpro5, R.id.llpro6};
        Class<?>[] screens = {DailyDiet.class, Food_to_eat_pro.class, Home_remedies_for_healthy_kidney.class,
                Comman_Pro.class, Comman_Pro.class, Food_to_avoid_pro.class};
        // The key extra each row passes; 0 is also the value read when no key is sent.
        int[] keys = {1, 0, 0, 4, 5, 0};
        for (int i = 0; i < rows.length; i++) {
            click(main, rows[i]);
            assertEquals(keys[i], next(main, screens[i]).getIntExtra("key", 0));
        }
    }

    @Test
    public void purchaseResultsActOnTheProductInProgress() {
        MainActivity main = start(MainActivity.class);
        // k selects the product being bought: 2 is stop-ads and 1 is pro, judging by which
        // preference each result changes.
        main.k = 2;
        // A cancelled purchase changes nothing, and a null purchase list is accepted.
        main.onPurchasesUpdated(result(BillingClient.BillingResponseCode.USER_CANCELED), null);
        assertTrue(prefs("payment").getBoolean("stop_add", true));

        // An already-owned result is treated as bought, but only for stop-ads, the product in
        // progress; pro stays locked.
        main.onPurchasesUpdated(result(BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED), null);
        assertFalse(prefs("payment").getBoolean("stop_add", true));
        assertTrue("only the product in progress", prefs("unlock").getBoolean("pro", true));

        main.k = 1;
        main.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK), null);
        assertFalse(prefs("unlock").getBoolean("pro", true));
    }

    private static BillingResult result(int code) {
        // Builds a result that carries only a response code.
        return BillingResult.newBuilder().setResponseCode(code).build();
    }
}
