/*
 * Tests the welcome screen. The app object, OpenAdsActivity, holds one app-open ad in appOpenAd; a
 * 3 s timer shows it and loads the next, so a changed field shows that an ad was shown. The tests
 * also check the privacy link, that no ad is loaded with ads off or consent declined, that the
 * timer is cancelled by the start button or by destroy, and that exit asks first.
 */
package com.example.main.renalactivityproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.google.android.ump.UserMessagingPlatform;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

public class WelcomeScreenTest extends AppTest {

    @Test
    public void showsPrivacyLinkShowsAppOpenAdAfterTimerAndStartOpensHome() {
        Welcome_screen welcome = start(Welcome_screen.class);
        OpenAdsActivity app = (OpenAdsActivity) welcome.getApplication();

        CharSequence privacy = ((TextView) welcome.findViewById(R.id.privacy)).getText();
        URLSpan[] links = ((Spanned) privacy).getSpans(0, privacy.length(), URLSpan.class);
        // The privacy text carries its address as a URLSpan, not as plain text.
        assertEquals("https://www.appmaker.example", links[0].getURL());

        Object held = app.appOpenAd;
        assertNotNull(held);
        // After 3 s the held ad has been shown and replaced.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNotSame("the held ad was shown and the next one loaded", held, app.appOpenAd);

        click(welcome, R.id.start);
        next(welcome, MainActivity.class);
    }

    @Test
    public void adsOffLoadsNoAppOpenAd() {
        prefs("payment").edit().putBoolean("stop_add", false).commit();
        Welcome_screen welcome = start(Welcome_screen.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(((OpenAdsActivity) welcome.getApplication()).appOpenAd);
    }

    @Test
    public void returningWithinTheTimerThenStartShowsNoAdOverHome() {
        ActivityController<Welcome_screen> controller = Robolectric.buildActivity(Welcome_screen.class).setup();
        idle();
        OpenAdsActivity app = (OpenAdsActivity) controller.get().getApplication();
        Object held = app.appOpenAd;

        // Leaving and coming back, then tapping start within the timer, must cancel any timer
        // still pending, so the held ad is the same object after 3 s.
        controller.pause().stop().restart().resume();
        click(controller.get(), R.id.start);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertSame("no earlier timer showed the ad", held, app.appOpenAd);
    }

    @Test
    public void declinedConsentLoadsNoAdOnReturn() {
        // With consent declined, returning to the screen loads no app-open ad.
        UserMessagingPlatform.getConsentInformation(RuntimeEnvironment.getApplication()).setDeclined(true);
        ActivityController<Welcome_screen> controller = Robolectric.buildActivity(Welcome_screen.class).setup();
        idle();
        controller.pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(((OpenAdsActivity) controller.get().getApplication()).appOpenAd);
    }

    @Test
    public void hourTimerStopsWithTheScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // The install time is set to now so the hour timer is armed; destroy must stop it, so one
        // hour later "adscountdone" is still not written.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .firstInstallTime = System.currentTimeMillis();
        Robolectric.buildActivity(Welcome_screen.class).setup().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        assertFalse("the destroyed screen's timer ran on", prefs("adscountPref").contains("adscountdone"));
    }

    @Test
    public void exitAsksAndOnlyYesCloses() {
        Welcome_screen welcome = start(Welcome_screen.class);
        click(welcome, R.id.stop);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("You really want to Exit?", shadowOf(dialog).getMessage().toString());
        // "No" leaves the screen open; back asks the same question, and "Yes" closes it.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(welcome.isFinishing());

        welcome.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(welcome.isFinishing());
    }
}
