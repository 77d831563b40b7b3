/*
 * Tests the topic pages. Activity1 to Activity6 chain forward and back, and each step finishes the
 * page it leaves. Every page has the same order buttons, which store an order number and open
 * Contact_Dietician_page. The rating dialog appears on back when the open count reaches 3. The
 * tests also check that an interstitial shows on back when one is due, after which MainActivity's
 * countdown holds the next one back.
 */
package com.example.main.renalactivityproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.example.main.renalactivityproject.consult_form_payment.Contact_Dietician_page;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class TopicPagesTest extends AppTest {

    @Test
    public void pagesChainBothWaysAndTheirButtonsOrderConsultations() {
        Class<?>[] series = {Activity1.class, Activity2.class, Activity3.class, Activity4.class, Activity5.class,
                Activity6.class};
        for (int i = 0; i < series.length; i++) {
            Activity page = start(series[i].asSubclass(Activity.class));
            // Every page after the first goes back to the previous one; the page is started again
            // because the clicked one is finishing.
            if (i > 0) {
                click(page, R.id.back_Activity);
                next(page, series[i - 1]);
                assertTrue(page.isFinishing());
                page = start(series[i].asSubclass(Activity.class));
            }
            if (i < series.length - 1) {
                click(page, R.id.Next_Activity);
                next(page, series[i + 1]);
                assertTrue(page.isFinishing());
                page = start(series[i].asSubclass(Activity.class));
            } else {
                // Activity6 has no Next button, so findViewById returns null.
                assertNull("the last page", page.findViewById(R.id.Next_Activity));
            }
            checkButtons(page);
        }
        for (Class<?> page : new Class<?>[]{Eating_Right.class, Cooking_Methods.class, Making_food.class,
                Daily_Diet_Plan_for_renal_patients.class}) {
            checkButtons(start(page.asSubclass(Activity.class)));
        }
        Activity tips = start(Tips_to_keep_kidney_healthy.class);
        click(tips, R.id.promo);
        next(tips, Aboutus.class);
        click(tips, R.id.imgback);
        assertTrue(tips.isFinishing());
    }

    private static void checkButtons(Activity page) {
        int[] buttons = {R.id.btn, R.id.btn1, R.id.btn3};
        // The number each button stores, in button order: btn and btn3 store 1 and btn1 stores 2,
        // so the value names the order type and is not a count.
        int[] orders = {1, 2, 1};
        for (int i = 0; i < buttons.length; i++) {
            click(page, buttons[i]);
            next(page, Contact_Dietician_page.class);
            assertEquals(orders[i], prefs("orderConsultPref").getInt("orderConsultNo", 0));
        }
        click(page, R.id.btn4);
        next(page, ProFeatures.class);
        click(page, R.id.promo);
        next(page, Aboutus.class);
    }

    @Test
    public void backAtRatingTurnShowsTheDialogAndItsChoicesStoreFourOrZero() {
        // An open count of 3 is the rating turn, so back shows the rating dialog instead of
        // closing.
        prefs("My Pref").edit().putInt("key", 3).commit();
        Activity1 page = start(Activity1.class);
        page.onBackPressed();
        // "Later" resets the count to 0 and closes the page.
        tap(R.id.blater);
        assertEquals(0, prefs("My Pref").getInt("key", -1));
        assertTrue(page.isFinishing());

        prefs("My Pref").edit().putInt("key", 3).commit();
        Making_food food = start(Making_food.class);
        food.onBackPressed();
        tap(R.id.breason);
        assertEquals(4, prefs("My Pref").getInt("key", -1));

        // With key1 also at 3, "awesome" stores 4 and opens the app's Play Store page.
        prefs("My Pref").edit().putInt("key", 3).putInt("key1", 3).commit();
        Cooking_Methods cooking = start(Cooking_Methods.class);
        cooking.onBackPressed();
        tap(R.id.bawesome);
        assertEquals(4, prefs("My Pref").getInt("key", -1));
        Intent store = shadowOf(cooking).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/details?id="));
    }

    private static void tap(int id) {
        // Clicks a view in the most recent dialog, then runs the work it posted.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle();
    }

    @Test
    public void interstitialShowsWhenDueThenTheTimerHoldsTheNextOneBack() {
        // With ads on, Activity4 loads an interstitial; back shows it and dismisses it, which
        // clears the field.
        Activity4 first = start(Activity4.class);
        assertNotNull("loaded while ads are on", first.mInterstitialAd);
        first.onBackPressed();
        assertNull("shown and dismissed", first.mInterstitialAd);
        assertTrue(first.isFinishing());
        // Runs the work posted when the ad was dismissed, which sets the countdown; afterwards
        // ShowAdsRemaining is above zero.
        idle();
        assertTrue(MainActivity.ShowAdsRemaining > 0);

        // While the countdown runs, back on another page closes it without showing its loaded ad.
        Eating_Right second = start(Eating_Right.class);
        second.onBackPressed();
        assertTrue(second.isFinishing());
        assertNotNull("held back", second.mInterstitialAd);
    }

    @Test
    public void adsOffLoadNoInterstitialAndBackCloses() {
        // Turning stop_add off before start means no interstitial is loaded, and back simply
        // closes.
        prefs("payment").edit().putBoolean("stop_add", false).commit();
        Daily_Diet_Plan_for_renal_patients page = start(Daily_Diet_Plan_for_renal_patients.class);
        assertNull(page.mInterstitialAd);
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }
}
