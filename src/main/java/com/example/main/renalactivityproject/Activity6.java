/*
 * Last page of the content sequence: it has a back label to Activity5 but no next label. Otherwise
 * it matches the other pages, with Aboutus, system back and ProFeatures on the header image, arrow
 * and btn4.
 */
package com.example.main.renalactivityproject;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.main.renalactivityproject.consult_form_payment.Contact_Dietician_page;

public class Activity6 extends Activity {
    ImageView promo, imgback;
    TextView back_Activity;
    Button btn, btn1, btn3, btn4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_6);
        promo = findViewById(R.id.promo);
        promo.setOnClickListener(view -> startActivity(new Intent(Activity6.this, Aboutus.class)));
        imgback = findViewById(R.id.imgback);
        imgback.setOnClickListener(view -> onBackPressed());
        back_Activity = findViewById(R.id.back_Activity);
        back_Activity.setOnClickListener(view -> {
            startActivity(new Intent(Activity6.this, Activity5.class));
            // Replaces this page with a new Activity5 instance instead of returning to an earlier
            // one.
            finish();
        });
        btn = findViewById(R.id.btn);
        btn1 = findViewById(R.id.btn1);
        btn3 = findViewById(R.id.btn3);
        btn4 = findViewById(R.id.btn4);
        btn.setOnClickListener(view -> orderConsult(1));
        btn1.setOnClickListener(view -> orderConsult(2));
        btn3.setOnClickListener(view -> orderConsult(1));
        btn4.setOnClickListener(view -> startActivity(new Intent(Activity6.this, ProFeatures.class)));
    }

    private void orderConsult(int orderConsultNo) {
        // Stores 1 (diet chart) or 2 (dietitian consultation) for Contact_Dietician_page, then
        // opens it without finishing, so back returns here.
        getSharedPreferences("orderConsultPref", MODE_PRIVATE).edit().putInt("orderConsultNo", orderConsultNo).apply();
        startActivity(new Intent(Activity6.this, Contact_Dietician_page.class));
    }
}
