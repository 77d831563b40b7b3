/*
 * Clicks through the contact, about, technician, order and consult screens and checks which
 * activity or mail chooser each button starts, and what each order or purchase writes to shared
 * preferences. In the "unlock" file, "pro" read as true with a default of true means locked, and
 * false means unlocked after a paid purchase. Each test starts from unpaid billing set by the base
 * class, and the test then turns payment on partway through.
 */
package com.example.main.renalactivityproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.android.billingclient.api.BillingClient;
import com.example.main.renalactivityproject.consult_form_payment.Contact_Dietician_page;
import com.example.main.renalactivityproject.consult_form_payment.Email_order_Details;
import com.example.main.renalactivityproject.contactus.Choose_Bussiness_support;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class ContactScreensTest extends AppTest {

    @Test
    public void chooseBusinessOrSupportMail() {
        Choose_Bussiness_support choose = start(Choose_Bussiness_support.class);
        click(choose, R.id.business);
        // The business button offers its mail through a chooser; chosen checks that wrapper and
        // unwraps the mail intent.
        Intent business = chosen(choose);
        assertEquals("support@appmaker.example", business.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Business Enquiry From App: Renal Disease Kidney Friendly Diet",
                business.getStringExtra(Intent.EXTRA_SUBJECT));
        // The support button queues a second chooser, and its subject carries a different prefix.
        click(choose, R.id.support);
        assertTrue(chosen(choose).getStringExtra(Intent.EXTRA_SUBJECT).startsWith("User Enquiry From App: "));
    }

    @Test
    public void aboutUsLinksAndMails() {
        Aboutus about = start(Aboutus.class);
        click(about, R.id.mail);
        assertEquals(Intent.ACTION_SENDTO, chosen(about).getAction());
        click(about, R.id.website);
        // The website button opens the address directly, not through a chooser.
        assertEquals("https://www.appmaker.example", shadowOf(about).getNextStartedActivity().getDataString());
        click(about, R.id.sendmail);
        assertTrue(chosen(about).getStringExtra(Intent.EXTRA_TEXT).contains("Age:"));
        click(about, R.id.techsupport);
        next(about, TechnicianActivity.class);
        click(about, R.id.contact);
        next(about, Choose_Bussiness_support.class);
    }

    @Test
    public void technicianRefusesAWrongCodeOrKeyAndKeepsTheKeyFieldHidden() {
        TechnicianActivity technician = start(TechnicianActivity.class);
        ((EditText) technician.findViewById(R.id.code)).setText("1234");
        // A wrong code gives an "Error" dialog and leaves the key section ll hidden.
        click(technician, R.id.validate);
        assertEquals("Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals(View.GONE, technician.findViewById(R.id.ll).getVisibility());

        ((EditText) technician.findViewById(R.id.mail)).setText("WRONGKEY");
        click(technician, R.id.submit);
        AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(refused).getMessage().toString().startsWith("The key that you entered is invalid."));
        // A refused key leaves pro locked.
        assertTrue(prefs("unlock").getBoolean("pro", true));
    }

    @Test
    public void contactOpensOrdersAndBuysProOnlyWhenPaid() {
        Contact contact = start(Contact.class);
        click(contact, R.id.dietician);
        next(contact, Consult.class);
        click(contact, R.id.dietchart);
        next(contact, Order.class);
        click(contact, R.id.sendmail);
        next(contact, Choose_Bussiness_support.class);
        click(contact, R.id.linearpro);
        next(contact, Unlock_pro_features.class);

        // The same unlock button is clicked first without payment, which must leave pro locked,
        // and then with payment, which stores pro false and opens ProFeatures.
        click(contact, R.id.unlock);
        assertTrue("unpaid, still locked", prefs("unlock").getBoolean("pro", true));
        BillingClient.setPaid(true);
        click(contact, R.id.unlock);
        assertFalse(prefs("unlock").getBoolean("pro", true));
        next(contact, ProFeatures.class);
    }

    @Test
    public void orderPageOrdersADietChart() {
        Order order = start(Order.class);
        click(order, R.id.order);
        next(order, Contact_Dietician_page.class);
        // Ordering a diet chart stores 1 as orderConsultNo.
        assertEquals(1, prefs("orderConsultPref").getInt("orderConsultNo", 0));
        click(order, R.id.sendmail);
        next(order, Choose_Bussiness_support.class);
        click(order, R.id.imgabout);
        next(order, Aboutus.class);
    }

    @Test
    public void consultBuysTheConsultationAndMailsItsOrder() {
        // Pro is unlocked and billing succeeds before the screen starts, so the consultation
        // purchase can complete.
        prefs("unlock").edit().putBoolean("pro", false).commit();
        BillingClient.setPaid(true);
        Consult consult = start(Consult.class);
        click(consult, R.id.contact);
        // After buying the consultation, a non-empty "dietitian" entry is stored in "ashish" and
        // the order id view is shown.
        assertFalse(prefs("ashish").getString("dietitian", "").isEmpty());
        assertEquals(View.VISIBLE, consult.findViewById(R.id.orderid).getVisibility());

        click(consult, R.id.contact2);
        // Mailing the order stores 1 as mailid and opens Email_order_Details.
        assertEquals(1, prefs("mailpref").getInt("mailid", 0));
        next(consult, Email_order_Details.class);
        click(consult, R.id.unlock);
        next(consult, ProFeatures.class);
        click(consult, R.id.sendmail);
        next(consult, Choose_Bussiness_support.class);
    }
}
