/*
 * Screen with an order button that stores choice 1 in "orderConsultPref" and opens
 * Contact_Dietician_page, where that number selects the diet chart product. The remaining images
 * go back, open Aboutus or open the contact choice screen.
 */
package com.example.main.renalactivityproject;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import com.example.main.renalactivityproject.consult_form_payment.Contact_Dietician_page;
import com.example.main.renalactivityproject.contactus.Choose_Bussiness_support;

public class Order extends Activity {
    ImageView imgback, imgabout, sendmail;
    Button order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);

        imgback = findViewById(R.id.imgback);
        imgabout = findViewById(R.id.imgabout);
        sendmail = findViewById(R.id.sendmail);
        order = findViewById(R.id.order);

        imgback.setOnClickListener(view -> onBackPressed());

        imgabout.setOnClickListener(view -> startActivity(new Intent(this, Aboutus.class)));

        // Writes the same key the content pages use, overwriting any earlier choice, so the
        // payment page reached from here shows the diet chart.
        order.setOnClickListener(view -> {
            SharedPreferences orderConsultPref = getSharedPreferences("orderConsultPref", MODE_PRIVATE);
            SharedPreferences.Editor orderConsultEdit = orderConsultPref.edit();
            orderConsultEdit.putInt("orderConsultNo", 1);
            orderConsultEdit.apply();
            startActivity(new Intent(this, Contact_Dietician_page.class));
        });

        // Opens the screen offering business or support email enquiries.
        sendmail.setOnClickListener(view -> startActivity(new Intent(this, Choose_Bussiness_support.class)));
    }
}
