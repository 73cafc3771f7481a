package com.torvirex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.function.BooleanSupplier;

/** Shared steps of the tests: dialogs, the main looper, intents as the OS hands them on. */
public class TestHelper {

    public static androidx.appcompat.app.AlertDialog latestDialog() {
        return (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Presses a button of the latest dialog and runs the click it posts. */
    public static void press(int whichButton) {
        latestDialog().getButton(whichButton).performClick();
        idle();
    }

    public static String messageOf(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    public static String titleOf(Dialog dialog) {
        return ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for work that other threads post. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(5);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The game's sounds are the device's to play: their media is registered, as a device has it. */
    public static void registerSounds() {
        for (int sound : new int[]{R.raw.ticknumber, R.raw.rivaltick, R.raw.numberpick}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.torvirex/" + sound),
                    new ShadowMediaPlayer.MediaInfo(150, 0));
        }
    }

    /** The intent's extras pass through a Parcel, as Android does between activities. */
    public static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }
}
