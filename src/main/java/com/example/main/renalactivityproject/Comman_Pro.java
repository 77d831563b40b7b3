/*
 * Fills a shared eight-slot layout with one of two topics, chosen by the Intent extra "key". The
 * layout has a heading, and each slot has a title, a body, an image and a row container. Key 4
 * fills every title and body and the first six images, then hides images 7 and 8. Key 5 hides all
 * titles, fills four bodies, puts images only in slots 2 to 4 and hides rows 5 to 8. Any other key
 * leaves the layout defaults. The back and about views are wired in onCreate before the topic is
 * applied.
 */
package com.example.main.renalactivityproject;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Comman_Pro extends Activity {
    /**
     * Slot titles; text1 to text8 pair by number with textC1 to textC8, img1 to img8 and linear1
     * to linear8.
     */
    TextView text1,text2,text3,text4,text5,text6,text7,text8;
    TextView textC1,textC2,textC3,textC4,textC5,textC6,textC7,textC8;
    TextView headingText;
    /**
     * Slot rows; only key 5 hides any, and then only linear5 to linear8.
     */
    LinearLayout linear1,linear2,linear3,linear4;
    ImageView img1,img2,img3,img4,img5,img6,img7,img8;
    LinearLayout linear5,linear6,linear7,linear8;
    /**
     * Topic selector from the launching Intent; only 4 and 5 have content here.
     */
    int key;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comman_pro);
        linear1=findViewById(R.id.Linear1);
        linear2=findViewById(R.id.Linear2);
        linear3=findViewById(R.id.Linear3);
        linear4=findViewById(R.id.Linear4);
        linear5=findViewById(R.id.Linear5);
        linear6=findViewById(R.id.Linear6);
        linear7=findViewById(R.id.Linear7);
        linear8=findViewById(R.id.Linear8);

        img1=findViewById(R.id.image1);
        img2=findViewById(R.id.image2);
        img3=findViewById(R.id.image3);
        img4=findViewById(R.id.image4);
        img5=findViewById(R.id.image5);
        img6=findViewById(R.id.image6);
        img7=findViewById(R.id.image7);
        img8=findViewById(R.id.image8);

        headingText=findViewById(R.id.HeadingText);

        text1=findViewById(R.id.Text1);
        text2=findViewById(R.id.Text2);
        text3=findViewById(R.id.Text3);
        text4=findViewById(R.id.Text4);
        text5=findViewById(R.id.Text5);
        text6=findViewById(R.id.Text6);
        text7=findViewById(R.id.Text7);
        text8=findViewById(R.id.Text8);

        textC1=findViewById(R.id.TextContent1);
        textC2=findViewById(R.id.TextContent2);
        textC3=findViewById(R.id.TextContent3);
        textC4=findViewById(R.id.TextContent4);
        textC5=findViewById(R.id.TextContent5);
        textC6=findViewById(R.id.TextContent6);
        textC7=findViewById(R.id.TextContent7);
        textC8=findViewById(R.id.TextContent8);

        findViewById(R.id.back).setOnClickListener(view->{
            onBackPressed();
        });
        findViewById(R.id.imgabout).setOnClickListener(view->{
            startActivity(new Intent(this,Aboutus.class));
        });
        // The launching Intent must carry extras; a missing "key" reads as 0, matches no case and
        // leaves the layout as declared.
        key=getIntent().getExtras().getInt("key");

        // Each case touches only the views it needs; every view not set keeps what the layout
        // declares.
        switch (key){
            case 4:
                headingText.setText(getResources().getString(R.string.diet40));

                text1.setText(getString(R.string.diet41_h1));
                text2.setText(getString(R.string.diet41_h2));
                text3.setText(getString(R.string.diet41_h3));
                text4.setText(getString(R.string.diet41_h4));
                text5.setText(getString(R.string.diet41_h5));
                text6.setText(getString(R.string.diet41_h6));
                text7.setText(getString(R.string.diet41_h7));
                text8.setText(getString(R.string.diet41_h8));

                textC1.setText(getString(R.string.diet41_C1));
                textC2.setText(getString(R.string.diet41_C2));
                textC3.setText(getString(R.string.diet41_C3));
                textC4.setText(getString(R.string.diet41_C4));
                textC5.setText(getString(R.string.diet41_C5));
                textC6.setText(getString(R.string.diet41_C6));
                textC7.setText(getString(R.string.diet41_C7));
                textC8.setText(getString(R.string.diet41_C8));

                img1.setImageResource(R.drawable.sphinx_pose);
                img2.setImageResource(R.drawable.sitting_half_spinal_twist);
                img3.setImageResource(R.drawable.crane_pose);
                img4.setImageResource(R.drawable.cobra_pose);
                img5.setImageResource(R.drawable.seated_forward_bend);
                img6.setImageResource(R.drawable.bridge_pose);
                // Key 4 has six images, so slots 7 and 8 lose their image but keep their title and
                // body, because their rows stay visible.
                img7.setVisibility(View.GONE);
                img8.setVisibility(View.GONE);
                break;
            case 5:
                // Key 5 shows bodies without titles, so all eight title views are hidden first.
                text1.setVisibility(View.GONE);
                text2.setVisibility(View.GONE);
                text3.setVisibility(View.GONE);
                text4.setVisibility(View.GONE);
                text5.setVisibility(View.GONE);
                text6.setVisibility(View.GONE);
                text7.setVisibility(View.GONE);
                text8.setVisibility(View.GONE);
                headingText.setText(getResources().getString(R.string.diet50));
                textC1.setText(getString(R.string.diet51_C1));
                textC2.setText(getString(R.string.diet51_C2));
                textC3.setText(getString(R.string.diet51_C3));
                textC4.setText(getString(R.string.diet51_C4));
                // textC1 is filled but img1 is hidden, so of the four filled bodies only slots 2
                // to 4 have an image beside them.
                img1.setVisibility(View.GONE);
                img5.setVisibility(View.GONE);
                img6.setVisibility(View.GONE);
                img7.setVisibility(View.GONE);
                img8.setVisibility(View.GONE);
                img2.setImageResource(R.drawable.avoid_smoking);
                img3.setImageResource(R.drawable.avoid_pain_killer);
                img4.setImageResource(R.drawable.avoid_street_spicy_food);
                // Rows 5 to 8 hold no key 5 content, so whole rows are hidden; their text views
                // were never set in this case.
                linear5.setVisibility(View.GONE);
                linear6.setVisibility(View.GONE);
                linear7.setVisibility(View.GONE);
                linear8.setVisibility(View.GONE);
                break;
        }
    }
}
