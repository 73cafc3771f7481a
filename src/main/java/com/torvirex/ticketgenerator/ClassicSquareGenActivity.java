/*
 * Fills eight 5-by-5 number grids in the classic_square_activity layout with random numbers,
 * renders the filled layout to two bitmaps, and shows one of them while hiding the grid tables.
 * onCreate sets up a banner and an interstitial ad, calls generateTickets once, and wires the
 * refresh, download and share buttons. Refresh restarts the activity through its own intent, so
 * each refresh runs onCreate and generateTickets again and resets saved to false. Download hands
 * ticketImageWhite to TicketHelper until a save reports success, and the permission callback
 * passes that same bitmap to TicketHelper.
 */
package com.torvirex.ticketgenerator;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.torvirex.MainActivity;
import com.torvirex.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ClassicSquareGenActivity extends AppCompatActivity {

    private static final String TAG = ClassicSquareGenActivity.class.getSimpleName();

    private AdView adView;
    FirebaseAnalytics analytics;
    /**
     * Built at field initialization with this activity, before onCreate runs, and shared by the
     * download, share and permission paths.
     */
    TicketHelper ticketSaver = new TicketHelper(this);
    /**
     * ticketImage is the capture with the halfwhite background that is shown on screen;
     * ticketImageWhite is captured after the background is switched to white and is the one handed
     * to the saver.
     */
    Bitmap ticketImage,ticketImageWhite ;
    private InterstitialAd interstitialAd;
    /**
     * Takes saveTicket's result, so it stays false after a save that returns false and the next
     * download click tries again; onCreate resets it.
     */
    private boolean saved;
    /**
     * Only the pool-filling loops in generateTickets use this counter.
     */
    int currentNumber;



    /**
     * Each table's columns are filled from fixed pools, sorted, and written to cells found by id
     * name, then the whole layout is captured twice as bitmaps.
     */
    public void generateTickets(){
        List<Integer> columnSpace1 = new LinkedList<>();
        List<Integer> columnSpace2 = new LinkedList<>();
        List<Integer> columnSpace3 = new LinkedList<>();
        List<Integer> columnSpace4 = new LinkedList<>();
        List<Integer> columnSpace5 = new LinkedList<>();

        // Hold the five picks per column for the current table; they are cleared after each table
        // so they do not grow across tables.
        List<Integer>columnNumbers1 = new LinkedList<>();
        List<Integer>columnNumbers2 = new LinkedList<>();
        List<Integer>columnNumbers3 = new LinkedList<>();
        List<Integer>columnNumbers4 = new LinkedList<>();
        List<Integer>columnNumbers5 = new LinkedList<>();

        TableLayout parentTable = findViewById(R.id.parentTable);
        LinearLayout linearLayout = findViewById(R.id.linearLayout2);
        linearLayout.setBackgroundResource(R.drawable.halfwhite_background);
        // Pools: column 1 gets 1 to 20, column 2 gets 21 to 40, and so on up to 81 to 100 in
        // column 5.
        for(currentNumber = 1; currentNumber<=20; currentNumber++)
        {
            columnSpace1.add(currentNumber);
        }
        for(currentNumber = 21; currentNumber<=40; currentNumber++)
        {
            columnSpace2.add(currentNumber);
        }
        for(currentNumber = 41; currentNumber<=60; currentNumber++)
        {
            columnSpace3.add(currentNumber);
        }
        for(currentNumber = 61; currentNumber<=80; currentNumber++)
        {
            columnSpace4.add(currentNumber);
        }
        for(currentNumber = 81; currentNumber<=100; currentNumber++)
        {
            columnSpace5.add(currentNumber);
        }



        // The pools are reshuffled for each table but never emptied, so the same number can show
        // up in different tables.
        for(int tableIter = 1;tableIter<=8;tableIter++)
        {

            Collections.shuffle(columnSpace1);
            Collections.shuffle(columnSpace2);
            Collections.shuffle(columnSpace3);
            Collections.shuffle(columnSpace4);
            Collections.shuffle(columnSpace5);

            String table = "table"+tableIter;

            // After the shuffle the first five entries are distinct, which gives five different
            // numbers per column within one table.
            for (int i =1;i<=5;i++) {
               columnNumbers1.add(columnSpace1.get(i-1));
               columnNumbers2.add(columnSpace2.get(i-1));
               Log.i(TAG, " " + columnSpace2.get(i-1)+"size "+columnNumbers2.size());
                columnNumbers3.add(columnSpace3.get(i-1));
                columnNumbers4.add(columnSpace4.get(i-1));
                columnNumbers5.add(columnSpace5.get(i-1));
            }

            // Sorting makes each column read top to bottom in ascending order.
            Collections.sort(columnNumbers1);
            Collections.sort(columnNumbers2);
            Collections.sort(columnNumbers3);
            Collections.sort(columnNumbers4);
            Collections.sort(columnNumbers5);

            for(int noOfIter=1;noOfIter<=5;noOfIter++) {
                int resId;
                // s is both the switch key and the column part of each cell id.
                String s = "col" + noOfIter;
                Log.i(TAG, "colnum:" + s);
                List<Integer> columnNumbers = null;
                switch (s) {
                    case "col1":
                        columnNumbers = columnNumbers1;
                        Log.i(TAG, "case col1" + columnNumbers.size());
                        break;
                    case "col2":
                        columnNumbers = columnNumbers2;
                        Log.i(TAG, "case col2" + columnNumbers.size());
                        break;
                    case "col3":
                        columnNumbers = columnNumbers3;
                        break;
                    case "col4":
                        columnNumbers = columnNumbers4;
                        break;
                    case "col5":
                        columnNumbers = columnNumbers5;
                        break;
                    default:
                        Log.i(TAG, "case default");
                        columnNumbers = columnNumbers1;
                        break;
                }

                for (int b = 1; b <= 5; b++) {

                    String row = "row" + b;

                    TextView textView;
                    // The cell id is resolved by name at runtime, e.g. table3 + row2 + col4 gives
                    // table3row2col4.
                    resId = getResources().getIdentifier(table + row + s, "id", getPackageName());

                    textView = findViewById(resId);
                    textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                    Log.i(TAG, "colnum:" + s + " rowiter:" + b + " " + columnNumbers.toString());
                    // 100 is written bare while every other number gets two trailing spaces, e.g.
                    // 7 becomes "7  ".
                    String text =  (columnNumbers.get(b - 1) == 100) ? (columnNumbers.get(b - 1)).toString():(columnNumbers.get(b - 1)).toString() + "  ";
                            textView.setText(text);

                }
                // The centre cell row3col3 is overwritten with a white B on grey, replacing the
                // column-3 number drawn for row 3; this runs inside the column loop, so it is
                // applied again after each column.
                TextView textView = findViewById(getResources().getIdentifier(table+"row3col3","id",getPackageName()));
                textView.setText("B");
                textView.setTextColor(Color.WHITE);
                textView.setBackgroundResource(R.color.lightgrey);


            }

            //reseting the arraylists for next iteration of tables
            columnNumbers1.clear();
            columnNumbers2.clear();
            columnNumbers3.clear();
            columnNumbers4.clear();
            columnNumbers5.clear();


        }
        ImageView myImage = findViewById(R.id.image);


        linearLayout.setDrawingCacheEnabled(true);
        // Measuring with UNSPECIFIED specs and laying out at the measured size gives the layout
        // its natural size before capture, rather than the size the screen allows.
        linearLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        linearLayout.layout(0, 0, linearLayout.getMeasuredWidth(), linearLayout.getMeasuredHeight());

        linearLayout.buildDrawingCache(true);

        // Two captures of the same filled tables: first with the halfwhite background, then again
        // after switching the background to white.
        ticketImage = TicketHelper.captureBitmap(linearLayout);
        linearLayout.setBackgroundColor(Color.WHITE);
        ticketImageWhite = TicketHelper.captureBitmap(linearLayout);
        linearLayout.setDrawingCacheEnabled(false);
        // Only the halfwhite capture is displayed, and the tables are hidden so the image is what
        // the user sees.
        myImage.setImageBitmap(ticketImage);
        parentTable.setVisibility(View.GONE);
        Log.i(TAG,"new tickets generated");
        Toast.makeText(getApplicationContext(), "New tickets generated",
                Toast.LENGTH_SHORT).show();
    }
    /**
     * Requests a fresh interstitial; the AdListener's onAdClosed calls it.
     */
    void loadInterstitialAd() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Starts MainActivity without calling super, and finishes this activity.
     */
    @Override
    public void onBackPressed() {
        Intent mainActivity = new Intent(this, MainActivity.class);
        startActivity(mainActivity);
        finish();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analytics = FirebaseAnalytics.getInstance(this);
        // The layout must be set before generateTickets, which looks up its tables and cells by
        // id.
        setContentView(R.layout.classic_square_activity);
        saved = false;
        // Adds a banner ad to the activity
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);


        interstitialAd =  new InterstitialAd(this );
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Its onAdClosed() callback calls loadInterstitialAd, so a new interstitial is requested
        // whenever it fires.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadInterstitialAd();
            }
        });
        // Load the interstitial ad.
        adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        // Load the tickets for the first time
        generateTickets();

        ImageButton refresh = findViewById(R.id.refresh);
        refresh.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Finishing and restarting with the same intent creates a new instance, whose
                // onCreate generates a new set of tickets.
                finish();
                startActivity(getIntent());
            }
        });

        ImageButton download = findViewById(R.id.download);
        download.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Logs a SELECT_CONTENT event on every click, whether or not a save follows.
                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.ITEM_ID, "download_"+"classic_square_tickets");
                params.putString(FirebaseAnalytics.Param.ITEM_NAME, ClassicSquareGenActivity.this.getClass().getSimpleName());
                params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Button");
                analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
                // The interstitial is offered only on a click that attempts a save, and only if
                // isLoaded() reports a loaded ad.
                if(saved == false) {
                    saved = ticketSaver.saveTicket(ticketImageWhite);

                    if (interstitialAd.isLoaded()) {
                        Log.i(TAG, "loading interestial ads");
                        interstitialAd.show();
                    } else {
                        Log.i(TAG, "The interstitial wasn't loaded yet.");
                    }
                }
                else
                {
                    Toast.makeText(getApplicationContext(),"Tickets already saved",
                            Toast.LENGTH_SHORT).show();

                }
            }
        });

        ImageButton share = findViewById(R.id.share);
        share.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i(TAG, "share1 button click");

                // Passes null to shareAppLink; no ticket bitmap is involved here.
                ticketSaver.shareAppLink(null);
            }
        }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,String permissions[], int[] grantResults) {
        // Does not call super; hands the permission result and the white-background bitmap to
        // ticketSaver.
        ticketSaver.handlePermissionResult(requestCode,permissions,grantResults,ticketImageWhite);
    }
}
