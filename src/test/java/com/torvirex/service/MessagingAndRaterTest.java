/*
 * Checks that a data-only push message becomes an auto-cancelling notification that opens
 * MainActivity in contest mode, and that a new token never reaches the log. It then drives the
 * rating prompt through the "apprater" preferences: a launch counter, a first-launch time and a
 * dontshowagain flag. The preferences persist through each test, so every step's counts build on
 * the previous one.
 */
package com.torvirex.service;

import static com.torvirex.TestHelper.latestDialog;
import static com.torvirex.TestHelper.press;
import static com.torvirex.TestHelper.titleOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.torvirex.MainActivity;
import com.torvirex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MessagingAndRaterTest {
    /**
     * One day in milliseconds, 86,400,000. The L suffix makes the product a long.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    @Test
    public void pushMessageBecomesANotificationThatOpensTheMainScreen() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        Bundle data = new Bundle();
        data.putString("title", "Contest tonight");
        data.putString("body", "Join at 8 pm");
        // The message carries only a data bundle, and the service takes its title and body from
        // that bundle.
        service.onMessageReceived(new RemoteMessage(data));

        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // The service posts the notification under id 0.
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("Contest tonight", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Join at 8 pm", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.smalllogo, notification.getSmallIcon().getResId());
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("true", opens.getStringExtra("isContest"));

        // The test fails if any log line holds the new token.
        service.onNewToken("secret-token-value");
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg.contains("secret-token-value"));
        }
    }

    /**
     * The file where the counters that AppRater keeps show up.
     */
    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0);
    }

    @Test
    public void ratePromptShowsFromTheTicketPickerWhenDueAndOpensTheStore() {
        // One launch is already counted and the first launch is set 3 days back, so the back press
        // from the ticket picker finds the prompt due.
        prefs().edit().putLong("launch_count", 1).putLong("date_firstlaunch", System.currentTimeMillis() - 3 * DAY).commit();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.generateTickets(null);
        main.onBackPressed();

        assertEquals("Enjoying this app?", titleOf(latestDialog()));
        press(DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.torvirex", store.getDataString());
        // Going to the store also sets the flag, so the prompt stays away afterwards.
        assertTrue(prefs().getBoolean("dontshowagain", false));
    }

    @Test
    public void ratePromptCountsLaunchesWaitsTwoDaysAndRespectsDontShowAgain() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);

        // The first call only records: the count becomes 1, a first-launch time is stored, and no
        // dialog appears.
        AppRater.showRatePromptIfDue(main);
        assertEquals(1, prefs().getLong("launch_count", 0));
        assertTrue(prefs().getLong("date_firstlaunch", 0) > 0);
        assertEquals(null, ShadowDialog.getLatestDialog());

        // A second launch at almost the same moment is still too soon, even with the count at 2.
        AppRater.showRatePromptIfDue(main);
        assertEquals(2, prefs().getLong("launch_count", 0));
        assertEquals(null, ShadowDialog.getLatestDialog());

        // Moving the first launch just past two days back makes the third call show the prompt.
        prefs().edit().putLong("date_firstlaunch", System.currentTimeMillis() - 2 * DAY - 1000).commit();
        AppRater.showRatePromptIfDue(main);
        assertTrue(latestDialog().isShowing());
        // The negative button dismisses the prompt.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(latestDialog().isShowing());

        // reset clears the remembered dialog; otherwise the earlier prompt would still be the
        // latest and the null check below would fail.
        ShadowDialog.reset();
        prefs().edit().putBoolean("dontshowagain", true).commit();
        AppRater.showRatePromptIfDue(main);
        assertEquals(null, ShadowDialog.getLatestDialog());
        // With the flag set, no dialog appears, but the launch is still counted, which raises the
        // count to 3.
        assertEquals(3, prefs().getLong("launch_count", 0));
    }
}
