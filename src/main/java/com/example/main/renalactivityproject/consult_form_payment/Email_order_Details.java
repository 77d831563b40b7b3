/*
 * Shows an order number and lets the user email it with a details template. Which stored number is
 * shown depends on "mailid" in "mailpref". A value of 1 reads it from another preferences file
 * under "dietitian"; any other value, including the default 0 and the 2 written by
 * Contact_Dietician_page, reads "recentOrderId" from "recentPaymentPref".
 */
package com.example.main.renalactivityproject.consult_form_payment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.main.renalactivityproject.R;

public class Email_order_Details extends Activity {
    ImageView imgback;
    TextView orderno;
    Button send;
    SharedPreferences mailpref, sp, recentPaymentPref;
    int mailid;
    String orderId, appname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_order_details);

        imgback = findViewById(R.id.imgback);
        orderno = findViewById(R.id.orderno);
        send = findViewById(R.id.send);
        appname = getResources().getString(R.string.app_name);

        mailpref = getSharedPreferences("mailpref", MODE_PRIVATE);
        mailid = mailpref.getInt("mailid", 0);
        if (mailid == 1) {
            sp = getSharedPreferences("ashish", MODE_PRIVATE);
            orderId = sp.getString("dietitian", "");
        } else {
            recentPaymentPref = getSharedPreferences("recentPaymentPref", MODE_PRIVATE);
            orderId = recentPaymentPref.getString("recentOrderId", "");
        }
        // orderId is an empty string when the chosen file holds no value, so both the label and
        // the email then carry an empty order number.
        orderno.setText(orderId);

        imgback.setOnClickListener(view -> onBackPressed());

        send.setOnClickListener(view -> {
            // ACTION_SENDTO with a bare mailto: URI limits the choices to email apps; the
            // recipient, subject and body come from the extras.
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@appmaker.example"});
            intent.putExtra(Intent.EXTRA_SUBJECT, "Order Details From App: " + appname);
            // The body leaves age, height, weight and gender blank for the user to fill in before
            // sending.
            intent.putExtra(Intent.EXTRA_TEXT, "Order Number: " + orderId + "\n\n"
                    + "My Details are as follows:\n\n"
                    + "Age:\n"
                    + "Height:\n"
                    + "Weight:\n"
                    + "Gender (Male/Female/Other):\n");
            try {
                startActivity(Intent.createChooser(intent, "Send mail..."));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(Email_order_Details.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
