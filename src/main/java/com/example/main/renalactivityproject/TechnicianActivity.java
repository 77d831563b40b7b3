/*
 * Unlocks features from codes typed in by the user, in two steps. Validate compares the first
 * field with a fixed code and, on a match, swaps the first input group (ll1) for the second (ll),
 * which starts hidden. Submit compares the second field, trimmed and case-insensitive, with two
 * fixed keys. One key clears the "pro" lock flag in the "unlock" preferences that ProFeatures
 * reads; the other clears "stop_add" in the "payment" preferences and updates MainActivity.check.
 * Any other input shows an error dialog.
 */
package com.example.main.renalactivityproject;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class TechnicianActivity extends Activity {
    Button submit,validate;
    EditText code,mail;
    LinearLayout ll,ll1;
    SharedPreferences prefs;
    /**
     * A field of this class only, separate from ProFeatures.check1, which is not updated here;
     * ProFeatures rereads the preference when it starts.
     */
    Boolean check1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_technician);

        submit=findViewById(R.id.submit);
        validate=findViewById(R.id.validate);
        code=findViewById(R.id.code);
        mail=findViewById(R.id.mail);
        ll1=findViewById(R.id.ll1);
        ll=findViewById(R.id.ll);
        // The key step stays hidden until the code is validated.
        ll.setVisibility(View.GONE);
        ImageView imgback = findViewById(R.id.imgback);
        imgback.setOnClickListener(v -> onBackPressed());

        validate.setOnClickListener(v -> {
            // An exact, case-sensitive match with no trimming, unlike the key check in submit.
            if (code.getText().toString().equals("6953832")) {
                ll.setVisibility(View.VISIBLE);
                ll1.setVisibility(View.GONE);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setCancelable(false);
                builder.setMessage("Now, Enter the key, you received from our support team.");
                builder.setPositiveButton("OK",
                        (dialog, which) -> dialog.cancel());
                AlertDialog alert11 = builder.create();
                alert11.show();
            }
            else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setCancelable(false);
                builder.setTitle("Error");
                builder.setMessage("The unlock code that you entered is invalid. Please make sure that you have entered the code exactly same as received from our support team.");
                builder.setPositiveButton("OK",
                        (dialog, which) -> dialog.cancel());
                AlertDialog alert11 = builder.create();
                alert11.show();
            }
        });

        submit.setOnClickListener(v -> {
            // The key comparison trims surrounding whitespace and ignores case.
            if(mail.getText().toString().trim().equalsIgnoreCase("DL8FC2NDF592")&&!mail.getText().toString().equals("")){

                prefs = getSharedPreferences("unlock", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("pro",false);
                editor.apply();
                check1 = prefs.getBoolean("pro", true);

                // Finishes this screen first, so back from the new ProFeatures does not return
                // here; ProFeatures reads the cleared flag in onCreate.
                onBackPressed();

                Intent i=new Intent(getApplicationContext(),ProFeatures.class);
                startActivity(i);
            }

            else if (mail.getText().toString().trim().equalsIgnoreCase("EK9CF2CD5D3A")&&!mail.getText().toString().equals("")){


                prefs = getSharedPreferences("payment", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("stop_add",false);
                editor.apply();
                // Sets the static MainActivity.check from the value just written, so code reading
                // that field sees the change at once.
                MainActivity.check = prefs.getBoolean("stop_add", true);

                Intent i = new Intent(getApplicationContext(),MainActivity.class);
                // CLEAR_TOP closes any activities above an existing MainActivity in the task
                // before that activity receives this intent with the EXIT extra.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.putExtra("EXIT", true);
                startActivity(i);
            }
            else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setCancelable(false);
                builder.setTitle("Error");
                builder.setMessage("The key that you entered is invalid. Please make sure that you have entered the key exactly same as received from our support team.");
                builder.setPositiveButton("OK",
                        (dialog, which) -> dialog.cancel());
                AlertDialog alert11 = builder.create();
                alert11.show();
            }

        });
    }


}
