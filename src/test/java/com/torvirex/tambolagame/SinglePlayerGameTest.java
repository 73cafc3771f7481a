/*
 * Drives the single-player tambola game under Robolectric, from the main screen through setup into
 * GameSinglePlayerActivity and back out. Static helpers open the setup screen, start the game from
 * a setup intent, draw a number with a touch down and up on the pick view, tap the player's tile
 * holding game.lastNumber, and read a side's completion count from the tag of a progress view
 * found by its id name. The tests read the game's fields (remainingNumbers, lastNumber,
 * playerCompleted and each opponent's count) directly. They check outcomes through the titles and
 * messages of the dialogs shown.
 */
package com.torvirex.tambolagame;

import static com.torvirex.TestHelper.idle;
import static com.torvirex.TestHelper.latestDialog;
import static com.torvirex.TestHelper.messageOf;
import static com.torvirex.TestHelper.parcelled;
import static com.torvirex.TestHelper.press;
import static com.torvirex.TestHelper.titleOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridLayout;
import android.widget.VideoView;

import com.torvirex.MainActivity;
import com.torvirex.R;
import com.torvirex.TestHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SinglePlayerGameTest {

    /**
     * Runs before every test, so each one starts with the same sounds registered through
     * TestHelper.
     */
    @Before
    public void registerSounds() {
        TestHelper.registerSounds();
    }

    /** Opens the game setup from the main screen's play button. */
    static GameMainActivity openSetup() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.play_tambola).performClick();
        // Robolectric records the intent the play button starts instead of launching it, so the
        // setup activity is built from that intent here.
        Intent intent = shadowOf(main).getNextStartedActivity();
        GameMainActivity setup = Robolectric.buildActivity(GameMainActivity.class, intent).setup().get();
        // A second after it starts, the setup backs out of a connection screen left showing.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        return setup;
    }

    static GameSinglePlayerActivity startGame(Intent intent) {
        // The intent goes through parcelled first, the same form in which the setup test checks
        // the extras.
        return Robolectric.buildActivity(GameSinglePlayerActivity.class, parcelled(intent)).setup().get();
    }

    static void pick(GameSinglePlayerActivity game) {
        View pick = game.findViewById(R.id.pickNumber);
        // The pick view responds to touch events rather than a click, so a down and then an up are
        // dispatched at point 0,0 and time 0.
        pick.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        pick.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /** Taps the player's tile that holds the drawn number, if there is one and it isn't of skippedShape. */
    static Button tapDrawnTile(GameSinglePlayerActivity game, String skippedShape) {
        GridLayout ticket = game.findViewById(R.id.GridLayout1);
        for (int i = 0; i < ticket.getChildCount(); i++) {
            Button tile = (Button) ticket.getChildAt(i);
            // Text is compared as a string with lastNumber, and skippedShape leaves tiles whose
            // tag names that shape untapped. The method returns null when the ticket lacks the
            // number, so callers must check the result.
            if (tile.getText().toString().equals(game.lastNumber)
                    && (skippedShape == null || !tile.getTag().toString().contains(skippedShape))) {
                tile.performClick();
                return tile;
            }
        }
        return null;
    }

    static int progress(GameSinglePlayerActivity game, String id) {
        // The view is found through its id name at runtime, for example "playershapesHeart", and
        // its tag holds the Integer count that is unboxed here.
        return (int) game.findViewById(game.getResources().getIdentifier(id, "id", game.getPackageName())).getTag();
    }

    @Test
    public void setupStartsTheSinglePlayerGameWithTheChosenShapes() {
        GameMainActivity setup = openSetup();
        assertEquals(View.VISIBLE, setup.findViewById(R.id.singleOrMultiPlayer).getVisibility());
        // The button handler is called directly, with null for its view.
        setup.singlePlayer(null);
        assertEquals(View.VISIBLE, setup.findViewById(R.id.selectOptions).getVisibility());
        // Choosing Shapes and then ticking circle and heart should deliver that option and the
        // list in that order.
        setup.findViewById(R.id.radio_shapes).performClick();
        ((CheckBox) setup.findViewById(R.id.shapes_circle_checkbox)).setChecked(true);
        ((CheckBox) setup.findViewById(R.id.shapes_heart_checkbox)).setChecked(true);
        setup.findViewById(R.id.startGame).performClick();

        Intent intent = shadowOf(setup).getNextStartedActivity();
        assertEquals(GameSinglePlayerActivity.class.getName(), intent.getComponent().getClassName());
        Intent delivered = parcelled(intent);
        assertEquals("Shapes", delivered.getStringExtra("optionSelected"));
        assertEquals(Arrays.asList("circle", "heart"), delivered.getExtras().get("selectedCheckboxes"));
        GameSinglePlayerActivity game = startGame(intent);
        // There is one progress entry per chosen option, so two shapes give two children, and each
        // count starts at 0.
        assertEquals(2, ((android.widget.LinearLayout) game.findViewById(R.id.playerProgressBar)).getChildCount());
        assertEquals(0, progress(game, "playershapesHeart"));
    }

    @Test
    public void gameIsPlayedToItsEndAndNamesTheWinner() {
        Intent intent = new Intent().putExtra("optionSelected", "Colors")
                .putExtra("selectedCheckboxes", new ArrayList<>(Arrays.asList("red", "blue")));
        GameSinglePlayerActivity game = startGame(intent);
        // The player's ticket and the first rival's ticket each hold 24 tiles.
        assertEquals(24, ((GridLayout) game.findViewById(R.id.GridLayout1)).getChildCount());
        assertEquals(24, ((GridLayout) game.findViewById(R.id.rival1ticket1)).getChildCount());

        List<String> drawn = new ArrayList<>();
        // Two completions mean both chosen colours are done, so the loop stops there or when no
        // numbers remain.
        while (!game.remainingNumbers.isEmpty() && !(game.playerCompleted == 2 || game.opponent1Completed == 2 || game.opponent2Completed == 2)) {
            // This sums both colour counts before the draw. After the tap, a tile whose tag names
            // red or blue must raise the sum by exactly 1, for example from 3 to 4, and any other
            // tile by 0.
            int before = progress(game, "playercolorsRed") + progress(game, "playercolorsBlue");
            pick(game);
            assertFalse(drawn.contains(game.lastNumber));
            drawn.add(game.lastNumber);
            int n = Integer.parseInt(game.lastNumber);
            // Each draw must be new and lie between 1 and 79.
            assertTrue(n >= 1 && n <= 79);
            Button tile = tapDrawnTile(game, null);
            if (tile != null) {
                String tag = tile.getTag().toString();
                assertTrue(tag.endsWith("grey"));
                int counted = tag.contains("red") || tag.contains("blue") ? 1 : 0;
                assertEquals(before + counted, progress(game, "playercolorsRed") + progress(game, "playercolorsBlue"));
            }
        }
        idle();
        // A rival's completion on the same draw may show above the game over, and two sides may
        // finish on one draw: each game over names a side that completed both options.
        androidx.appcompat.app.AlertDialog gameOver = null;
        boolean completionShown = false;
        // Every dialog shown is scanned, because a rival's completion notice may sit above the
        // game over.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            String message = messageOf(dialog);
            if (titleOf(dialog).equals("Game Over")) {
                gameOver = (androidx.appcompat.app.AlertDialog) dialog;
                // Each winner message must match the side that holds 2 completions. Any other
                // message fails the assertion.
                assertTrue(message, message.equals("You won the game!!") ? game.playerCompleted == 2
                        : message.equals("Opponent 1 won the game!!") ? game.opponent1Completed == 2
                        : message.equals("Opponent 2 won the game!!") && game.opponent2Completed == 2);
            } else {
                completionShown |= message.matches("(You|Opponent [12]) completed color (Red|Blue)");
            }
        }
        // At least one completion notice must appear during the game.
        assertTrue(completionShown);
        // The game over's negative button leads back to the setup screen.
        gameOver.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(GameMainActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onlyASideThatCompletedEveryOptionIsNamedTheWinner() {
        GameSinglePlayerActivity game = startGame(new Intent().putExtra("optionSelected", "Colors")
                .putExtra("selectedCheckboxes", new ArrayList<>(Arrays.asList("red", "blue"))));
        // The tags are four shapes in red and then the same four in blue. applyTick gets a fresh
        // Button for each tag, so opponent 1 completes both colours and wins.
        String[] tiles = {"circlered", "heartred", "diamondred", "hexagonred", "circleblue", "heartblue", "diamondblue", "hexagonblue"};
        for (String tag : tiles) {
            Button tile = new Button(game);
            tile.setTag(tag);
            game.applyTick(tile, "opponent1");
        }
        assertEquals("Opponent 1 won the game!!", messageOf(latestDialog()));
        // On the same draw opponent 2 completes only its first option.
        for (int i = 0; i < 4; i++) {
            Button tile = new Button(game);
            tile.setTag(tiles[i]);
            game.applyTick(tile, "opponent2");
        }
        assertEquals("Opponent 2 completed color Red", messageOf(latestDialog()));
    }

    @Test
    public void aRivalWinsWhenThePlayerTapsNothingAndAWrongTileStaysUnmarked() {
        Intent intent = new Intent().putExtra("optionSelected", "Shapes")
                .putExtra("selectedCheckboxes", new ArrayList<>(Arrays.asList("diamond")));
        GameSinglePlayerActivity game = startGame(intent);
        pick(game);
        GridLayout ticket = game.findViewById(R.id.GridLayout1);
        // Every tile except the drawn one is tapped. None may turn grey, and the diamond count
        // stays 0.
        for (int i = 0; i < ticket.getChildCount(); i++) {
            Button tile = (Button) ticket.getChildAt(i);
            if (!tile.getText().toString().equals(game.lastNumber)) {
                tile.performClick();
                assertFalse(tile.getTag().toString().contains("grey"));
            }
        }
        assertEquals(0, progress(game, "playershapesDiamond"));

        // Only one option is chosen, so a rival's first completion ends the game with that rival
        // as winner. Because the player taps nothing, playerCompleted stays 0.
        while (game.opponent1Completed == 0 && game.opponent2Completed == 0) {
            pick(game);
        }
        idle();
        assertTrue(messageOf(latestDialog()).matches("Opponent [12] won the game!!"));
        assertEquals(0, game.playerCompleted);
    }

    @Test
    public void nothingChosenMakesTheGamePickForThePlayer() {
        GameMainActivity setup = openSetup();
        setup.singlePlayer(null);
        setup.findViewById(R.id.startGame).performClick();
        // This lets up to a second of pending main-looper work run before the started intent is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        Intent intent = parcelled(shadowOf(setup).getNextStartedActivity());
        String option = intent.getStringExtra("optionSelected");
        List<?> chosen = (List<?>) intent.getExtras().get("selectedCheckboxes");
        assertFalse(chosen.isEmpty());
        // The automatic pick must be non-empty and come from the chosen option's pool: four shapes
        // or six colours.
        List<String> allowed = option.equals("Shapes") ? Arrays.asList("circle", "diamond", "heart", "hexagon")
                : Arrays.asList("blue", "brown", "green", "orange", "red", "yellow");
        assertTrue(allowed.containsAll(chosen));
    }

    @Test
    public void howToPlayPlaysThePinnedDemoVideoAndBackAsksBeforeLeaving() {
        GameMainActivity setup = openSetup();
        setup.howToPlay(null);
        assertEquals(setup.getString(R.string.howToPlay), messageOf(latestDialog()));
        // The neutral button of the how-to-play dialog reveals the video panel.
        press(DialogInterface.BUTTON_NEUTRAL);
        assertEquals(View.VISIBLE, setup.findViewById(R.id.playVideo).getVisibility());
        // The raw resource id is pinned here, so the video URI expected below, which is built from
        // the package and this id, stays in step with it.
        assertEquals(2131558402, R.raw.demo_video);
        VideoView video = setup.findViewById(R.id.youtubeView);
        assertEquals("android.resource://com.torvirex/2131558402", shadowOf(video).getVideoURIString());
        // backToSelect hides the video and shows the selection panel again.
        setup.backToSelect(null);
        assertEquals(View.VISIBLE, setup.findViewById(R.id.selectColorOrShape).getVisibility());
        assertEquals(View.GONE, setup.findViewById(R.id.playVideo).getVisibility());

        // Back on the setup screen returns to MainActivity without asking. Back in a game asks
        // first, and the positive button returns to setup.
        setup.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(setup).getNextStartedActivity().getComponent().getClassName());

        GameSinglePlayerActivity game = startGame(new Intent().putExtra("optionSelected", "Shapes")
                .putExtra("selectedCheckboxes", new ArrayList<>(Arrays.asList("circle"))));
        game.onBackPressed();
        assertEquals("Do you want to exit the game?", messageOf(latestDialog()));
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(GameMainActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }
}
