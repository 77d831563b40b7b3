/*
 * Tests the pro screens. The ProFeatures list sells pro or, once unlocked, opens each topic
 * screen, and the banner leads to Unlock_pro_features. The content screens are DailyDiet,
 * Comman_Pro and AvoidFood, and each fills its views from string resources chosen by the int "key"
 * extra. The tests compare view text with the same resources read through the helpers at the
 * bottom, and they check back buttons by whether the screen is finishing.
 */
package com.example.main.renalactivityproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class ProScreensTest extends AppTest {

    @Test
    public void proListBuysUnlockThenContinueReopensItUnlocked() {
        ProFeatures list = start(ProFeatures.class);
        ListView items = list.findViewById(R.id.listview);
        // Six topic rows, with row 3 built straight from the adapter to check its title and icon.
        assertEquals(6, items.getAdapter().getCount());
        View row = items.getAdapter().getView(3, null, items);
        assertEquals("Yoga for Healthy Kidney", ((TextView) row.findViewById(R.id.vitaminname)).getText().toString());
        assertNotNull(((ImageView) row.findViewById(R.id.appimg)).getDrawable());

        // performItemClick takes view, position and id; no row view is needed for the listener.
        items.performItemClick(null, 0, 0);
        idle();
        assertTrue("unpaid, still locked", prefs("unlock").getBoolean("pro", true));

        BillingClient.setPaid(true);
        items.performItemClick(null, 2, 2);
        idle();
        assertFalse(prefs("unlock").getBoolean("pro", true));
        // A paid purchase shows a dialog whose Continue button restarts ProFeatures.
        Dialog paid = ShadowDialog.getLatestDialog();
        paid.findViewById(R.id.ContinueButton).performClick();
        next(list, ProFeatures.class);

        // A new screen reads the unlocked state: the FrameLayout is hidden, and row 3 opens
        // Comman_Pro with key 4.
        ProFeatures unlocked = start(ProFeatures.class);
        assertEquals(View.GONE, unlocked.findViewById(R.id.FrameLayout).getVisibility());
        unlocked.<ListView>findViewById(R.id.listview).performItemClick(null, 3, 3);
        assertEquals(4, next(unlocked, Comman_Pro.class).getIntExtra("key", 0));
    }

    @Test
    public void bannerOpensUnlockWhichBuysProThenOpensTheList() {
        ProFeatures list = start(ProFeatures.class);
        click(list, R.id.linearpro);
        next(list, Unlock_pro_features.class);

        Unlock_pro_features unlock = start(Unlock_pro_features.class);
        click(unlock, R.id.unlockpro);
        assertTrue("unpaid, still locked", prefs("unlock").getBoolean("pro", true));
        BillingClient.setPaid(true);
        click(unlock, R.id.unlockpro);
        assertFalse(prefs("unlock").getBoolean("pro", true));
        next(unlock, ProFeatures.class);
    }

    @Test
    public void proScreensShowTheirTextsAndImages() {
        // Key 1 fills the daily diet from its first meal, diet11, to its last, diet15.
        DailyDiet diet = start(DailyDiet.class, keyed(DailyDiet.class, 1));
        assertEquals(text(R.string.diet11), text(diet, R.id.breakfast));
        assertEquals(text(R.string.diet15), text(diet, R.id.postdinner));
        click(diet, R.id.imgabout);
        next(diet, Aboutus.class);
        click(diet, R.id.imgback);
        assertTrue(diet.isFinishing());

        // The three picture screens each show image4 and close on their back button.
        for (Class<?> screen : new Class<?>[]{Food_to_eat_pro.class, Home_remedies_for_healthy_kidney.class,
                Food_to_avoid_pro.class}) {
            Activity pictures = start(screen.asSubclass(Activity.class));
            assertNotNull(((ImageView) pictures.findViewById(R.id.image4)).getDrawable());
            click(pictures, R.id.imgback);
            assertTrue(pictures.isFinishing());
        }
    }

    @Test
    public void commanProShowsYogaForFourAndTipsForFive() {
        // With key 4 Comman_Pro shows the yoga texts, hides image7 and shows Linear8.
        Comman_Pro yoga = start(Comman_Pro.class, keyed(Comman_Pro.class, 4));
        assertEquals(text(R.string.diet40), text(yoga, R.id.HeadingText));
        assertEquals(text(R.string.diet41_h6), text(yoga, R.id.Text6));
        assertEquals(View.GONE, yoga.findViewById(R.id.image7).getVisibility());
        assertEquals(View.VISIBLE, yoga.findViewById(R.id.Linear8).getVisibility());

        // With key 5 it shows the tips, hides Text1 and Linear5, and shows image2.
        Comman_Pro tips = start(Comman_Pro.class, keyed(Comman_Pro.class, 5));
        assertEquals(text(R.string.diet50), text(tips, R.id.HeadingText));
        assertEquals(text(R.string.diet51_C4), text(tips, R.id.TextContent4));
        assertEquals(View.GONE, tips.findViewById(R.id.Text1).getVisibility());
        assertEquals(View.GONE, tips.findViewById(R.id.Linear5).getVisibility());
        assertNotNull(((ImageView) tips.findViewById(R.id.image2)).getDrawable());
        click(tips, R.id.back);
        assertTrue(tips.isFinishing());
    }

    @Test
    public void avoidFoodShowsTheTextsOfItsKey() {
        // Key 2 shows diet20 as the title; key 3 renders its text from HTML, so no tag characters
        // remain, and hides ll2.
        assertEquals(text(R.string.diet20), text(start(AvoidFood.class, keyed(AvoidFood.class, 2)), R.id.dayname));
        AvoidFood html = start(AvoidFood.class, keyed(AvoidFood.class, 3));
        assertFalse("HTML is rendered", text(html, R.id.earlymorning).contains("<"));
        assertEquals(View.GONE, html.findViewById(R.id.ll2).getVisibility());
        assertEquals(text(R.string.diet50), text(start(AvoidFood.class, keyed(AvoidFood.class, 5)), R.id.dayname));
        // Key 6 shows the second section ll2 with diet63.
        AvoidFood six = start(AvoidFood.class, keyed(AvoidFood.class, 6));
        assertEquals(View.VISIBLE, six.findViewById(R.id.ll2).getVisibility());
        assertEquals(text(R.string.diet63), text(six, R.id.earlymorning2));
    }

    /**
     * Builds the launch intent for a screen with its int "key" extra.
     */
    private static Intent keyed(Class<?> screen, int key) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("key", key);
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
