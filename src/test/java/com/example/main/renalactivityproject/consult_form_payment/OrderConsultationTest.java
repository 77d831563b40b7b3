/*
 * Drives the consultation order flow under Robolectric with the billing client answering as paid
 * or unpaid. A paid purchase on Contact_Dietician_page stores its order id and a mail counter in
 * shared preferences and leads to Email_order_Details, which shows that id and sends it in a mail
 * intent. Other tests cover an unpaid flow that records nothing, the orderConsultNo preference
 * choosing the product id, and the toast shown when no mail app takes the intent.
 */
package com.example.main.renalactivityproject.consult_form_payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.example.main.renalactivityproject.AppTest;
import com.example.main.renalactivityproject.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class OrderConsultationTest extends AppTest {

    @Test
    public void paidDietChartOrderEndsInTheMailWithItsOrderNumber() {
        // orderConsultNo 1 selects the "diet.chart" product, as orderConsultNoChoosesTheProduct
        // checks.
        prefs("orderConsultPref").edit().putInt("orderConsultNo", 1).commit();
        // Makes the next billing flow end OK with a PURCHASED order whose id starts "GPA.0000-".
        BillingClient.setPaid(true);
        Contact_Dietician_page page = start(Contact_Dietician_page.class);
        click(page, R.id.pay);
        String orderId = prefs("recentPaymentPref").getString("recentOrderId", "");
        assertFalse(orderId.isEmpty());
        // The page is expected to leave mailid at 2 after this order, while the last test sets 1
        // and gets its number from the "dietitian" key.
        assertEquals(2, prefs("mailpref").getInt("mailid", 0));
        next(page, Email_order_Details.class);

        Email_order_Details mail = start(Email_order_Details.class);
        assertEquals(orderId, ((TextView) mail.findViewById(R.id.orderno)).getText().toString());
        click(mail, R.id.send);
        Intent order = chosen(mail);
        assertEquals("support@appmaker.example", order.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(order.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("Order Details From App: "));
        assertTrue(order.getStringExtra(Intent.EXTRA_TEXT).contains(orderId));
    }

    @Test
    public void unpaidRecordsNothing() {
        Contact_Dietician_page page = start(Contact_Dietician_page.class);
        click(page, R.id.pay);
        assertEquals("", prefs("recentPaymentPref").getString("recentOrderId", ""));
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void orderConsultNoChoosesTheProduct() {
        prefs("orderConsultPref").edit().putInt("orderConsultNo", 1).commit();
        assertEquals("diet.chart", start(Contact_Dietician_page.class).sku);
        prefs("orderConsultPref").edit().putInt("orderConsultNo", 2).commit();
        assertEquals("dietitian.consultation", start(Contact_Dietician_page.class).sku);
    }

    @Test
    public void orderMailWithNoMailAppGivesAMessage() {
        prefs("mailpref").edit().putInt("mailid", 1).commit();
        prefs("ashish").edit().putString("dietitian", "GPA.42").commit();
        Email_order_Details mail = start(Email_order_Details.class);
        assertEquals("GPA.42", ((TextView) mail.findViewById(R.id.orderno)).getText().toString());
        // With activity checking on, starting an intent that no installed activity resolves
        // throws, so sending takes the no-mail-client path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(mail, R.id.send);
        assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
    }
}
