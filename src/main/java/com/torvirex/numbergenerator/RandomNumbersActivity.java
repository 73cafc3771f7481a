/*
 * Runs a draw of the numbers from 1 to a range end passed in the launching intent, with no number
 * drawn twice. onCreate builds one grid button per number and fills remainingNumbers. Each press
 * of the start button shuffles that list, takes its head, greys out the matching button and speaks
 * the number through text-to-speech. When the list is empty, a dialog offers reset, which
 * relaunches this activity with the same range instead of clearing its state in place. Analytics
 * events are logged along the way, and a loaded interstitial ad is shown on reset or exit.
 */
package com.torvirex.numbergenerator;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.torvirex.MainActivity;
import com.torvirex.R;
import com.torvirex.ticketimage.NumberWords;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class RandomNumbersActivity extends AppCompatActivity {

    TextToSpeech tts;
    String speechText;
    /**
     * Numbers not yet drawn, filled 1..endNumber by createNumberButtons; each drawn number is
     * removed so it cannot come up again.
     */
    List<Integer> remainingNumbers = new LinkedList<>();
    /**
     * Last number of the range, read from the "EndNumb" extra; it sizes numberButtons and
     * remainingNumbers and is handed on again by reset.
     */
    int endNumber;
    GridLayout numberGrid;
    /**
     * Index i holds the button for number i + 1, so a drawn number n is found at index n - 1.
     */
    Button[] numberButtons;
    Button startButton;
    Button resetButton;
    /**
     * Most recently drawn number; generateNextNumb sets it just before speakNumber reads it.
     */
    int lastNumber;
    TextView pickedNumberText;
    FirebaseAnalytics analytics;
    private AdView bannerAd;
    private InterstitialAd interstitialAd;


    @SuppressLint("MissingPermission")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_random_numbers);
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle1 = new Bundle();
        bundle1.putString(FirebaseAnalytics.Param.ITEM_ID, "random_number_generator");
        bundle1.putString(FirebaseAnalytics.Param.ITEM_NAME, this.getClass().getSimpleName());
        bundle1.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Button");
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle1);


        //set banner ad
        bannerAd = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        bannerAd.loadAd(adRequest);

        //set interstitial ad
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        // Each close of the interstitial requests a fresh one, so a later reset or exit can show
        // an ad again.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
               loadAd();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        numberGrid = findViewById(R.id.numberTable);
        numberGrid.setColumnCount(10);
        numberGrid.setRowCount(endNumber/10 + 1);

        pickedNumberText = findViewById(R.id.pickedNum);
        startButton = findViewById(R.id.start);
        startButton.setOnClickListener((v)->{
            generateNextNumb(null);
        });
        resetButton = findViewById(R.id.reset);
        resetButton.setOnClickListener((v)->{
            reset(null);
        });

        // The extra is cast to String and parsed, so it must be a String holding a decimal
        // integer; it has to be read before createNumberButtons, which sizes its array and list
        // from endNumber.
        endNumber = Integer.parseInt((String)getIntent().getExtras().get("EndNumb"));
        // The grid gets the screen width less 40 pixels, which createNumberButtons splits across
        // the ten columns.
        createNumberButtons(metrics.widthPixels - 40);

        // Text-to-speech initializes asynchronously; on success it switches to English at half the
        // normal speech rate, otherwise it only logs.
        tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    int result = tts.setLanguage(Locale.ENGLISH);

                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("tambola", "Language not supported");
                    } else {
                        tts.setSpeechRate(0.5f);
                    }

                } else {
                    Log.e("tambola", "initialisation failed");
                }
            }
        });

    }

    // Creates one button per number and adds it to the grid
    protected void createNumberButtons(int gridW){
        // Allocates one slot per number in the range before the loop creates the buttons.
        numberButtons = new Button[endNumber];

        //log event for the chosen end of the range
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "random_number_endrange:" + endNumber);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, this.getClass().getSimpleName());
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Button");
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        for(int i = 0; i< endNumber; i++) {
            numberButtons[i] = new Button(this);
            numberButtons[i].setText(Integer.toString(i + 1));
            // Numbers go into remainingNumbers in order 1..endNumber alongside their buttons, so
            // list and grid start out matching.
            remainingNumbers.add(i+1);
            numberButtons[i].setPadding(0,0,0,0);
            numberButtons[i].setBackgroundResource(R.drawable.randomcirclered);
            // The view id equals the number shown on the button.
            numberButtons[i].setId(i + 1);
            // Each button is a square cell of gridW / 10 pixels in integer division; for example a
            // 1080-pixel screen gives gridW 1040 and 104-pixel cells, and a range end of 90 fills
            // nine rows.
            numberGrid.addView(numberButtons[i], gridW/numberGrid.getColumnCount(), gridW/numberGrid.getColumnCount());
        }
    }

    public void generateNextNumb(View v){
       // The first draw relabels the button from Start to Next; later presses leave the label
       // alone.
       if(startButton.getText().equals("Start")){
           startButton.setText("Next");
       }

        if(remainingNumbers.size()!=0){
            // Shuffling the whole list and taking its first element gives each remaining number an
            // equal chance; with [3, 8, 15] left, whichever lands first is drawn and the other two
            // stay.
            Collections.shuffle(remainingNumbers);
            pickedNumberText.setText(remainingNumbers.get(0).toString());
            //mark the picked number as used and remove it from the list
            numberButtons[remainingNumbers.get(0)-1].setBackgroundResource(R.drawable.randomcirclegrey);
            lastNumber = remainingNumbers.get(0);
            // Removing index 0 only after the number is recorded keeps the draw free of repeats.
            remainingNumbers.remove(0);
            speakNumber();
        } else{
            // With nothing left to draw, completion is logged and the dialog's single button calls
            // reset.
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "random_number_generator_complete");
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, this.getClass().getSimpleName());
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Button");
            analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Alert");
            builder.setMessage("Reset to start over!!");
            builder.setPositiveButton("reset", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    reset(null);
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }


    }

    void loadAd() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    protected void speakNumber(){
        // Builds the spoken text digit by digit, so 47 is said as 4 and 7 separately and then, for
        // numbers of 10 and up, as the wording NumberWords.toWords returns; a single digit is said
        // once.
        String numbers[] = String.valueOf(lastNumber).split("");
        speechText = "";
        for(int i=0; i<numbers.length; i++){
            speechText = speechText + numbers[i] + " ";
        }
        if(lastNumber>=10){
            speechText += NumberWords.toWords(lastNumber);
        }
        Log.i("tambola", "numb text:" + speechText);
        // QUEUE_FLUSH drops any speech still queued, so a quick next press cuts off the previous
        // number.
        tts.speak(speechText, TextToSpeech.QUEUE_FLUSH, null);
    }

    public void onBackPressed() {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "random_number_generator_backpressed");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, this.getClass().getSimpleName());
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Button");
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Alert");
        builder.setMessage("You really want to exit?");
        // The positive button is labelled No and only dismisses the dialog; the negative "yes"
        // button logs, returns to MainActivity and finishes this activity.
        builder.setPositiveButton("No", null);
        builder.setNegativeButton("yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                //Log the button click
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "random_number_generator_backpressed_exit");
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, RandomNumbersActivity.this.getClass().getSimpleName());
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Button");
                analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                Intent intent = new Intent(RandomNumbersActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
                // The interstitial is shown only once it has finished loading; otherwise the exit
                // goes ahead without an ad.
                if (interstitialAd.isLoaded()) {
                    Log.i("Tambola", "loading interestial ads");
                    interstitialAd.show();
                } else {
                    Log.i("Tambola", "The interstitial wasn't loaded yet.");
                }
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public void reset(View v){
        // As on exit, reset shows the interstitial only if it is ready and then relaunches either
        // way.
        if (interstitialAd.isLoaded()) {
            Log.i("Tambola", "loading interestial ads");
            interstitialAd.show();
        } else {
            Log.i("Tambola", "The interstitial wasn't loaded yet.");
        }
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "random_number_generator_reset");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, this.getClass().getSimpleName());
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Button");
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        // Starts a fresh copy of this activity with the same range, which rebuilds the grid and
        // the full list of numbers, and finishes this one.
        Intent intent = new Intent(this, RandomNumbersActivity.class);
        // The range goes back as a String because onCreate casts the extra to String before
        // parsing it.
        intent.putExtra("EndNumb", String.valueOf(endNumber));
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Don't forget to shutdown tts!
        if (tts != null) {
            // Stopping and then shutting down releases the speech engine whenever the activity is
            // destroyed, including after reset or exit finishes it.
            tts.stop();
            tts.shutdown();
        }
        super.onDestroy();
    }

}
