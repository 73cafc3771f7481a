/*
 * Drives MainActivity's menu into each panel and back, then moves the main looper's clock forward
 * to watch the screenshot rotation cycle and then stop once the screen is destroyed. It also
 * checks that both game entry points start GameMainActivity. Delayed posts run only as idleFor
 * advances the clock, so each visibility check belongs to one moment in the cycle.
 */
package com.torvirex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.torvirex.tambolagame.GameMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void mainScreenSwitchesPanelsRotatesScreenshotsAndOpensTheGame() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        View menu = activity.findViewById(R.id.generateNumbersOrTickets);
        assertEquals(View.VISIBLE, menu.getVisibility());

        // generateNumbers hides the menu and shows the range picker, and back reverses both.
        activity.generateNumbers(null);
        assertEquals(View.GONE, menu.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.selectRangeForRandomNumbers).getVisibility());
        activity.onBackPressed();
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.selectRangeForRandomNumbers).getVisibility());

        // The ticket picker shows two views at once, and back hides the image layout and brings
        // back the menu.
        activity.generateTickets(null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.selectTicketLayout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ticket_image_layout).getVisibility());
        activity.onBackPressed();
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ticket_image_layout).getVisibility());
        // On the menu no interstitial is loaded, so back stays here.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, menu.getVisibility());

        View first = activity.findViewById(R.id.screenshot1);
        View second = activity.findViewById(R.id.screenshot2);
        View play = activity.findViewById(R.id.playTambolaButton);
        // Clock trace: at 1 s the second screenshot shows, at 4 s the play button shows, and at 7
        // s the first screenshot is back with the play button hidden. The cycle is first, second,
        // play.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(View.VISIBLE, second.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(View.VISIBLE, play.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(View.VISIBLE, first.getVisibility());
        assertEquals(View.GONE, play.getVisibility());

        first.performClick();
        // getNextStartedActivity removes the intent it returns, so the check after the second
        // click sees only that click's intent.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameMainActivity.class.getName(), next.getComponent().getClassName());
        activity.findViewById(R.id.play_tambola).performClick();
        assertEquals(GameMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Once the screen is destroyed, the rotation stops.
        controller.destroy();
        // If the rotation still ran, another 3 s would have moved it on from the first screenshot.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(View.VISIBLE, first.getVisibility());
    }
}
