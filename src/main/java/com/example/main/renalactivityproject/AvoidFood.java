/*
 * Shows one diet topic, chosen by the integer extra "key" from the launching Intent. onCreate
 * binds the views and hides the second section. It then fills the heading and body from string
 * resources for keys 2, 3 and 6, and only the heading for keys 4 and 5. Any other key leaves the
 * layout's default text. The back image returns to the previous screen and the about image opens
 * Aboutus.
 */
package com.example.main.renalactivityproject;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AvoidFood extends Activity {
    TextView dayname,earlymorning,earlymorning2;
    ImageView imgabout,imgback;
    int key;
  TextView tv;
 LinearLayout ll2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_avoid_food);
        tv=findViewById(R.id.text_weightmeasure);
        dayname=findViewById(R.id.dayname);
        earlymorning=findViewById(R.id.earlymorning);
         earlymorning2=findViewById(R.id.earlymorning2);
         ll2=findViewById(R.id.ll2);
         // Hidden by default; only key 6 shows it again, since only that case fills earlymorning2.
         ll2.setVisibility(View.GONE);
         tv.setText("PRO Features");
        // The launching Intent must carry extras; a missing "key" reads as 0, which matches no
        // case below.
        key=getIntent().getExtras().getInt("key");
        switch (key){
            case 2:
                dayname.setText(getResources().getString(R.string.diet20));
                earlymorning.setText(getResources().getString(R.string.diet21));
                break;
            case 3:
                dayname.setText(getResources().getString(R.string.diet30));
                // Only this case parses its string as HTML, so markup in diet31 is rendered
                // instead of shown literally.
                earlymorning.setText(Html.fromHtml(getResources().getString(R.string.diet31)));
                break;
            case 4:
                dayname.setText(getResources().getString(R.string.diet40));

                break;
            case 5:
                dayname.setText(getResources().getString(R.string.diet50));

                break;
            case 6:
                ll2.setVisibility(View.VISIBLE);
                dayname.setText(getResources().getString(R.string.diet60));
                earlymorning.setText(getResources().getString(R.string.diet61));
                earlymorning2.setText(getResources().getString(R.string.diet63));
                break;


        }
        imgabout=findViewById(R.id.imgabout);
        imgback=findViewById(R.id.imgback);

        imgback.setOnClickListener(view->{
            onBackPressed();
        });

        imgabout.setOnClickListener(view->{
            startActivity(new Intent(getApplicationContext(),Aboutus.class));
        });

    }
}
