/*
 * Decides on each call whether to ask the user to rate the app, keeping its state in the private
 * "apprater" preferences: a launch counter, the time of the first launch, and a flag that ends all
 * prompting once set. showRatePromptIfDue updates the counter and first-launch time, then calls
 * showRatePrompt when both thresholds are met. The dialog's "Rate it" button opens the store page
 * and sets the flag through the same editor.
 */
package com.torvirex.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AppRater {
    /**
     * Assigned anew from the given context on every showRatePrompt call.
     */
    private   static FirebaseAnalytics analytics;


    public static void showRatePromptIfDue(Context context) {
        final SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        // Once the flag is set, nothing is counted or written any more.
        if (prefs.getBoolean("dontshowagain", false)) {
            return ;
        }

        SharedPreferences.Editor editor = prefs.edit();

        // Increment launch counter
        long launch_count = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launch_count);

        // Get date of first launch
        Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
        // Zero marks a first launch not yet recorded, so the current time is stored once and kept
        // on later calls.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }

        // Wait at least two days before opening
        if (launch_count >= 2) {
            if (System.currentTimeMillis() >= date_firstLaunch +
                    (2 * 24 * 60 * 60 * 1000)) {
                // Only "Rate it" writes to the editor, so after "Remind me later" the prompt
                // appears again on every later launch that meets both conditions.
                showRatePrompt(context, editor);
            }
        }

        // The dialog does not block, so this commit stores the count and first-launch time before
        // the user answers.
        editor.commit();
    }

    @SuppressLint("MissingPermission")
    public static void showRatePrompt(Context context, SharedPreferences.Editor editor) {
        analytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "apprater_dialog_launched");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "apprater_dialog_launched");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Button");
        AppRater.analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("If you enjoy using Tambola app, please take a moment to rate it. Thanks for your support!")
                .setTitle("Enjoying this app?")
                .setCancelable(false)
                .setPositiveButton("Rate it", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=com.torvirex")));
                        // The prompt never shows again once the user has gone to rate.
                        editor.putBoolean("dontshowagain", true);
                        editor.commit();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("Remind me later", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
