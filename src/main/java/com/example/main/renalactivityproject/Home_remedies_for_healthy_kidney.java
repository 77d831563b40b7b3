/*
 * Shows a static screen of seven fixed images, with a back control that closes it and an About
 * control that opens Aboutus.
 */
package com.example.main.renalactivityproject;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

public class Home_remedies_for_healthy_kidney extends Activity {
    ImageView image1,image2,image3,image4,image5,image6,image7;
    ImageView imgabout,imgback;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_remedies_for_healthy_kidney);
        imgabout=findViewById(R.id.imgabout);
        imgback=findViewById(R.id.imgback);
        image1=findViewById(R.id.image1);
        image2=findViewById(R.id.image2);
        image3=findViewById(R.id.image3);
        image4=findViewById(R.id.image4);
        image5=findViewById(R.id.image5);
        image6=findViewById(R.id.image6);
        image7=findViewById(R.id.image7);
        // Images a1 to a7 go to image1 to image7 in the same order; the click listeners are
        // attached only after all images are set, and no state is shared with other screens.
        image1.setImageResource(R.drawable.a1);
        image2.setImageResource(R.drawable.a2);
        image3.setImageResource(R.drawable.a3);
        image4.setImageResource(R.drawable.a4);
        image5.setImageResource(R.drawable.a5);
        image6.setImageResource(R.drawable.a6);
        image7.setImageResource(R.drawable.a7);
        // Uses the default back handling of a plain Activity, which finishes this screen.
        imgback.setOnClickListener(view -> onBackPressed());
        imgabout.setOnClickListener(view -> startActivity(new Intent(getApplicationContext(), Aboutus.class)));
    }
}
