/*
 * Runs the app's main menu as panels inside one layout, switched by visibility: the menu, a
 * ticket-type panel with a preview image, and a range panel for random numbers. Spinner choices
 * are kept as their display text and mapped by exact string to the next activity, and Firebase
 * select_content events are logged on the way. onBackPressed walks back from an open panel to the
 * menu and otherwise shows an interstitial ad. A Handler started in onCreate rotates three promo
 * panels until onDestroy clears it.
 */
package com.torvirex;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;

import com.torvirex.numbergenerator.RandomNumbersActivity;
import com.torvirex.service.AppRater;
import com.torvirex.tambolagame.GameMainActivity;
import com.torvirex.ticketgenerator.ClassicSquareGenActivity;
import com.torvirex.ticketgenerator.GenActivity;
import com.torvirex.ticketgenerator.ShapesGenActivity;
import com.torvirex.ticketimage.TicketImageListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

public class MainActivity extends AppCompatActivity {
    /**
     * The tag comes from GenActivity's simple name, so log lines from this class appear under that
     * name.
     */
    private static final String TAG = GenActivity.class.getSimpleName();
    private FirebaseAnalytics analytics;
    private Button generateTicketsButton;
    /**
     * All four panels are looked up in onCreate after setContentView. The click methods and
     * onBackPressed read or set their visibility, so they depend on onCreate having run.
     */
    LinearLayout menuLayout, selectTicketLayout, ticketImageLayout, selectRangeLayout;
    Intent nextIntent;
    /**
     * Holds the display text of the selected end-range entry. Only the spinner listener in
     * onCreate writes it, and startGeneratingNumbers reads it.
     */
    String endRange;
    LinearLayout firstScreenshot, secondScreenshot, playTambolaLayout;
    Button playTambolaButton;
    private InterstitialAd interstitialAd;
    Handler handler;



    /**
     * Hides the menu and shows the range panel. onBackPressed reverses this.
     */
    public void generateNumbers(View view) {
        menuLayout.setVisibility(View.GONE);
        selectRangeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the selection panel and the preview image panel together, and onBackPressed hides them
     * together.
     */
    public void generateTickets(View view) {
        menuLayout.setVisibility(View.GONE);
        selectTicketLayout.setVisibility(View.VISIBLE);
        ticketImageLayout.setVisibility(View.VISIBLE);
        Log.i(TAG, "I am here");
    }

    /**
     * Logs the same event as the play button's listener set in onCreate, then opens
     * GameMainActivity.
     */
    public void goToPlayTambola(View view) {
        Bundle analyticsBundle = new Bundle();
        analyticsBundle.putString(FirebaseAnalytics.Param.ITEM_ID, "tambola_shapes_and_colors_app_opened");
        analyticsBundle.putString(FirebaseAnalytics.Param.ITEM_NAME, this.getClass().getSimpleName());
        analyticsBundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Button");
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, analyticsBundle);

        nextIntent = new Intent(this, GameMainActivity.class);
        startActivity(nextIntent);
    }

    // Cycles the visible screenshot panel every three seconds.
    public void rotateScreenshots() {
        // Order is first screenshot, then second, then the play panel, then back to the first. If
        // none of the three is visible, nothing changes, but the next run is still posted.
        if (firstScreenshot.getVisibility() == View.VISIBLE) {
            firstScreenshot.setVisibility(View.GONE);
            secondScreenshot.setVisibility(View.VISIBLE);
        } else if (secondScreenshot.getVisibility() == View.VISIBLE) {
            secondScreenshot.setVisibility(View.GONE);
            playTambolaLayout.setVisibility(View.VISIBLE);
        } else if (playTambolaLayout.getVisibility() == View.VISIBLE) {
            playTambolaLayout.setVisibility(View.GONE);
            firstScreenshot.setVisibility(View.VISIBLE);
        }
        // A new Runnable is created on every pass and calls back into this method.
        final Runnable r = new Runnable() {
            @Override
            public void run() {
                rotateScreenshots();
            }
        };

        // Each run schedules the next, so the cycle keeps itself going until onDestroy: with the
        // first call at 1000 ms from onCreate, panels switch at 1 s, 4 s, 7 s and so on.
        handler.postDelayed(r, 3000);
    }

    // Requests a fresh interstitial ad.
    void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    @Override
    public void onBackPressed() {
        if (selectTicketLayout.getVisibility() == View.VISIBLE) {
            menuLayout.setVisibility(View.VISIBLE);
            selectTicketLayout.setVisibility(View.GONE);
            ticketImageLayout.setVisibility(View.GONE);
            // The rating prompt is reached only when leaving the ticket panel, not the range
            // panel.
            AppRater.showRatePromptIfDue(this);

        } else if (selectRangeLayout.getVisibility() == View.VISIBLE) {
            selectRangeLayout.setVisibility(View.GONE);
            menuLayout.setVisibility(View.VISIBLE);
        } else if (interstitialAd.isLoaded()) {
            Log.i("Tambola", "loading interestial ads");
            interstitialAd.show();
        } else {
            Log.i("Tambola", "The interstitial wasn't loaded yet.");
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById below.
        setContentView(R.layout.activity_main);
        analytics = FirebaseAnalytics.getInstance(this);
        Intent mIntent = getIntent();
        // The isContest extra is read only for logging.
        String popup = mIntent.getStringExtra("isContest");
        Log.d("isContestEnabled: ", " " + popup);
        mIntent.getStringExtra("isContest");
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        // One InterstitialAd instance lives as long as the activity; onBackPressed shows it only
        // once isLoaded reports true.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");


        // Whenever this callback fires, loadInterstitialAd builds and passes a fresh request.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadInterstitialAd();
            }
        });
        // The first load is issued here directly. Later loads come from loadInterstitialAd through
        // onAdClosed, so a new ad is requested after each one is dismissed.
        interstitialAd.loadAd(new AdRequest.Builder().build());


        Spinner mySpinner = findViewById(R.id.ticket_spinner);
        // Entries come from R.array.ticket_type. The click handler below and TicketImageListener
        // compare against these exact display strings, so renaming an entry in the array breaks
        // both mappings.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                this, R.array.ticket_type, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mySpinner.setAdapter(adapter);

        // Updates the preview image whenever the ticket type changes.
        TicketImageListener ticketListener = new TicketImageListener(findViewById(R.id.ticket_image));
        mySpinner.setOnItemSelectedListener(ticketListener);

        Spinner endRangeSpinner = findViewById(R.id.end_range_spinner);
        ArrayAdapter<CharSequence> endRangeAdapter = ArrayAdapter.createFromResource(this, R.array.end_range, android.R.layout.simple_spinner_item);
        endRangeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        endRangeSpinner.setAdapter(endRangeAdapter);

        endRangeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                // On a null item endRange keeps its previous value.
                if (item != null) {
                    endRange = item.toString();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        generateTicketsButton = findViewById(R.id.GenerateBingoTickets);
        menuLayout = findViewById(R.id.generateNumbersOrTickets);
        selectTicketLayout = findViewById(R.id.selectTicketLayout);
        ticketImageLayout = findViewById(R.id.ticket_image_layout);
        selectRangeLayout = findViewById(R.id.selectRangeForRandomNumbers);

        generateTicketsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The selected display text is logged as both the item id and the item name.
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, mySpinner.getSelectedItem().toString());
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, mySpinner.getSelectedItem().toString());
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Button");
                analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);


                // Dispatch is by exact text: for example "Shapes" opens ShapesGenActivity. "Select
                // ticket type" only shows a toast, and any other text does nothing.
                if (mySpinner.getSelectedItem().toString().equals("Select ticket type")) {
                    Toast.makeText(getApplicationContext(), "Please select ticket type", Toast.LENGTH_SHORT).show();
                } else if (mySpinner.getSelectedItem().toString().equals("Classic rectangle")) {
                    nextIntent = new Intent(MainActivity.this, GenActivity.class);
                    startActivity(nextIntent);
                } else if (mySpinner.getSelectedItem().toString().equals("Classic square(Bingo)")) {
                    nextIntent = new Intent(MainActivity.this, ClassicSquareGenActivity.class);
                    startActivity(nextIntent);
                } else if (mySpinner.getSelectedItem().toString().equals("Shapes")) {
                    nextIntent = new Intent(MainActivity.this, ShapesGenActivity.class);
                    startActivity(nextIntent);
                }
            }
        });

        firstScreenshot = findViewById(R.id.screenshot1);
        secondScreenshot = findViewById(R.id.screenshot2);
        // This layout holds the play button and is the third panel in the screenshot rotation.
        playTambolaLayout = findViewById(R.id.playTambolaButton);
        playTambolaButton = findViewById(R.id.play_tambola);
        playTambolaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle analyticsBundle = new Bundle();
                analyticsBundle.putString(FirebaseAnalytics.Param.ITEM_ID, "tambola_shapes_and_colors_app_opened");
                analyticsBundle.putString(FirebaseAnalytics.Param.ITEM_NAME, MainActivity.this.getClass().getSimpleName());
                analyticsBundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Button");
                analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, analyticsBundle);
                nextIntent = new Intent(MainActivity.this, GameMainActivity.class);
                startActivity(nextIntent);
            }
        });

        // The no-argument Handler binds to the looper of the thread running onCreate, which is the
        // main thread, so the rotation touches views on the UI thread.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                rotateScreenshots();
            }
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        // Ends the screenshot rotation, which would otherwise keep posting itself.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * The value is passed on as a string extra and is not parsed here. "Select" is the range
     * spinner's prompt entry, and choosing it shows an alert instead of starting
     * RandomNumbersActivity.
     */
    public void startGeneratingNumbers(View view) {
        Log.i("tambola", "endrange:" + endRange);
        if (endRange.equals("Select")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Alert");
            builder.setMessage("Please select the end range");
            builder.setPositiveButton("Got it!", null);
            builder.create().show();
        } else {
            nextIntent = new Intent(this, RandomNumbersActivity.class);
            nextIntent.putExtra("EndNumb", endRange);
            startActivity(nextIntent);
        }
    }

}
