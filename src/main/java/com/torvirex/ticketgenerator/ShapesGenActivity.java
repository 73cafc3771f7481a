/*
 * Builds eight bingo-style number grids on screen, renders them into a picture, and wires buttons
 * that regenerate, save, share or explain the tickets. onCreate loads the banner and interstitial
 * ads and then runs generateTickets, which fills TextViews found by composed resource names. It
 * then captures the layout twice, once with its coloured background and once on white, and shows
 * only the coloured image. The white bitmap is the one handed to TicketHelper for saving, both
 * from the download button and from the permission callback, so generateTickets must have run
 * before either.
 */
package com.torvirex.ticketgenerator;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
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

public class ShapesGenActivity extends AppCompatActivity {

    private static final String LOG_TAG = ShapesGenActivity.class.getSimpleName();
    /**
     * Field reused as the loop counter for every column band; after the last band loop it is left
     * at 101.
     */
    int number;
    /**
     * Shown in the ImageView; set only by generateTickets.
     */
    Bitmap coloredBitmap;
    /**
     * Saved to storage, both on download and after a permission grant; set only by
     * generateTickets.
     */
    Bitmap whiteBitmap;
    /**
     * Built in a field initializer with this activity as its context; TicketHelper uses that
     * context only later, for toasts, the popup, permission requests and the share chooser.
     */
    TicketHelper ticketHelper = new TicketHelper(this);

    FirebaseAnalytics analytics;
    private AdView mAdView;
    private InterstitialAd interstitialAd;
    /**
     * Guards the download button so one activity instance saves once; a refresh creates a new
     * instance, which resets it.
     */
    private boolean ticketSaved;

    /**
     * Fills eight 5x5 grids, then turns the layout into the two bitmaps and hides the live table.
     * It must run after setContentView, because every cell and container is looked up by id.
     */
    public void generateTickets(){

        final List<Integer> col1 = new LinkedList<>();
        final List<Integer> col2 = new LinkedList<>();
        final List<Integer> col3 = new LinkedList<>();
        final List<Integer> col4 = new LinkedList<>();
        final List<Integer> col5 = new LinkedList<>();
        final List<Integer> col1values = new LinkedList<>();
        final List<Integer> col2values = new LinkedList<>();
        final List<Integer> col3values = new LinkedList<>();
        final List<Integer> col4values = new LinkedList<>();
        final List<Integer> col5values = new LinkedList<>();
        List<String> shapes = new LinkedList<>();
        TableLayout parentTable = findViewById( R.id.parentTable );
        LinearLayout linearLayout = findViewById(R.id.linearLayout2);
        // Set before the capture so the first bitmap includes this background.
        linearLayout.setBackgroundResource(R.drawable.halfwhite_background);

        TextView cell;
        //store numbers for each column
        for (number = 1; number<=20 ; number++) {
            col1.add(number);
        }

        for (number = 21; number<=40 ; number++){
            col2.add(number);

        }

        for (number = 41; number<=60 ; number++){
            col3.add(number);
        }

        for (number = 61; number<=80 ; number++){
            col4.add(number);
        }

        for (number = 81; number<=100 ; number++){
            col5.add(number);
        }

        //scramble numbers for each column
        for(int i=1; i<=8;i++){
            Collections.shuffle(col1);
            Collections.shuffle(col2);
            Collections.shuffle(col3);
            Collections.shuffle(col4);
            Collections.shuffle(col5);

            // Prefix of the cell id names, "table1" through "table8".
            String table="table"+i;

            for(int j=1;j<=6;j++){
                shapes.add("rectangle");
                shapes.add("diamond");
                shapes.add("oval");
                shapes.add("circle");
            }
            Collections.shuffle(shapes);

            // k runs 1..5, reading indexes 0..4 of each freshly shuffled band.
            for(int k=1;k<=5;k++){
                col1values.add(col1.get(k-1));
                col2values.add(col2.get(k-1));
                col3values.add(col3.get(k-1));
                col4values.add(col4.get(k-1));
                col5values.add(col5.get(k-1));
            }
            // Sorting makes each column read upward top to bottom, for example picks 17, 3, 9, 12,
            // 5 become 3, 5, 9, 12, 17.
            Collections.sort(col1values);
            Collections.sort(col2values);
            Collections.sort(col3values);
            Collections.sort(col4values);
            Collections.sort(col5values);
            String col,row;
            int id;
            for(int r=1;r<=5;r++){
                col="col"+r;
                // Picks the sorted list for the current column by matching the "colN" string;
                // col1values is only the starting value.
                List<Integer> colvalue=col1values;
                switch(col){
                    case "col1" :colvalue = col1values;
                        break;
                    case "col2" :colvalue = col2values;
                        break;
                    case "col3" :colvalue = col3values;
                        break;
                    case "col4" :colvalue = col4values;
                        break;
                    case "col5" :colvalue = col5values;
                        break;
                }

                for(int s=1;s<=5;s++){
                    row="row"+s;
                    // Resolves names such as "table3row2col4" to view ids at run time, so the
                    // layout must define a cell for every table, row and column combination.
                    id = getResources().getIdentifier(table + row + col, "id", getPackageName());
                    Log.i(LOG_TAG, table+row+col);
                    cell = findViewById(id);
                    cell.setText(colvalue.get(s-1).toString());
                    Log.i(LOG_TAG,"num:"+colvalue.get(s-1));
                }
            }


            // Clearing is required: without it the next ticket's five values would be appended
            // and, after sorting, get(0..4) would read a mix of old and new numbers.
            col1values.clear();
            col2values.clear();
            col3values.clear();
            col4values.clear();
            col5values.clear();
        }

        ImageView image = findViewById( R.id.image);

        linearLayout.setDrawingCacheEnabled(true);

        // UNSPECIFIED lets the layout take its full natural size; layout then fixes the measured
        // width and height that captureBitmap uses as the bitmap size.
        linearLayout.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        linearLayout.layout(0, 0, linearLayout.getMeasuredWidth(), linearLayout.getMeasuredHeight());
        linearLayout.buildDrawingCache(true);
        Log.i(LOG_TAG, "drawing cache: "+linearLayout.getDrawingCache());
        // Order matters: the coloured copy is taken first, then the background is switched to
        // white and a second copy taken for saving.
        coloredBitmap = TicketHelper.captureBitmap(linearLayout);
        linearLayout.setBackgroundColor(Color.WHITE);
        whiteBitmap = TicketHelper.captureBitmap(linearLayout);
        linearLayout.setDrawingCacheEnabled(false);

        image.setImageBitmap(coloredBitmap);
        // After both captures only the rendered image stays visible.
        parentTable.setVisibility(View.GONE);
        Toast.makeText(getApplicationContext(), "New tickets generated", Toast.LENGTH_SHORT).show();
    }

    /**
     * Called from the ad listener when an interstitial closes, so a fresh ad is requested for the
     * next showing.
     */
    void loadInterstitialAd() {
        // Load the interstitial ad.
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }


    /**
     * super is not called; this activity finishes itself, so it does not stay beneath the new
     * MainActivity.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this,MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shapes_activity);
        analytics = FirebaseAnalytics.getInstance(this);

        // New tickets in this instance have not been saved yet.
        ticketSaved=false;

        //bottom banner Ad handling
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        //interstitial Ad handling
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadInterstitialAd();
            }
        });

        interstitialAd.loadAd(new AdRequest.Builder().build());

        // Runs after all views exist and before any button can be pressed, so whiteBitmap is set
        // when download or a permission result arrives.
        generateTickets();
        ImageButton refresh = findViewById( R.id.refresh );
        refresh.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                // Finishing and restarting with the same intent reruns onCreate, which produces
                // fresh tickets and resets ticketSaved.
                finish();
                startActivity(getIntent());
            }
        } );

        ImageButton download = findViewById( R.id.download );
        download.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                // The analytics event is logged on every press, including presses after the
                // tickets were already saved.
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID,"download_shapes_and_colors_tickets");
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, ShapesGenActivity.this.getClass().getSimpleName());
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Button");
                analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                //save only once
                if(!ticketSaved) {
                    // saveTicket returns true in every case, so after the first press later
                    // presses only show the toast.
                    ticketSaved= ticketHelper.saveTicket(whiteBitmap);
                }
                else {
                    Toast.makeText(getApplicationContext(), "Tickets already saved", Toast.LENGTH_SHORT).show();
                }
            }
        });

        ImageButton share = findViewById( R.id.share );
        share.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                Log.i(LOG_TAG,"share1 button click");
                ticketHelper.shareAppLink(null);
            }
        } );

            ImageButton howto = findViewById( R.id.howto );
        howto.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                // The image's screen position anchors the how-to popup, which TicketHelper shows
                // offset from this point.
                int[] location = new int[2];
                ImageView ticketImage = findViewById(R.id.image);
                ticketImage.getLocationOnScreen(location);

                //Initialize the Point with x, and y positions
                Point p = new Point();
                p.x = location[0];
                p.y = location[1];
                LinearLayout popup = findViewById(R.id.popup);

                ticketHelper.showHowToPopup(p,ticketImage, popup);

            }
        } );

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes the white bitmap so a granted write permission leads straight to saving the
        // tickets.
        ticketHelper.handlePermissionResult(requestCode,permissions,grantResults,whiteBitmap);
    }
}
