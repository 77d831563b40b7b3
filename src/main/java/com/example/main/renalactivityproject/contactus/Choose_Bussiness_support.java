/*
 * Contact screen with two buttons that open an email app to the same recipient. The two emails
 * differ only in the subject, which is a business or user enquiry prefix followed by the app name.
 */
package com.example.main.renalactivityproject.contactus;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.main.renalactivityproject.R;

public class Choose_Bussiness_support extends Activity {
    ImageView imgback;
    Button business, support;
    String appname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_bussiness_support);

        imgback = findViewById(R.id.imgback);
        business = findViewById(R.id.business);
        support = findViewById(R.id.support);
        // appname is read once here and used in both subjects.
        appname = getResources().getString(R.string.app_name);

        imgback.setOnClickListener(view -> onBackPressed());
        business.setOnClickListener(view -> sendMail("Business Enquiry From App: " + appname));
        support.setOnClickListener(view -> sendMail("User Enquiry From App: " + appname));
    }

    /**
     * Builds a mailto: intent so only email apps are offered and shows a chooser; when no app can
     * handle it, a toast is shown instead.
     */
    private void sendMail(String subject) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@appmaker.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        try {
            startActivity(Intent.createChooser(intent, "Send mail..."));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(Choose_Bussiness_support.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }
}
