/*
 * Checks the BMI screen through its bmi helper, which starts a fresh screen, types a weight in kg
 * and a height in cm, clicks calculate, and returns the result text.
 */
package com.example.main.renalactivityproject;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class BmiTest extends AppTest {

    @Test
    public void weightAndHeightGiveBmiAndCategory() {
        // 70 / (1.75 × 1.75) = 22.857, shown as 22.9 with its category.
        assertEquals("Your BMI is 22.9 (Normal)", bmi("70", "175"));
    }

    @Test
    public void emptyOrZeroFieldIsRefusedWithAMessage() {
        assertEquals("", bmi("70", ""));
        assertEquals("Please enter your weight and height", ShadowToast.getTextOfLatestToast());
        // A zero field is refused like an empty one and also leaves the result empty.
        assertEquals("", bmi("0", "175"));
    }

    @Test
    public void categoriesChangeAtTheirBounds() {
        // At 100 cm the BMI equals the weight, so these weights test each category bound: 18.4
        // against 18.5, then 25 and 30.
        assertEquals("Your BMI is 18.4 (Underweight)", bmi("18.4", "100"));
        assertEquals("Your BMI is 18.5 (Normal)", bmi("18.5", "100"));
        assertEquals("Your BMI is 25.0 (Overweight)", bmi("25", "100"));
        assertEquals("Your BMI is 30.0 (Obese)", bmi("30", "100"));
    }

    private static String bmi(String kg, String cm) {
        BMI screen = start(BMI.class);
        ((EditText) screen.findViewById(R.id.weight)).setText(kg);
        ((EditText) screen.findViewById(R.id.height)).setText(cm);
        click(screen, R.id.calculate);
        return ((TextView) screen.findViewById(R.id.result)).getText().toString();
    }
}
