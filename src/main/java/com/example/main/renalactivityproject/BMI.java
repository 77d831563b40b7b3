/*
 * Computes body mass index from a weight in kilograms and a height in centimetres typed by the
 * user, and shows the value with a category. All of the work happens inside the calculate button's
 * click handler.
 */
package com.example.main.renalactivityproject;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

public class BMI extends Activity {
    ImageView imgback;
    EditText weight, height;
    Button calculate;
    TextView result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bmi);
        imgback = findViewById(R.id.imgback);
        imgback.setOnClickListener(view -> onBackPressed());
        weight = findViewById(R.id.weight);
        height = findViewById(R.id.height);
        result = findViewById(R.id.result);
        calculate = findViewById(R.id.calculate);
        calculate.setOnClickListener(view -> {
            double kg, cm;
            try {
                kg = Double.parseDouble(weight.getText().toString());
                cm = Double.parseDouble(height.getText().toString());
            } catch (NumberFormatException e) {
                kg = 0;
                cm = 0;
            }
            if (kg <= 0 || cm <= 0) {
                Toast.makeText(BMI.this, "Please enter your weight and height", Toast.LENGTH_SHORT).show();
                return;
            }
            // Centimetres to metres; e.g. 70 kg and 175 cm give 70 / (1.75 × 1.75) ≈ 22.86, shown
            // as "22.9 (Normal)".
            double m = cm / 100;
            double bmi = kg / (m * m);
            String category;
            // Each upper bound is exclusive, so exactly 18.5 is Normal, 25 is Overweight and 30 is
            // Obese.
            if (bmi < 18.5) {
                category = "Underweight";
            } else if (bmi < 25) {
                category = "Normal";
            } else if (bmi < 30) {
                category = "Overweight";
            } else {
                category = "Obese";
            }
            // Locale.US keeps the decimal separator a dot whatever the device language.
            result.setText("Your BMI is " + String.format(Locale.US, "%.1f", bmi) + " (" + category + ")");
        });
    }
}
