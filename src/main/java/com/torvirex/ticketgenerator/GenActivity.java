/*
 * Fills twelve 3-by-9 tickets in the gen_activity layout using six fixed masks of marked cells,
 * renders the filled layout to two bitmaps, shows one and hides the tables. Odd and even tickets
 * draw from separate sets of nine column pools and separate lists of pattern ids. Each number
 * removed from a pool is gone for the rest of the call, so no number repeats among the six tickets
 * of one parity. onCreate sets up ads, generates once and wires refresh, download and share;
 * refresh restarts the activity through its own intent. Back shows the interstitial when loaded,
 * then opens MainActivity.
 */
package com.torvirex.ticketgenerator;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class GenActivity extends AppCompatActivity {

    private static final String TAG = GenActivity.class.getSimpleName();

    private AdView adView;
    FirebaseAnalytics analytics;
    TicketHelper ticketSaver = new TicketHelper(this);
    Bitmap ticketImage,ticketImageWhite ;
    private InterstitialAd interstitialAd;
    /**
     * Six 3x9 masks assigned inside generateTickets, where a 1 marks a cell that gets a number; in
     * pattern1 each row has five 1s and the columns hold 1,1,2,1,2,2,2,2,2 marks, fifteen in all.
     */
    int [][] pattern1;
    int [][] pattern2;
    int [][] pattern3;
    int [][] pattern4;
    int [][] pattern5;
    int [][] pattern6;
    private boolean saved;
    /**
     * Maps a pattern id from 1 to 6 to its field; any other id gives null. Callers only pass ids
     * taken from the lists holding 1 to 6.
     */
    int [][] getPattern(int i){
        int [][] val = null;
        switch(i)
        {
            case 1: val = pattern1;
                break;
            case 2: val = pattern2;
                break;
            case 3: val = pattern3;
                break;
            case 4: val = pattern4;
                break;
            case 5: val = pattern5;
                break;
            case 6: val = pattern6;
                break;
        }
        return val;

    }
    public void generateTickets()
    {

        // rowNums holds the row indices 0 to 2; columnNumbers collects one column's picks for the
        // current ticket.
        List<Integer> rowNums = new LinkedList<>();
        List<Integer> columnNumbers = new LinkedList<>();
        List<Integer> columnNums = new LinkedList<>();
        TableLayout parentTable = findViewById(R.id.parentTable);
        LinearLayout linearLayout = findViewById(R.id.linearLayout2);

        int pattern[][] = null;

        //rows
        pattern1 = new int[][]{{0,1,0,0,1,1,1,0,1},{1,0,1,0,0,1,0,1,1},{0,0,1,1,1,0,1,1,0}};
        pattern2 = new int[][]{{0,1,1,0,0,1,1,1,0},{0,0,1,1,1,0,1,0,1},{1,1,0,1,1,1,0,0,0}};
        pattern3 = new int[][]{{0,1,0,1,1,0,1,1,0},{0,1,0,0,1,1,0,1,1},{1,0,1,1,0,1,0,0,1}};
        pattern4 = new int[][]{{1,1,0,1,1,0,0,1,0},{1,0,1,0,0,1,1,0,1},{0,1,0,1,1,0,1,0,1}};
        pattern5 = new int[][]{{0,1,1,0,0,1,1,1,0},{1,0,0,1,0,0,1,1,1},{1,0,1,1,1,0,0,0,1}};
        pattern6 = new int[][]{{0,1,0,1,1,1,0,1,0},{1,1,1,0,0,1,0,0,1},{1,0,1,0,0,0,1,1,1}};

        // Holds references to the three pattern rows, in shuffled order, for the current ticket.
        int[][] ticketPattern = new int[3][9];

        // Two identical sets of nine pools, one for odd tickets and one for even; each ticket
        // removes the numbers it uses from its own parity's pools.
        ArrayList<ArrayList<Integer>> columnSpaceOdds = new ArrayList<ArrayList<Integer>>();
        ArrayList<ArrayList<Integer>> columnSpaceEvens = new ArrayList<ArrayList<Integer>>();
        // Each id list holds 1 to 6 and loses one id per ticket of its parity, so each pattern is
        // used once by odd tickets and once by even tickets.
        ArrayList<Integer> evenPatternIds = new ArrayList<>();
        evenPatternIds.add(1);
        evenPatternIds.add(2);
        evenPatternIds.add(3);
        evenPatternIds.add(4);
        evenPatternIds.add(5);
        evenPatternIds.add(6);
        ArrayList<Integer> oddPatternIds = new ArrayList<>();
        oddPatternIds.add(1);
        oddPatternIds.add(2);
        oddPatternIds.add(3);
        oddPatternIds.add(4);
        oddPatternIds.add(5);
        oddPatternIds.add(6);

        // Pool ranges: column 1 is 1 to 9 (9 numbers), columns 2 to 8 are 10*(i-1) to 10*i-1 (e.g.
        // column 4 is 30 to 39), and column 9 is 80 to 90 (11 numbers).
        for(int i=1;i<=9;i++)
        {
            ArrayList<Integer> columnSpaceEven = new ArrayList<>();
            ArrayList<Integer> columnSpaceOdd = new ArrayList<>();

            if(i==1)
            {
                for(int j=1;j<=9;j++) {
                    columnSpaceEven.add(j);
                    columnSpaceOdd.add(j);
                }

            }
            else {
                if (i == 9) {
                    for (int j = (i - 1) * 10; j <= i * 10; j++) {
                        columnSpaceEven.add(j);
                        columnSpaceOdd.add(j);
                    }
                } else
                    for (int j = (i - 1) * 10; j <= i * 10 - 1; j++) {
                        columnSpaceEven.add(j);
                        columnSpaceOdd.add(j);
                    }
            }
            columnSpaceEvens.add(columnSpaceEven);
            columnSpaceOdds.add(columnSpaceOdd);
        }

        rowNums.add(0);
        rowNums.add(1);
        rowNums.add(2);

        // Twelve tables use up the six ids in each of evenPatternIds and oddPatternIds. A
        // thirteenth table would call get(0) on an empty list.
        for(int tableIter=1;tableIter<=12;tableIter++)
        {
            int p =0;
            // Even tables take a random unused pattern, odd tables take them in order
            if(tableIter%2==0)
            {
                Collections.shuffle(evenPatternIds);
                p = evenPatternIds.get(0);
                pattern = getPattern(p);


                evenPatternIds.remove(0);
            }
            else
            {
                p = oddPatternIds.get(0);
                pattern = getPattern(p);
                oddPatternIds.remove(0);
            }

            // Shuffling row indices permutes whole rows, so each column keeps the pattern's own
            // count of marks.
            Collections.shuffle(rowNums);
            // These lines assign the pattern's row arrays rather than copies. ticketPattern is only
            // read afterwards.
            ticketPattern[0] = pattern[rowNums.get(0)];
            ticketPattern[1] = pattern[rowNums.get(1)];
            ticketPattern[2] = pattern[rowNums.get(2)];

            for(int noOfIter=1;noOfIter<=9;noOfIter++) {


                // Summed over the six patterns, column 1 has 9 marks, column 2 has 10 and column 9
                // has 11, matching those pool sizes, so six tickets of one parity use up these
                // pools exactly.
                ArrayList<Integer> columnSpace =  (tableIter % 2 == 0)?columnSpaceEvens.get(noOfIter-1):columnSpaceOdds.get(noOfIter-1);


                // After a shuffle the head of the pool is a random unused number, and taking then
                // removing index 0 draws without replacement.
                Collections.shuffle(columnSpace);

                columnNumbers.clear();
                for(int a =0;a<3;a++)
                {
                    // One number is drawn per marked cell in this column.
                    if(ticketPattern[a][noOfIter-1]==1)
                    {
                        columnNumbers.add(columnSpace.get(0));
                        columnSpace.remove(0);
                    }
                }

                // Sorted so the column reads ascending top to bottom, since the next loop hands
                // the numbers out in row order.
                Collections.sort(columnNumbers);
                String s = "col"+noOfIter;

                for(int p1= 0;p1<3;p1++)
                {
                        System.out.println("NoofIter:"+noOfIter+" p:"+p1+" tableIter:"+tableIter);
                        if(ticketPattern[p1][noOfIter-1] == 1) {

                            // Cell ids follow the form tableNrowRcolC, e.g. table5row2col7.
                            String key = "table" + tableIter+"row"+(p1+1) +s;
                            int resId;
                            resId = getResources().getIdentifier(key,"id",getPackageName());

                            TextView textView   =  findViewById(resId);
                            // Only marked cells get the white cell background; unmarked cells are
                            // left untouched.
                            textView.setBackground(getResources().getDrawable(R.drawable.white_cell_back));
                            // Column-1 numbers get a leading space, e.g. 7 becomes " 7".
                            if(noOfIter == 1)
                                textView.setText(" "+columnNumbers.get(0).toString());
                            else
                                textView.setText(columnNumbers.get(0).toString());
                            // Removing the used head means the next marked row gets the next
                            // larger number.
                            columnNumbers.remove(0);
                        }

                }
            }


        }

        ImageView myImage = findViewById(R.id.image);
        // The halfwhite background is set after filling and before the first capture; the white
        // one replaces it for the second capture.
        linearLayout.setBackgroundResource(R.drawable.halfwhite_background);

        linearLayout.setDrawingCacheEnabled(true);
        // Measuring with UNSPECIFIED specs and laying out at the measured size gives the layout
        // its natural size before capture, rather than the size the screen allows.
        linearLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        linearLayout.layout(0, 0, linearLayout.getMeasuredWidth(), linearLayout.getMeasuredHeight());

        linearLayout.buildDrawingCache(true);

        ticketImage = TicketHelper.captureBitmap(linearLayout);

        linearLayout.setBackgroundColor(Color.WHITE);
        ticketImageWhite = TicketHelper.captureBitmap(linearLayout);
        linearLayout.setDrawingCacheEnabled(false);
        // Only the halfwhite capture is shown, and the tables are hidden so the image is what the
        // user sees.
        myImage.setImageBitmap(ticketImage);
        parentTable.setVisibility(View.GONE);
        Log.i(TAG,"new tickets generated");
        Toast.makeText(getApplicationContext(), "New tickets generated",
            Toast.LENGTH_SHORT).show();

    }

    /**
     * Called from onAdClosed to request the next interstitial.
     */
    void loadInterstitialAd() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onBackPressed() {

        // Checks the interstitial with isLoaded() and calls show() only when that returns true.
        // Then it starts MainActivity without calling super, and finishes this screen.
        if (interstitialAd.isLoaded()) {
            Log.i(TAG,"loading interestial ads");
            interstitialAd.show();
        } else {
            Log.i(TAG,"The interstitial wasn't loaded yet.");
        }

        Intent mainActivity = new Intent(this, MainActivity.class);
        startActivity(mainActivity);
        finish();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before generateTickets looks up its views by id.
        setContentView(R.layout.gen_activity);
        analytics = FirebaseAnalytics.getInstance(this);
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
                // onCreate builds new tickets and resets saved.
                GenActivity.this.finish();
                startActivity(getIntent());
            }
        });

        ImageButton download = findViewById(R.id.download);
        download.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.ITEM_ID, "download_"+"classic_rectangle_tickets");
                params.putString(FirebaseAnalytics.Param.ITEM_NAME, GenActivity.this.getClass().getSimpleName());
                params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Button");
                // The event is logged on every click, and no interstitial is shown from this
                // button.
                analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
                if(saved == false) {
                    // saved takes saveTicket's result, so a save that returns false can be retried
                    // by clicking again.
                    saved = ticketSaver.saveTicket(ticketImageWhite);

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
        // Does not call super; forwards the result and the white-background bitmap to ticketSaver.
        ticketSaver.handlePermissionResult(requestCode,permissions,grantResults,ticketImageWhite);
    }
}
