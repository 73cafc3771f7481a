/*
 * Runs a single-player round of a tambola-style game against two automatic rivals. onCreate reads
 * the chosen mode (shapes or colors) and the selected options from the launching intent, deals
 * three 8 by 3 tickets with one progress bar per side, and fills the pool of numbers 1 to 79. Each
 * press of the pick button draws a number; rival tiles holding it are greyed at once, while the
 * player must tap the matching tile. Every greyed tile passes through applyTick to
 * updateProgressButton, whose button tag carries the count, and when a side completes all its
 * options showGameOver ends the round. Firebase events and ad callbacks log actions and route
 * play-again or exit.
 */
package com.torvirex.tambolagame;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.torvirex.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

// GridLayout1 holds the player's ticket; that is the one the player plays on.
// rival1ticket1 and rival2ticket1 are the bots' tickets. The player cannot tick them.
// progressButton is reused for every progress bar button.
// count holds the progress of the progress button currently being updated.
// remainingNumbers holds the numbers that have not been picked yet.
// randomNumberView shows the number picked most recently.

public class GameSinglePlayerActivity extends AppCompatActivity implements View.OnClickListener, RewardedVideoAdListener {


    /**
     * Lists all 24 tile images, each of four shapes in each of six colors, so a ticket that uses
     * every entry once has six tiles of each shape and four of each color; those counts are the
     * maxCount values in applyTick. Entries are read by index, so populateTicket's values 1 to 24
     * map to positions 0 to 23.
     */
    static final List<String> tileDrawableNames = new LinkedList<String>() {
        {
            add("circleblue");
            add("circlebrown");
            add("circlegreen");
            add("circleorange");
            add("circlered");
            add("circleyellow");
            add("diamondblue");
            add("diamondbrown");
            add("diamondgreen");
            add("diamondorange");
            add("diamondred");
            add("diamondyellow");
            add("heartblue");
            add("heartbrown");
            add("heartgreen");
            add("heartorange");
            add("heartred");
            add("heartyellow");
            add("hexagonblue");
            add("hexagonbrown");
            add("hexagongreen");
            add("hexagonorange");
            add("hexagonred");
            add("hexagonyellow");
        }
    };

    /**
     * Each player is rewound with seekTo(0) before start so a repeated sound replays from the
     * beginning, and all three are released in onDestroy.
     */
    MediaPlayer tickPlayer;
    MediaPlayer rivalTickPlayer;
    MediaPlayer numberPickPlayer;

    //how many options the player or a rival has to complete to win
    int optionCount;
    /**
     * Options each side has fully completed; updateProgressButton raises one when a progress
     * button reaches its max and ends the game when it equals optionCount.
     */
    int playerCompleted;
    int opponent1Completed;
    int opponent2Completed;

    /**
     * Latest dialog from showDialog, which showGameOver dismisses if still visible; each
     * showDialog call replaces the reference, so only the newest can be dismissed there.
     */
    AlertDialog dialog;
    /**
     * Launching intent extras; optionSelected is compared with "Shapes" or "Colors" and
     * selectedCheckboxes holds lowercase option names, both read again on every tick.
     */
    Bundle extras;
    //the shapes or colors chosen by the user
    ArrayList<String> selectedCheckboxes;
    //whether shapes or colors were chosen
    String optionSelected;
    //current option being processed while looping through the selected options
    String currentOption;
    //the button reused for showing the opponents' and player's progress
    Button progressButton;
    String currentTag;
    /**
     * Last drawn number as an int for the column lookup in markRivalTickets; lastNumber keeps the
     * same value as text to compare with tile labels in tryMarkButton.
     */
    int randomNumber;
    String lastNumber;
    /**
     * Grid of the rival ticket currently being checked in markRivalTickets.
     */
    GridLayout ticketLayout;
    TextView randomNumberView;
    /**
     * Pool of undrawn numbers, filled with 1 to 79 in onCreate to match the ticket range; each
     * draw removes its number, so no number is drawn twice.
     */
    LinkedList<Integer> remainingNumbers = new LinkedList<>();
    Button pickNumberButton;
    /**
     * Set when any tile of the rival ticket being checked was marked for this draw, so the rival
     * sound plays once per ticket.
     */
    Boolean matched;

    /**
     * Scratch values for markRivalTickets and updateProgressButton; each call recomputes them, so
     * nothing carries between calls.
     */
    int columnIndex;
    int count;
    int viewId;

    private RewardedVideoAd rewardAd;
    private AdView adView;
    private InterstitialAd interstitialAd;

    private FirebaseAnalytics analytics;

    /**
     * Its callbacks arrive in this activity's RewardedVideoAdListener methods; the video is shown
     * from the Play again button in showGameOver.
     */
    private void loadRewardAd() {
        rewardAd.loadAd("YOUR_REWARDED_AD_UNIT_ID",
                new AdRequest.Builder().build());
    }

    /**
     * Builds one progress button whose tag starts at the Integer 0 and serves as the completion
     * count that updateProgressButton reads and raises. Its id is the resource id found by name,
     * the same lookup updateProgressButton repeats. Each side is an eighth of widthPixels, e.g.
     * 580 gives 72 px squares.
     */
    public Button createProgressButton(int id, String drawableName, int widthPixels, int textSize, String idStr) {
        progressButton = new Button(this);
        progressButton.setId(id);
        progressButton.setTag(0);
        progressButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        progressButton.setPadding(0, 0, 0, 0);
        int drawableId = getResources().getIdentifier(drawableName, "drawable", getPackageName());
        progressButton.setBackgroundResource(drawableId);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(widthPixels / 8, widthPixels / 8);
        progressButton.setLayoutParams(params);
        return progressButton;
    }

    /**
     * Greys a tile only when its label equals the latest draw and its tag has no "grey" yet, so a
     * tile is marked at most once and only for the number just drawn. The shape is read from the
     * tag, the matching grey image is set, and "grey" is appended, e.g. "heartred" becomes
     * "heartredgrey", which still carries the shape and color that applyTick reads. Returns true
     * when a mark was made.
     */
    public Boolean tryMarkButton(Button buttonClicked) {
        Boolean madeTick = false;

        // Labels and lastNumber both come from Integer.toString, so text comparison matches equal
        // numbers, e.g. 7 and "7".
        if (buttonClicked.getText().toString().equals(lastNumber) && (!buttonClicked.getTag().toString().contains("grey"))) {
            currentTag = buttonClicked.getTag().toString();
            if (currentTag.contains("circle")) {
                buttonClicked.setBackgroundResource(R.drawable.circlegrey);
                Log.i("PlayTambola", "tag:" + buttonClicked.getTag());
                buttonClicked.setTag(buttonClicked.getTag() + "grey");

            } else if (currentTag.contains("diamond")) {
                buttonClicked.setBackgroundResource(R.drawable.diamondgrey);
                buttonClicked.setTag(buttonClicked.getTag() + "grey");

            } else if (currentTag.contains("heart")) {
                buttonClicked.setBackgroundResource(R.drawable.heartgrey);
                buttonClicked.setTag(buttonClicked.getTag() + "grey");

            } else if (currentTag.contains("hexagon")) {
                buttonClicked.setBackgroundResource(R.drawable.hexagongrey);
                buttonClicked.setTag(buttonClicked.getTag() + "grey");
            }
            madeTick = true;
        }
        return madeTick;
    }

    /**
     * Shows a message dialog with the given window animation style. The dialog is newly created,
     * so isShowing is false here and it always shows; the reference is kept in dialog for
     * showGameOver.
     */
    public void showDialog(int style, String title, String message) {
        dialog = new AlertDialog.Builder(this).create();
        if (!dialog.isShowing()) {
            dialog.setTitle(title);
            dialog.setMessage(message);
            dialog.getWindow().getAttributes().windowAnimations = style;
            dialog.show();
        }
    }

    /**
     * Credits a greyed tile to the side named by playerName ("player", "opponent1" or
     * "opponent2"). It walks the selected options and stops at the first one the tile's tag
     * contains, building the progress button name from playerName plus the option key, e.g.
     * "opponent1colorsRed" for tag "diamondredgrey" with red selected. maxCount is 6 for shapes
     * and 4 for colors, the number of tiles of each on a ticket.
     */
    public void applyTick(Button tickedButton, String playerName) {

        // A value other than "Shapes" or "Colors" matches neither branch and leaves idStr empty,
        // so no progress changes.
        optionSelected = extras.get("optionSelected").toString();
        currentTag = tickedButton.getTag().toString();

        String idStr = "";
        int resourceToShow = 0;
        String optionString = "";
        int maxCount = 0;

        selectedCheckboxes = (ArrayList) extras.get("selectedCheckboxes");
        for (int i = 0; i < selectedCheckboxes.size(); i++) {
            currentOption = selectedCheckboxes.get(i);

            //only one branch applies, because the selected options are either all colors or all shapes
            if (optionSelected.equals("Shapes")) {
                maxCount = 6;
                if (currentOption.equals("circle") && tickedButton.getTag().toString().contains("circle")) {
                    idStr = playerName + "shapesCircle";
                    resourceToShow = R.drawable.shapescircle_tick;
                    optionString = "shape Circle";
                    break;

                } else if (currentOption.equals("diamond") && tickedButton.getTag().toString().contains("diamond")) {
                    idStr = playerName + "shapesDiamond";
                    resourceToShow = R.drawable.shapesdiamond_tick;
                    optionString = "shape Diamond";
                    break;

                } else if (currentOption.equals("heart") && tickedButton.getTag().toString().contains("heart")) {
                    idStr = playerName + "shapesHeart";
                    resourceToShow = R.drawable.shapesheart_tick;
                    optionString = "shape Heart";
                    break;

                } else if (currentOption.equals("hexagon") && tickedButton.getTag().toString().contains("hexagon")) {
                    idStr = playerName + "shapesHexagon";
                    resourceToShow = R.drawable.shapeshexagon_tick;
                    optionString = "shape Hexagon";
                    break;
                }
            } else if (optionSelected.equals("Colors")) {
                maxCount = 4;
                if (currentOption.equals("blue") && tickedButton.getTag().toString().contains("blue")) {
                    idStr = playerName + "colorsBlue";
                    resourceToShow = R.drawable.circleblue_tick;
                    optionString = "color Blue";
                    break;

                } else if (currentOption.equals("brown") && tickedButton.getTag().toString().contains("brown")) {
                    idStr = playerName + "colorsBrown";
                    resourceToShow = R.drawable.circlebrown_tick;
                    optionString = "color Brown";
                    break;

                } else if (currentOption.equals("green") && tickedButton.getTag().toString().contains("green")) {
                    idStr = playerName + "colorsGreen";
                    resourceToShow = R.drawable.circlegreen_tick;
                    optionString = "color Green";
                    break;

                } else if (currentOption.equals("orange") && tickedButton.getTag().toString().contains("orange")) {
                    idStr = playerName + "colorsOrange";
                    resourceToShow = R.drawable.circleorange_tick;
                    optionString = "color Orange";
                    break;

                } else if (currentOption.equals("red") && tickedButton.getTag().toString().contains("red")) {
                    idStr = playerName + "colorsRed";
                    resourceToShow = R.drawable.circlered_tick;
                    optionString = "color Red";
                    break;

                } else if (currentOption.equals("yellow") && tickedButton.getTag().toString().contains("yellow")) {
                    idStr = playerName + "colorsYellow";
                    resourceToShow = R.drawable.circleyellow_tick;
                    optionString = "color Yellow";
                    break;
                }
            }
        }
        //nothing to update when no selected option matches this tile
        if (!idStr.isEmpty()) {
            updateProgressButton(idStr, maxCount, resourceToShow, optionString);
        }
    }

    /**
     * Fills tablayout with 24 tiles in 8 columns and 3 rows; tag 1 makes the tiles call onClick,
     * any other value leaves them untappable for rivals. Each tile edge is widthPixels / 8, e.g.
     * 930 gives 116 px. Children are added in order, so child f sits at row f / 8 and column f %
     * 8, and column c holds children c, c + 8 and c + 16, the indexes markRivalTickets checks.
     */
    public void populateTicket(GridLayout tablayout, int widthPixels, int textSize, int tag) {

        // Pool of indexes 1 to 24 into tileDrawableNames; taking from it without replacement gives
        // each ticket all 24 images once.
        LinkedList<Integer> numberList = new LinkedList<>();
        Button[] tileButtonArray = new Button[24];
        List<Integer> currentColumnNums = new LinkedList<>();
        List<Integer> currentRowNums = new LinkedList<>();
        tablayout.setColumnCount(8);
        tablayout.setRowCount(3);

        for (int tl = 1; tl <= 24; tl++) {
            numberList.add(tl);
        }

        for (int f = 0; f < tileButtonArray.length; f++) {
            tileButtonArray[f] = new Button(this);

            if (tag == 1) {
                tileButtonArray[f].setOnClickListener(this);
            }

            tileButtonArray[f].setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            tileButtonArray[f].setPadding(0, 0, 0, 0);
            //pick a random tile image for the tile; each image is used once, as it is removed after use
            Collections.shuffle(numberList);
            // The tag stores the image name because tryMarkButton and applyTick read shape and
            // color from it; the index is the pool value minus one, e.g. 17 selects the entry at
            // index 16, "heartred".
            tileButtonArray[f].setTag(tileDrawableNames.get(numberList.get(0) - 1));
            int drawableId = getResources().getIdentifier(tileDrawableNames.get(numberList.get(0) - 1), "drawable", getPackageName());
            //mark the chosen tile image as used
            numberList.remove(0);
            //set the tile image as background of the tile button
            tileButtonArray[f].setBackgroundResource(drawableId);
            tileButtonArray[f].setText("11");
            //add button to tablayout
            tablayout.addView(tileButtonArray[f], widthPixels / tablayout.getColumnCount(), widthPixels / tablayout.getColumnCount());
        }

        //each column gets three sorted numbers from its own decade (column 0: 1-9, column 1: 10-19, ...)
        for (int columnLooper = 0; columnLooper < 8; columnLooper++) {
            // Builds this column's decade, e.g. column 3 gets 30 to 39 and column 7 gets 70 to 79.
            for (int b = 0; b < 10; b++) {
                currentColumnNums.add((columnLooper * 10) + b);
            }

            //0 is not a playable number
            if (currentColumnNums.get(0) == 0) {
                // Only column 0 starts at 0, which leaves it nine candidates, 1 to 9.
                currentColumnNums.remove(0);
            }
            Collections.shuffle(currentColumnNums);
            //take three numbers from the shuffled decade

            for (int columnNumbers = 0; columnNumbers < 3; columnNumbers++) {
                // Three values come off the front of the shuffle, so a column never repeats a
                // number.
                currentRowNums.add(columnNumbers, currentColumnNums.get(0));
                currentColumnNums.remove(0);
            }
            // Sorted so numbers rise down the column, e.g. 47, 41, 45 become 41, 45, 47 for rows
            // 0, 1 and 2.
            Collections.sort(currentRowNums);

            tileButtonArray[columnLooper].setText(currentRowNums.get(0).toString());
            tileButtonArray[columnLooper + 8].setText(currentRowNums.get(1).toString());
            tileButtonArray[columnLooper + 16].setText(currentRowNums.get(2).toString());
            // Both lists are reused by the next column, so they must be emptied before its decade
            // is added.
            currentColumnNums.clear();
            currentRowNums.clear();
        }
    }

    /**
     * Adds one progress button per selected option to progressbar, in a fixed order; options
     * absent from registeredOptions get none. Each button's id is the resource named idStr plus
     * the option key, e.g. "player" + "shapesHeart", the same name applyTick builds and
     * updateProgressButton looks up. Shapes use the shapes images, colors the circle image in that
     * color.
     */
    public void populateProgressBar(LinearLayout progressbar, int width, int textSize, String optionName, ArrayList<String> registeredOptions, int tv, String idStr) {

        //a shapes checklist for shapes, a colors checklist for colors
        if (optionName.equals("Shapes")) {
            if (registeredOptions.contains("circle")) {
                progressbar.addView(createProgressButton(getResources().getIdentifier(idStr + "shapesCircle", "id", getPackageName()), "shapescircle", width, textSize, idStr));
            }

            if (registeredOptions.contains("diamond")) {
                progressbar.addView(createProgressButton(getResources().getIdentifier(idStr + "shapesDiamond", "id", getPackageName()), "shapesdiamond", width, textSize, idStr));
            }

            if (registeredOptions.contains("heart")) {
                progressbar.addView(createProgressButton(getResources().getIdentifier(idStr + "shapesHeart", "id", getPackageName()), "shapesheart", width, textSize, idStr));
            }

            if (registeredOptions.contains("hexagon")) {
                progressbar.addView(createProgressButton(getResources().getIdentifier(idStr + "shapesHexagon", "id", getPackageName()), "shapeshexagon", width, textSize, idStr));
            }

        } else if (optionName.equals("Colors")) {
            if (registeredOptions.contains("blue")) {
                progressbar.addView(createProgressButton(getResources().getIdentifier(idStr + "colorsBlue", "id", getPackageName()), "circleblue", width, textSize, idStr));
            }

            if (registeredOptions.contains("brown")) {
                progressbar.addView(createProgressButton(getResources().getIdentifier(idStr + "colorsBrown", "id", getPackageName()), "circlebrown", width, textSize, idStr));
            }

            if (registeredOptions.contains("green")) {
                progressbar.addView(createProgressButton(getResources().getIdentifier(idStr + "colorsGreen", "id", getPackageName()), "circlegreen", width, textSize, idStr));
            }

            if (registeredOptions.contains("orange")) {
                progressbar.addView(createProgressButton(getResources().getIdentifier(idStr + "colorsOrange", "id", getPackageName()), "circleorange", width, textSize, idStr));
            }

            if (registeredOptions.contains("red")) {
                progressbar.addView(createProgressButton(getResources().getIdentifier(idStr + "colorsRed", "id", getPackageName()), "circlered", width, textSize, idStr));
            }

            if (registeredOptions.contains("yellow")) {
                progressbar.addView(createProgressButton(getResources().getIdentifier(idStr + "colorsYellow", "id", getPackageName()), "circleyellow", width, textSize, idStr));
            }
        }

    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // Logs the reward and restarts this activity with the same intent, so the new round keeps
        // the chosen mode and options.
        Bundle awards = new Bundle();
        awards.putString(FirebaseAnalytics.Param.ITEM_ID, "reward video completed");
        awards.putString(FirebaseAnalytics.Param.ITEM_NAME, "reward video completed");
        awards.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Button");
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, awards);
        Toast.makeText(this, "Cheers!! You unlocked one more game",
                Toast.LENGTH_LONG).show();
        startActivity(getIntent());
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    /**
     * Ends the round with a dialog naming activePlayer as winner, after dismissing the latest
     * progress dialog; dialog must already be set by showDialog, which updateProgressButton calls
     * just before this. Both buttons log an event and finish this activity; Play again then shows
     * the rewarded video, while Exit opens the main screen and shows the interstitial if it is
     * loaded.
     */
    public void showGameOver(String activePlayer) {

        if (dialog.isShowing()) {
            dialog.dismiss();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Game Over");
        builder.setMessage(activePlayer + " won the game!!");

        // Back presses and outside taps cannot dismiss it, so only the two buttons close it.
        builder.setCancelable(false);


        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, activePlayer + " won the game!! single player");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, activePlayer + " won the game!! single player");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Button");
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        builder.setPositiveButton("Play again", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "game over play again");
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "play again");
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Button");
                analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                finish();
                rewardAd.show();
            }
        });

        builder.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "game over exit");
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "game over exit");
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Button");
                analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                // Goes back to the main screen and finishes this activity.
                Intent intent = new Intent(GameSinglePlayerActivity.this, GameMainActivity.class);
                startActivity(intent);
                finish();
                // Checked after finish and startActivity; if no interstitial is loaded the exit
                // goes ahead without one.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {

    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    /**
     * Raises by one the count stored in the tag of the progress button named idStr and shows it,
     * up to maxCount. On the step that reaches maxCount the button switches to resourceToShow, the
     * owning side's completed count grows and a dialog names the option. activePlayer arrives as
     * the option label, e.g. "color Red", and is then reused for the side's name passed to
     * showGameOver. Once at maxCount, later calls return at once, so an option is never credited
     * twice.
     */
    public void updateProgressButton(String idStr, int maxCount, int resourceToShow, String activePlayer) {
        Log.i("PlayTambola", "updateProgressButton idStr:" + idStr);
        // Found by resource name, so idStr must match a name given to a button in
        // populateProgressBar.
        viewId = getResources().getIdentifier(idStr, "id", getPackageName());
        this.progressButton = findViewById(viewId);
        // The tag is the Integer set in createProgressButton, so the cast unboxes it.
        count = (int) progressButton.getTag();
        if (count == maxCount) {
            return;
        }
        // With maxCount 4 the tag goes 0, 1, 2, 3 showing those digits, and the fourth tick
        // reaches 4, which clears the text and shows the tick image below.
        progressButton.setText(String.valueOf(count + 1));
        progressButton.setTag(count + 1);
        if (count + 1 == maxCount) {
            progressButton.setText("");
            progressButton.setBackgroundResource(resourceToShow);
            Log.i("PlayTambola", "count+1:" + count + "1 limit:" + maxCount);
            // The side is chosen by substring of idStr, whose names start with "player",
            // "opponent1" or "opponent2".
            if (idStr.contains("player")) {
                playerCompleted++;
                showDialog(R.style.DialogSlide, "Good going!!!", "You completed " + activePlayer);
                activePlayer = "You";
            } else if (idStr.contains("opponent1")) {
                opponent1Completed++;
                showDialog(R.style.DialogSlide, "Hurry up", "Opponent 1 completed " + activePlayer);
                activePlayer = "Opponent 1";

            } else if (idStr.contains("opponent2")) {
                opponent2Completed++;
                showDialog(R.style.DialogSlide, "Hurry up", "Opponent 2 completed " + activePlayer);
                activePlayer = "Opponent 2";
            } else {
                activePlayer = null;
            }

            // Runs only right after an option completes. Only the side that just completed one can
            // have finished every selected option now, so only its count is checked.
            if (idStr.contains("player") ? playerCompleted == optionCount
                    : idStr.contains("opponent1") ? opponent1Completed == optionCount
                    : opponent2Completed == optionCount) {
                Log.i("PlayTambola", "game over");
                showGameOver(activePlayer);
            }

        }


    }

    /**
     * Draws one number without replacement: shuffling then taking the head gives each remaining
     * number the same chance. It sets lastNumber, which tryMarkButton compares against, shows the
     * number and then marks the rival tickets at once. The sound plays on every press, even after
     * all 79 numbers are gone and nothing is drawn.
     */
    public void generateRandomNumbers(View view) {
        numberPickPlayer.seekTo(0);
        numberPickPlayer.start();

        if (!remainingNumbers.isEmpty()) {
            Collections.shuffle(remainingNumbers);
            randomNumber = remainingNumbers.get(0);
            lastNumber = remainingNumbers.get(0).toString();
            randomNumberView.setText(remainingNumbers.get(0).toString());
            remainingNumbers.remove(0);
            markRivalTickets();

        }

    }

    /**
     * Called when an interstitial closes, so a later exit has a fresh one to show.
     */
    void loadInterstitialAd() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    /**
     * Marks the drawn number on each rival ticket, crediting matches through applyTick to
     * opponent1, then opponent2. Since a column's numbers are distinct, at most one tile per
     * ticket can match, and the rival sound plays once for each ticket that had a match.
     */
    public void markRivalTickets() {
        //the picked number's decade gives its column; check the three tiles of that column on each rival ticket
        columnIndex = randomNumber / 10;
        matched = false;
        ticketLayout = findViewById(R.id.rival1ticket1);

        // c steps 0, 8, 16 to reach rows 0, 1 and 2 of the column, e.g. 47 gives column 4 and
        // children 4, 12 and 20.
        for (int c = 0; c <= 16; c += 8) {
            if (tryMarkButton((Button) ticketLayout.getChildAt(columnIndex + c))) {
                matched = true;
                applyTick((Button) ticketLayout.getChildAt(columnIndex + c), "opponent1");
            }
        }
        if (matched) {
            rivalTickPlayer.seekTo(0);
            rivalTickPlayer.start();
        }
        // Reset so a match on the first ticket does not play the sound again for the second.
        matched = false;
        ticketLayout = findViewById(R.id.rival2ticket1);
        for (int c = 0; c <= 16; c += 8) {
            if (tryMarkButton((Button) ticketLayout.getChildAt(columnIndex + c))) {
                matched = true;
                applyTick((Button) ticketLayout.getChildAt(columnIndex + c), "opponent2");
            }
        }
        if (matched) {
            rivalTickPlayer.seekTo(0);
            rivalTickPlayer.start();
        }
    }

    /**
     * Replaces the default back action with a confirmation: YES logs an event, opens the main
     * screen and finishes this activity, while CANCEL only closes the dialog.
     */
    @Override
    public void onBackPressed() {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "back button pressed");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "back button pressed");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Button");
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Do you want to exit the game?");

        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Bundle bundle1 = new Bundle();
                bundle1.putString(FirebaseAnalytics.Param.ITEM_ID, "back pressed exit game");
                bundle1.putString(FirebaseAnalytics.Param.ITEM_NAME, "back pressed exit game");
                bundle1.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Button");
                analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle1);
                Intent intent = new Intent(GameSinglePlayerActivity.this, GameMainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Receives taps on the player's tiles only, since populateTicket registers this listener just
     * for tag 1. A tap counts only if tryMarkButton greyed the tile, so a tile not matching the
     * latest draw does nothing.
     */
    @Override
    public void onClick(View v) {
        Button buttonClicked = (Button) v;
        if (tryMarkButton(buttonClicked)) {

            tickPlayer.seekTo(0);
            tickPlayer.start();
            applyTick(buttonClicked, "player");

        }
    }

    /**
     * Sets up ads, sounds and analytics, then builds the round from the intent extras. Sizes
     * derive from screen width: at 1080 px the player ticket gets 930 px (116 px tiles) and each
     * rival ticket (930 / 12) × 6 = 462 px (57 px tiles); progress bars get 580 px (72 px buttons)
     * and (580 / 12) × 6 = 288 px (36 px buttons).
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_activity_get_tickets);

        // Obtain the FirebaseAnalytics instance.
        analytics = FirebaseAnalytics.getInstance(this);

        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        adView.loadAd(adRequest);

        // Create the InterstitialAd and set the adUnitId.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadInterstitialAd();
            }
        });

        // First load; onAdClosed reloads after each showing.
        interstitialAd.loadAd(new AdRequest.Builder().build());

        rewardAd =
                MobileAds.getRewardedVideoAdInstance(this);
        rewardAd.setRewardedVideoAdListener(this);
        loadRewardAd();


        tickPlayer = MediaPlayer.create(this, R.raw.ticknumber);
        rivalTickPlayer = MediaPlayer.create(this, R.raw.rivaltick);
        numberPickPlayer = MediaPlayer.create(this, R.raw.numberpick);


        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);


        extras = getIntent().getExtras();
        // The number of selected options is the total a side must complete to win;
        // updateProgressButton compares completed counts with it.
        optionCount = ((ArrayList) extras.get("selectedCheckboxes")).size();
        playerCompleted = 0;
        opponent1Completed = 0;
        opponent2Completed = 0;
        GridLayout playerTicket = findViewById(R.id.GridLayout1);

        populateTicket(playerTicket, displayMetrics.widthPixels - 150, 20, 1);

        populateProgressBar(findViewById(R.id.playerProgressBar), displayMetrics.widthPixels - 500, 16, extras.get("optionSelected").toString(), (ArrayList) extras.get("selectedCheckboxes"), 2, "player");

        // Rival tickets use tag 0, so their tiles change only through markRivalTickets.
        populateTicket(findViewById(R.id.rival1ticket1), ((displayMetrics.widthPixels - 150) / 12) * 6, 9, 0);

        populateProgressBar(findViewById(R.id.opponent1ProgressBar), ((displayMetrics.widthPixels - 500) / 12) * 6, 6, extras.get("optionSelected").toString(), (ArrayList) extras.get("selectedCheckboxes"), 0, "opponent1");

        populateTicket(findViewById(R.id.rival2ticket1), ((displayMetrics.widthPixels - 150) / 12) * 6, 9, 0);
        populateProgressBar(findViewById(R.id.opponent2ProgressBar), ((displayMetrics.widthPixels - 500) / 12) * 6, 6, extras.get("optionSelected").toString(), (ArrayList) extras.get("selectedCheckboxes"), 0, "opponent2");

        pickNumberButton = findViewById(R.id.pickNumber);
        pickNumberButton.setBackgroundResource(R.drawable.play);
        //populate remaining numbers
        for (int rn = 1; rn < 80; rn++) {
            remainingNumbers.add(rn);
        }
        randomNumberView = findViewById(R.id.randomNumb);

        // The draw happens on ACTION_DOWN and the image shows refresh until ACTION_UP; returning
        // true for both consumes them, so each touch-down draws one number.
        pickNumberButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:

                        pickNumberButton.setBackgroundResource(R.drawable.refresh);

                        generateRandomNumbers(null);
                        return true;
                    case MotionEvent.ACTION_UP:

                        pickNumberButton.setBackgroundResource(R.drawable.play);
                        return true;
                }

                return false;
            }
        });


    }


    @Override
    protected void onDestroy() {
        // Exit, back and play again all finish the game, so its sound players are released here.
        tickPlayer.release();
        rivalTickPlayer.release();
        numberPickPlayer.release();
        super.onDestroy();
    }

    /**
     * Logs an event and opens the main screen when the rewarded video closes.
     */
    @Override
    public void onRewardedVideoAdClosed() {

        Bundle bundle1 = new Bundle();
        bundle1.putString(FirebaseAnalytics.Param.ITEM_ID, "reward video closed");
        bundle1.putString(FirebaseAnalytics.Param.ITEM_NAME, "reward video closed");
        bundle1.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Button");
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle1);

        Intent intent = new Intent(GameSinglePlayerActivity.this, GameMainActivity.class);
        startActivity(intent);
    }

    @Override
    public void onRewardedVideoCompleted() {

    }
}
