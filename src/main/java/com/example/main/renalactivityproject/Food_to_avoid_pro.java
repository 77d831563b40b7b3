/*
 * Shows a static screen of four fixed images with a back control and an About link.
 */
package com.example.main.renalactivityproject;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

public class Food_to_avoid_pro extends Activity {
    ImageView image1,image2,image3,image4;
    ImageView imgabout,imgback;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_to_avoid_pro);
        imgabout=findViewById(R.id.imgabout);
        imgback=findViewById(R.id.imgback);
        // imgback runs the normal back handling, which on a plain Activity finishes it; imgabout
        // opens Aboutus.
        imgback.setOnClickListener(view -> onBackPressed());
        imgabout.setOnClickListener(view -> startActivity(new Intent(getApplicationContext(), Aboutus.class)));
        image1=findViewById(R.id.image1);
        image2=findViewById(R.id.image2);
        image3=findViewById(R.id.image3);
        image4=findViewById(R.id.image4);
        // Each view gets one fixed drawable, c1 to c4 in order, matching image1 to image4.
        image1.setImageResource(R.drawable.c1);
        image2.setImageResource(R.drawable.c2);
        image3.setImageResource(R.drawable.c3);
        image4.setImageResource(R.drawable.c4);
    }
}
