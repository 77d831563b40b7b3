/*
 * Static information screen whose only actions are the header image, which opens Aboutus, and the
 * back arrow.
 */
package com.example.main.renalactivityproject;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

public class Tips_to_keep_kidney_healthy extends Activity {
    ImageView promo, imgback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tips_to_keep_kidney_healthy);
        promo = findViewById(R.id.promo);
        promo.setOnClickListener(view -> startActivity(new Intent(Tips_to_keep_kidney_healthy.this, Aboutus.class)));
        imgback = findViewById(R.id.imgback);
        // onBackPressed finishes this screen, returning to whatever opened it.
        imgback.setOnClickListener(view -> onBackPressed());
    }
}
