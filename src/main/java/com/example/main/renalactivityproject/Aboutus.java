/*
 * Shows an about-us screen whose controls open the technician screen, the business support
 * chooser, the developer website in a browser, and two prefilled email drafts through a chooser.
 * The "stop_add" flag in the "payment" preferences counts as true when absent, and it decides
 * whether the second ad container is hidden. The first ad container is always hidden. onStart
 * re-reads the same flag into the field after onCreate has already used it.
 */
package com.example.main.renalactivityproject;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.main.renalactivityproject.contactus.Choose_Bussiness_support;
import com.google.android.gms.ads.AdView;

public class Aboutus extends Activity {

    private AdView mAdView1;
    ImageView sendmail;
    String appname;
    /**
     * Holds the "payment" preferences file; only its "stop_add" boolean is read here.
     */
    SharedPreferences paymentPref;
    boolean check;
    LinearLayout linearads1, linearads3;
    FrameLayout frameLayout;
    Button techsupport;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us);
        TextView textView1 = findViewById(R.id.mail);
        TextView website = findViewById(R.id.website);

        paymentPref = getSharedPreferences("payment", MODE_PRIVATE);
        // A missing key counts as true, so on a fresh install linearads3 is hidden below; only an
        // explicit false keeps it visible.
        check = paymentPref.getBoolean("stop_add", true);
        sendmail = findViewById(R.id.sendmail);
        appname = getResources().getString(R.string.app_name);
        techsupport = findViewById(R.id.techsupport);
        techsupport.setOnClickListener(v->{
            startActivity(new Intent(getApplicationContext(), TechnicianActivity.class));
        });

        Button contact = findViewById(R.id.contact);
        contact.setOnClickListener(v->{
            startActivity(new Intent(this, Choose_Bussiness_support.class));
        });

        //click on return button
        ImageView img_back = findViewById(R.id.imgback);
        img_back.setOnClickListener(v -> onBackPressed());

        linearads1 = findViewById(R.id.linearads1);
        // The first ad container is hidden unconditionally, whatever the payment flag says.
        linearads1.setVisibility(View.GONE);

          if (check) {
              linearads3 = findViewById(R.id.linearads3);
              linearads3.setVisibility(View.GONE);
          }

          website.setOnClickListener(v ->{
            Intent startIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.appmaker.example"));
            startActivity(startIntent);
          });

        textView1.setOnClickListener(v -> {
            // ACTION_SENDTO with a bare mailto: Uri limits the chooser to email apps; recipient,
            // subject and body travel as extras, and the app name from resources is appended to
            // subject and body.
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:")); // only email apps should handle this
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@appmaker.example"});
            intent.putExtra(Intent.EXTRA_SUBJECT, "User Enquiry From App: " + appname);
            intent.putExtra(Intent.EXTRA_TEXT, "Dear support@appmaker.example Technical Support, I downloaded your App " + appname + " and I have following query:");

            try {
                // If no app can take the intent, the exception is caught and a short toast is
                // shown instead of crashing.
                startActivity(Intent.createChooser(intent, "Send mail..."));
            } catch(ActivityNotFoundException e){
                Toast.makeText(Aboutus.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
            }
        });

        sendmail.setOnClickListener(v ->{
            // Builds the same email draft as the mail text view, but the body is a template with
            // blank Age, Height, Weight and Gender lines for the user to fill before the query.
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:")); // only email apps should handle this
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@appmaker.example"});
            intent.putExtra(Intent.EXTRA_SUBJECT, "User Enquiry From App: " + this.getResources().getString(R.string.app_name));
            intent.putExtra(Intent.EXTRA_TEXT, "Dear appmaker.example Technical Support\n"
                    +"I downloaded your App "+this.getResources().getString(R.string.app_name)+" . My Details are as\n"
                    +"follows:\n\n"
                    +"Age:\n"
                    +"Height:\n"
                    +"Weight:\n"
                    +"Gender (Male/Female/Other):\n\n"
                    +"I have following Query:\n\n");
            try {
                startActivity(Intent.createChooser(intent, "Send mail..."));
            } catch(ActivityNotFoundException e){
                // Here a missing email client is only logged as a stack trace; the user sees
                // nothing.
                e.printStackTrace();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refreshes the flag each time the screen becomes visible; the container visibility chosen
        // in onCreate is not recomputed.
        paymentPref = getSharedPreferences("payment", MODE_PRIVATE);
        check = paymentPref.getBoolean("stop_add", true);
    }
}
