/*
 * Covers the number caller. The range chosen on MainActivity reaches RandomNumbersActivity as the
 * EndNumb extra. Each press then draws a number not yet drawn, greys its cell and speaks it. After
 * the last number, a dialog offers a restart. The file also checks the placeholder range, the exit
 * prompt and NumberWords.
 */
package com.torvirex.numbergenerator;

import static com.torvirex.TestHelper.latestDialog;
import static com.torvirex.TestHelper.messageOf;
import static com.torvirex.TestHelper.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.torvirex.MainActivity;
import com.torvirex.R;
import com.torvirex.ticketimage.NumberWords;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class NumberCallerTest {

    /**
     * Calls the spinner's listener directly after setSelection, so the activity holds the range
     * before startGeneratingNumbers reads it. Position 0 is the placeholder, and position 1 gives
     * an end of 75.
     */
    private MainActivity pickRange(int position) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.generateNumbers(null);
        Spinner spinner = main.findViewById(R.id.end_range_spinner);
        spinner.setSelection(position);
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, position, position);
        main.startGeneratingNumbers(null);
        return main;
    }

    @Test
    public void callerDrawsEveryNumberOnceSpeaksItAndResets() {
        MainActivity main = pickRange(1);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("75", intent.getStringExtra("EndNumb"));
        RandomNumbersActivity caller = Robolectric.buildActivity(RandomNumbersActivity.class, intent).setup().get();
        Button start = caller.findViewById(R.id.start);
        TextView picked = caller.findViewById(R.id.pickedNum);

        Set<Integer> drawn = new HashSet<>();
        // 75 presses that each add a new number within 1..75 to the set prove that every number is
        // drawn exactly once.
        for (int i = 0; i < 75; i++) {
            start.performClick();
            assertEquals("Next", start.getText().toString());
            int n = Integer.parseInt(picked.getText().toString());
            assertTrue(n >= 1 && n <= 75 && drawn.add(n));
            // A cell's view id equals its number, and a drawn cell's background is the grey
            // circle.
            Button cell = caller.findViewById(n);
            assertEquals(R.drawable.randomcirclegrey, shadowOf(cell.getBackground()).getCreatedFromResId());
            String spoken = shadowOf(caller.tts).getLastSpokenText();
            // A single digit is spoken as the digit plus a trailing space, with no words. A
            // two-digit number such as 47 is spoken digit by digit and then as words.
            if (n == 7) {
                assertEquals("7 ", spoken);
            } else if (n == 47) {
                assertEquals("4 7 forty seven", spoken);
            }
        }

        // With nothing left, the 76th press shows the reset dialog instead of drawing.
        start.performClick();
        assertEquals("Reset to start over!!", messageOf(latestDialog()));
        press(DialogInterface.BUTTON_POSITIVE);
        Intent fresh = shadowOf(caller).getNextStartedActivity();
        assertEquals(RandomNumbersActivity.class.getName(), fresh.getComponent().getClassName());
        RandomNumbersActivity again = Robolectric.buildActivity(RandomNumbersActivity.class, fresh).setup().get();
        // The restarted activity begins again with all 75 numbers and the Start label.
        assertEquals(75, again.remainingNumbers.size());
        assertEquals("Start", ((Button) again.findViewById(R.id.start)).getText().toString());
    }

    @Test
    public void placeholderRangeIsRefusedAndBackAsksBeforeLeaving() {
        MainActivity main = pickRange(0);
        assertEquals("Please select the end range", messageOf(latestDialog()));
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        Intent intent = new Intent().putExtra("EndNumb", "90");
        RandomNumbersActivity caller = Robolectric.buildActivity(RandomNumbersActivity.class, intent).setup().get();
        caller.onBackPressed();
        assertEquals("You really want to exit?", messageOf(latestDialog()));
        // The negative button is the one that leaves for MainActivity.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(MainActivity.class.getName(), shadowOf(caller).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void numberWordsSpellTeensTensCompoundsAndHundred() {
        // The cases sit on the table edges. 10, 13 and 19 come straight from UNITS, and 20 and 90
        // have no units part. For 47, 47/10=4 gives "forty" and 47%10=7 gives "seven". 100 takes
        // the hundreds branch with remainder 0, so nothing follows "hundred".
        assertEquals("ten", NumberWords.toWords(10));
        assertEquals("thirteen", NumberWords.toWords(13));
        assertEquals("nineteen", NumberWords.toWords(19));
        assertEquals("twenty", NumberWords.toWords(20));
        assertEquals("ninety", NumberWords.toWords(90));
        assertEquals("forty seven", NumberWords.toWords(47));
        assertEquals("eighty one", NumberWords.toWords(81));
        assertEquals("one hundred", NumberWords.toWords(100));
    }
}
