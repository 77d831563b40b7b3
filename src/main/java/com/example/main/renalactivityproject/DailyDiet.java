/*
 * Shows one day's diet plan from fixed string resources under a header set to "PRO Features", with
 * an arrow that goes back and an icon that opens the about screen.
 */
package com.example.main.renalactivityproject;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class DailyDiet extends Activity {
TextView dayname,breakfast,lunch,eveningsnacks,dinner,tv,postdinner;
int key;
ImageView imgabout,imgback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_diet);

        // The launching Intent must carry extras, since getExtras() returns null otherwise and
        // this line would throw; getInt yields 0 when "key" is absent.
        key = getIntent().getExtras().getInt("key");

        dayname = findViewById(R.id.dayname);
        breakfast = findViewById(R.id.breakfast);
        lunch = findViewById(R.id.lunch);
        eveningsnacks = findViewById(R.id.eveningsnacks);
        dinner = findViewById(R.id.dinner);
        postdinner = findViewById(R.id.postdinner);
           tv = findViewById(R.id.text_weightmeasure);
           imgabout = findViewById(R.id.imgabout);
           imgback = findViewById(R.id.imgback);
        tv.setText("PRO Features");

        // The six texts come from diet10 to diet15 whatever key holds.
        dayname.setText(getResources().getString(R.string.diet10));
        breakfast.setText(getResources().getString(R.string.diet11));
        lunch.setText(getResources().getString(R.string.diet12));
        eveningsnacks.setText(getResources().getString(R.string.diet13));
        dinner.setText(getResources().getString(R.string.diet14));
        postdinner.setText(getResources().getString(R.string.diet15));

        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This class keeps Activity's default back handling, which closes the screen.
                onBackPressed();
            }
        });

        imgabout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the application context, so Aboutus starts without this activity as its
                // launching context.
                startActivity(new Intent(getApplicationContext(), Aboutus.class));
            }
        });
    }

    }
