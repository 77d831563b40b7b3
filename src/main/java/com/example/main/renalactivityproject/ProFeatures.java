/*
 * Lists the PRO sections and locks them behind a single in-app purchase. The lock state is the
 * boolean "pro" in the "unlock" preferences. True, which is also the default when the key is
 * missing, means locked. onCreate, onStart and onResume reload it into the static check1 and show
 * or hide two layout pieces to match. A tap on an unlocked row opens that section's screen; while
 * locked, the first click listener only logs, and once the billing client connects and the
 * "unlock.pro" details arrive, a listener that starts the purchase flow replaces it. Purchase
 * results come back through onPurchasesUpdated, which hands each purchase to handlePurchase for
 * consumption, clears the lock flag and restarts the activity.
 */
package com.example.main.renalactivityproject;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the billing client's PurchasesUpdatedListener, so purchase results arrive in
 * onPurchasesUpdated on this activity instance.
 */
public class ProFeatures extends Activity implements PurchasesUpdatedListener{

    ListView listView;
    ImageView imgabout,imgback;
    String[]category;
    TextView tv;
    LinearLayout linearpro;
    /**
     * Public and static, so code outside this activity can read the lock state; it mirrors the
     * "pro" preference and is overwritten whenever that preference is reloaded or a purchase is
     * confirmed.
     */
    public static Boolean check1;
    /**
     * FrameLayout and View are hidden together once unlocked and shown together while locked;
     * every visibility update sets the pair as one.
     */
    LinearLayout  FrameLayout;
    View View;
    BillingClient mBillingClient;
    /**
     * prefs points at the "unlock" file that holds the lock flag; recentPaymentPref points at the
     * file that holds the last stored order id.
     */
    SharedPreferences prefs,recentPaymentPref;
    /**
     * Loaded from recentPaymentPref in onCreate, onStart and onResume, and overwritten in
     * handlePurchase with the order id or, when that is missing, the purchase token.
     */
    String recentOrderId ;
    /**
     * One icon per list row, indexed by position in MyAdapter, so the category array must have no
     * more than six entries or getView runs past the end of this array.
     */
    Integer img[] = {R.drawable.icon1,R.drawable.icon2,R.drawable.icon3,R.drawable.icon4,R.drawable.icon5,R.drawable.icon6};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pro_features);
        recentPaymentPref = getSharedPreferences("recentPaymentPref", Context.MODE_PRIVATE);
        recentOrderId = recentPaymentPref.getString("recentOrderId","");
        listView = findViewById(R.id.listview);
        category = getResources().getStringArray(R.array.category);
        tv=findViewById(R.id.text_weightmeasure);
        tv.setText("PRO Features");

        // "pro" stays true while the PRO features are still locked
        prefs = getSharedPreferences("unlock", Context.MODE_PRIVATE);
        check1 = prefs.getBoolean("pro", true);
        FrameLayout = findViewById(R.id.FrameLayout);
        View = findViewById(R.id.View);

        // Hides the pair when unlocked and shows it while locked; the same block repeats in
        // onStart, onResume, onPurchasesUpdated and the success dialog, so the views follow check1
        // after each change.
        if (!check1) {
            FrameLayout.setVisibility(LinearLayout.GONE);
            View.setVisibility(LinearLayout.GONE);
        } else {
            FrameLayout.setVisibility(LinearLayout.VISIBLE);
            View.setVisibility(LinearLayout.VISIBLE);
        }
        imgabout=findViewById(R.id.imgabout);
        imgback=findViewById(R.id.imgback);

        imgback.setOnClickListener(v->{
            onBackPressed();
        });

        imgabout.setOnClickListener(v->{
            Intent in=new Intent(getApplicationContext(),Aboutus.class);
            startActivity(in);
        });
        linearpro=findViewById(R.id.linearpro);
        // Opens Unlock_pro_features; when the user comes back, onResume rereads the flag, so a
        // change made there shows up here.
        linearpro.setOnClickListener(v->{
            Intent in=new Intent(this,Unlock_pro_features.class);
            startActivity(in);
        });

        // The custom adapter supplies both the icon and the label for each row from img and
        // category.
        MyAdapter arrayAdapter=new MyAdapter(this, R.layout.vitaminlist, category);
        listView.setAdapter(arrayAdapter);
        // Temporary listener used until the billing product details load. setupBillingClient
        // replaces it on success; if the connection or query fails, this one stays, so a locked
        // tap just writes a debug log entry.
        listView.setOnItemClickListener((parent, view, position, id) -> {

            // Positions map to screens: 0 DailyDiet, 1 Food_to_eat_pro, 2
            // Home_remedies_for_healthy_kidney, 3 and 4 Comman_Pro, 5 Food_to_avoid_pro.
            switch (position){
                case 0:{

                    if (check1) {
                        try {
                            Log.d("a", "a");
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                            Toast.makeText(ProFeatures.this, "Please add your google account", Toast.LENGTH_SHORT).show();

                        }
                    } else {
                        Intent intent = new Intent(ProFeatures.this, DailyDiet.class);
                        // The "key" extra is position + 1, so row 0 sends 1.
                        intent.putExtra("key", position + 1);
                        startActivity(intent);
                    }
                }
                break;

                case 1:{
                    if (check1) {
                        Log.d("a", "a");
                        try {
                            Log.d("a", "a");

                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                            Toast.makeText(ProFeatures.this, "Please add your google account", Toast.LENGTH_SHORT).show();

                        }
                    }
                    else {
                        Intent intent=new Intent(ProFeatures.this,Food_to_eat_pro.class);
                        startActivity(intent);
                    }
                }
                break;

                case 2:{
                    if (check1) {
                        try {
                            Log.d("a", "a");
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                            Toast.makeText(ProFeatures.this, "Please add your google account", Toast.LENGTH_SHORT).show();
                        }
                    } else {

                        Intent intent = new Intent(ProFeatures.this, Home_remedies_for_healthy_kidney.class);
                        startActivity(intent);
                    }
                }
                break;

                case 3:{
                    if (check1) {
                        Log.d("a", "a");
                    }
                    else {
                        Intent intent = new Intent(ProFeatures.this, Comman_Pro.class);
                        // Rows 3 and 4 share Comman_Pro and are told apart by key: row 3 sends 4
                        // and row 4 sends 5.
                        intent.putExtra("key", position + 1);
                        startActivity(intent);
                    }
                }
                break;

                case 4:{
                    if (check1) {
                        Log.d("a", "a");
                    } else {
                        Intent intent = new Intent(ProFeatures.this, Comman_Pro.class);
                        intent.putExtra("key", position + 1);
                        startActivity(intent);
                    }
                }
                break;

                    case 5:{
                    if (check1) {
                        Log.d("a", "a");
                    } else {
                        Intent intent = new Intent(ProFeatures.this, Food_to_avoid_pro.class);
                        startActivity(intent);
                    }
                }
                break;
            }
        });


        // Called last, after the temporary listener is set, so the billing-backed listener can
        // overwrite it once the products load.
        setupBillingClient();

    }

    /**
     * Rereads both preference files and reapplies visibility, so a change made while another
     * screen was on top is shown.
     */
    @Override
    public void onStart() {
        super.onStart();
        recentPaymentPref = getSharedPreferences("recentPaymentPref", Context.MODE_PRIVATE);
        recentOrderId = recentPaymentPref.getString("recentOrderId","");
        prefs = getSharedPreferences("unlock", Context.MODE_PRIVATE);
        check1 = prefs.getBoolean("pro", true);

        if (!check1) {
            FrameLayout.setVisibility(LinearLayout.GONE);
            View.setVisibility(LinearLayout.GONE);
        } else {
            FrameLayout.setVisibility(LinearLayout.VISIBLE);
            View.setVisibility(LinearLayout.VISIBLE);
        }
    }

    /**
     * Repeats the onStart reload, since returning from a screen that only partly covered this one
     * calls onResume but not onStart.
     */
    @Override
    protected void onResume() {
        super.onResume();
        recentPaymentPref = getSharedPreferences("recentPaymentPref", Context.MODE_PRIVATE);
        recentOrderId = recentPaymentPref.getString("recentOrderId","");
        prefs = getSharedPreferences("unlock", Context.MODE_PRIVATE);
        check1 = prefs.getBoolean("pro", true);

        if (!check1) {
            FrameLayout.setVisibility(LinearLayout.GONE);
            View.setVisibility(LinearLayout.GONE);
        } else {
            FrameLayout.setVisibility(LinearLayout.VISIBLE);
            View.setVisibility(LinearLayout.VISIBLE);
        }
    }
    /**
     * Builds the billing client with this activity as its purchase listener and pending purchases
     * enabled, then connects asynchronously; nothing is queried until setup reports OK.
     */
    private void setupBillingClient() {
        mBillingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();

        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Only a successful setup loads the products; any other result leaves the
                // temporary list listener in place.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    loadAllSKUs();
                }
            }
            // Nothing is done on disconnect; the client connects again only when
            // setupBillingClient runs in the next onCreate.
            @Override
            public void onBillingServiceDisconnected() {
            }
            // Queries details for the single in-app product "unlock.pro"; the callback runs
            // asynchronously, after onCreate has returned.
            public void loadAllSKUs() {
                List<String> skuList = new ArrayList<>();
                skuList.add("unlock.pro");
                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                mBillingClient.querySkuDetailsAsync(params.build(), (billingResult12, skuDetailsList) -> {
                    // Swaps in the purchase-capable listener only when the query succeeds and
                    // returns a list.
                    if (billingResult12.getResponseCode() ==
                            BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                        //Proceed List For Payments
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            // Uses the same position-to-screen map as the temporary listener, but
                            // a locked tap now starts the purchase flow for the first returned
                            // product, whichever row was tapped.
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                switch (position){
                                    case 0:{
                                        if (check1) {

                                            try {
                                                // skuDetailsList.get(0) holds the "unlock.pro"
                                                // details, since that was the only product
                                                // requested. The response code from
                                                // launchBillingFlow is discarded; the outcome
                                                // arrives in onPurchasesUpdated instead.
                                                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                                        .setSkuDetails(skuDetailsList.get(0)).build();
                                                mBillingClient.launchBillingFlow(ProFeatures.this, flowParams).getResponseCode();
                                            } catch (IllegalStateException e) {
                                                e.printStackTrace();
                                                Toast.makeText(ProFeatures.this, "Please add your google account", Toast.LENGTH_SHORT).show();

                                            }

                                        } else {
                                            Intent intent = new Intent(ProFeatures.this, DailyDiet.class);
                                            intent.putExtra("key", position + 1);
                                            startActivity(intent);
                                        }
                                    }
                                    break;

                                    case 1:{
                                        if (check1) {
                                            try {
                                                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                                        .setSkuDetails(skuDetailsList.get(0)).build();
                                                mBillingClient.launchBillingFlow(ProFeatures.this, flowParams).getResponseCode();
                                            } catch (IllegalStateException e) {
                                                e.printStackTrace();
                                                Toast.makeText(ProFeatures.this, "Please add your google account", Toast.LENGTH_SHORT).show();

                                            }
                                        }
                                        else {
                                            Intent intent=new Intent(ProFeatures.this,Food_to_eat_pro.class);
                                            startActivity(intent);
                                        }
                                    }
                                    break;

                                    case 2:{
                                        if (check1) {
                                            try {
                                                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                                        .setSkuDetails(skuDetailsList.get(0)).build();
                                                mBillingClient.launchBillingFlow(ProFeatures.this, flowParams).getResponseCode();
                                            } catch (IllegalStateException e) {
                                                e.printStackTrace();
                                                Toast.makeText(ProFeatures.this, "Please add your google account", Toast.LENGTH_SHORT).show();
                                            }
                                        } else {

                                            Intent intent = new Intent(ProFeatures.this, Home_remedies_for_healthy_kidney.class);
                                            startActivity(intent);
                                        }
                                    }
                                    break;


                                    case 3:{
                                        if (check1) {

                                            try {
                                                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                                        .setSkuDetails(skuDetailsList.get(0)).build();
                                                mBillingClient.launchBillingFlow(ProFeatures.this, flowParams).getResponseCode();
                                            } catch (IllegalStateException e) {
                                                e.printStackTrace();
                                                Toast.makeText(ProFeatures.this, "Please add your google account", Toast.LENGTH_SHORT).show();

                                            }

                                        } else {
                                            Intent intent = new Intent(ProFeatures.this, Comman_Pro.class);
                                            // Row 3 sends key 4 and row 4 sends key 5, matching
                                            // the temporary listener.
                                            intent.putExtra("key", position + 1);
                                            startActivity(intent);
                                        }
                                    }
                                    break;
                                    case 4:{
                                        if (check1) {
                                            try {
                                                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                                        .setSkuDetails(skuDetailsList.get(0)).build();
                                                mBillingClient.launchBillingFlow(ProFeatures.this, flowParams).getResponseCode();
                                            } catch (IllegalStateException e) {
                                                Toast.makeText(ProFeatures.this, "Please add your google account", Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            Intent intent = new Intent(ProFeatures.this, Comman_Pro.class);
                                            intent.putExtra("key", position + 1);
                                            startActivity(intent);
                                        }
                                    }
                                    break;

                                    case 5:{
                                        if (check1) {
                                            try {
                                                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                                        .setSkuDetails(skuDetailsList.get(0)).build();
                                                mBillingClient.launchBillingFlow(ProFeatures.this, flowParams).getResponseCode();
                                            } catch (IllegalStateException e) {
                                                e.printStackTrace();
                                                Toast.makeText(ProFeatures.this, "Please add your google account", Toast.LENGTH_SHORT).show();

                                            }

                                        }
                                        else {
                                            Intent intent=new Intent(ProFeatures.this,Food_to_avoid_pro.class);
                                            startActivity(intent);
                                        }
                                    }
                                    break;

                                }

                            }
                        });

                    }
                });
            }
        });
    }

    /**
     * Runs after the purchase flow finishes. On OK, every returned purchase goes to
     * handlePurchase; if any is in the PURCHASED state, the lock flag is cleared and the activity
     * restarts. A cancel only logs, and ITEM_ALREADY_OWNED clears the flag without restarting.
     * Visibility is then synced to check1.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {

        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            boolean purchased = false;
            // purchases can be null even when the result is OK, so the loop is guarded.
            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        purchased = true;
                    }
                    // Each purchase is handed over whatever its state; handlePurchase itself skips
                    // any that are not purchased.
                    handlePurchase(purchase);
                }
            }
            if (purchased) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("pro",false);
                editor.apply();
                check1 = false;
                // Calling finish and then startActivity(getIntent()) recreates the screen, so
                // onCreate rebuilds it with the unlocked flag.
                finish();
                startActivity(getIntent());
            }

        }
        else if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED){
            Log.d("a","a");
        }
        else if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("pro",false);
            editor.apply();
            check1 = false;
        }
        // Runs for every response code, errors included, so the views match whatever check1 now
        // holds.
        if (!check1) {
            FrameLayout.setVisibility(LinearLayout.GONE);
            View.setVisibility(LinearLayout.GONE);
        } else {
            FrameLayout.setVisibility(LinearLayout.VISIBLE);
            View.setVisibility(LinearLayout.VISIBLE);
        }
    }
    /**
     * Handles one purchase. State 1 is the Play Billing library's PURCHASED value; other states,
     * such as pending, fall through untouched. A completed purchase records its id, shows the
     * success dialog and is consumed asynchronously.
     */
    void handlePurchase(Purchase purchase) {

        if (purchase.getPurchaseState() == 1) {
            recentOrderId = purchase.getOrderId();
            // Falls back to the purchase token when there is no order id, so recentOrderId gets a
            // value for every completed purchase.
            if (recentOrderId == null ||recentOrderId.isEmpty())
                recentOrderId = purchase.getPurchaseToken();

            // The dialog opens before consumption starts; its Continue button writes the flag and
            // restarts the activity whatever the consume result turns out to be.
            paymentSuccessDailog();

            ConsumeParams consumeParams =
                    ConsumeParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();

            // Consuming makes the item purchasable again. When it succeeds, the lock flag is
            // written once more, but check1 and the views are not changed in this listener.
            ConsumeResponseListener listener = (billingResult, purchaseToken) -> {
                Log.i("ContentValues", billingResult.getDebugMessage());
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("pro",false);
                    editor.apply();
                }
            };
            mBillingClient.consumeAsync(consumeParams, listener);
        }
    }

    /**
     * Overrides the default so that back simply finishes this activity; the back icon set up in
     * onCreate routes here too.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Builds each row from R.layout.vitaminlist, with an icon from img and text from category,
     * both indexed by position.
     */
    private class MyAdapter extends ArrayAdapter<String> {

        public MyAdapter(Context context, int textViewResourceId,
                         String[] objects) {

            super(context, textViewResourceId, objects);
        }

        /**
         * Inflates a fresh row on every call without using convertView; position must stay below
         * img.length, which is six.
         */
        public View getView(int position, View convertView, ViewGroup parent) {


            LayoutInflater inflater = getLayoutInflater();
            View row = inflater.inflate(R.layout.vitaminlist, null);
            TextView label = row.findViewById(R.id.vitaminname);
            ImageView icon = row.findViewById(R.id.appimg);
            icon.setImageResource(img[position]);
            label.setText(category[position]);

            return row;

        }
    }

    /**
     * Shows a non-cancelable success dialog. show() comes before setContentView because
     * AlertDialog installs its own layout when first shown, and that would replace a custom view
     * set earlier.
     */
    private void paymentSuccessDailog(){
        AlertDialog dialog = new AlertDialog.Builder(ProFeatures.this).create();
        dialog.show();
        dialog.setContentView(R.layout.successful_pay_dialog);
        dialog.setCancelable(false);

        TextView txtNoContents=dialog.findViewById(R.id.Text1);
        Button btnAdd=dialog.findViewById(R.id.ContinueButton);


        txtNoContents.setVisibility(LinearLayout.GONE);
        // Continue dismisses the dialog, syncs visibility to the current check1, writes pro=false
        // and restarts the activity; setCancelable(false) leaves this button as the only way to
        // close the dialog.
        btnAdd.setOnClickListener(v -> {

            dialog.dismiss();
            if (!check1) {
                FrameLayout.setVisibility(LinearLayout.GONE);
                View.setVisibility(LinearLayout.GONE);
            } else {
                FrameLayout.setVisibility(LinearLayout.VISIBLE);
                View.setVisibility(LinearLayout.VISIBLE);
            }

            // prefs is fetched again from the "unlock" file before writing, so the write goes to
            // the right file whatever prefs held before.
            prefs = getSharedPreferences("unlock", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("pro",false);
            editor.apply();
            finish();
            startActivity(getIntent());
        });

    }
}
