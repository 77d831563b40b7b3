/*
 * Base class for the Robolectric screen tests: before each test it clears the app state that lives
 * in static fields, and it gives tests helpers to start a screen, run pending main-looper work,
 * click a view, read a preferences file, and take the next activity or chooser a screen started.
 * Each helper that acts also idles the main looper, so posted work has run before the test
 * asserts.
 */
package com.example.main.renalactivityproject;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.google.android.ump.UserMessagingPlatform;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Runs the app's screens under Robolectric, as the app joins them; purchases start unpaid, ad consent given. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Runs before each subclass test; the static timer and ad count in MainActivity are not reset
     * by anything else shown, so an ad hold-back from one test would otherwise reach the next.
     */
    @Before
    public void startUnpaid() {
        // Purchases made in a test do not go through until that test calls setPaid(true).
        BillingClient.setPaid(false);
        // Consent counts as given unless a test declines it.
        UserMessagingPlatform.getConsentInformation(RuntimeEnvironment.getApplication()).setDeclined(false);
        if (MainActivity.countDownTimer != null) {
            MainActivity.countDownTimer.cancel();
        }
        MainActivity.ShowAdsRemaining = 0;
    }

    protected static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() moves the activity through create, start, post-create, resume and visible; the
        // idle afterwards runs the work those callbacks posted.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    protected static void idle() {
        // Runs only tasks already due on the paused main looper; delayed tasks need idleFor, as
        // the timer tests do.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    protected static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The next activity the screen started, checked to be of the given class. */
    protected static Intent next(Activity activity, Class<?> expected) {
        // Robolectric removes the intent from its queue, so repeated calls walk the starts in
        // order; if nothing was started, the intent is null and the test fails on getComponent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The intent a chooser that the screen started offers. */
    protected static Intent chosen(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }
}
