/*
 * Sets up process-wide state when the app process starts, before any activity runs. It stores the
 * application context and default shared preferences in static fields that activities read
 * directly, such as MainActivity's rate-prompt counters. On Android 8.0 and later it registers a
 * default-importance general channel and a low-importance channel for converted files. It also
 * fills NotificationHelper's shared manager if that is still null.
 */
package com.draritro.imagetopdf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.preference.PreferenceManager;

import helpers.NotificationHelper;

public class AppSession extends Application {
    public static Context appContext;
    public static SharedPreferences preferences;

    @Override
    public final void onCreate() {
        super.onCreate();
        // The application context lives as long as the process, so other classes can hold this
        // static without keeping an activity alive.
        appContext = getApplicationContext();
        preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
        Context context = appContext;
        // Register the app's two notification channels
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("imagetopdf_general", "Image to PDF", NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableLights(true);
            channel.setLightColor(Color.BLUE);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            channel.setShowBadge(true);
            // The shared manager is filled lazily here, so other code that uses NotificationHelper
            // finds it ready. Creating a channel whose id already exists leaves the user's
            // importance settings unchanged, so repeating this on every launch is harmless.
            if (NotificationHelper.notificationManager == null) {
                NotificationHelper.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            NotificationHelper.notificationManager.createNotificationChannel(channel);
            // The low importance lets notifications on this channel appear without sound.
            NotificationChannel secondChannel = new NotificationChannel("imagetopdf_files", "Converted files", NotificationManager.IMPORTANCE_LOW);
            secondChannel.enableLights(true);
            secondChannel.setLightColor(Color.BLUE);
            secondChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            secondChannel.setShowBadge(true);
            if (NotificationHelper.notificationManager == null) {
                NotificationHelper.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            NotificationHelper.notificationManager.createNotificationChannel(secondChannel);
        }
    }
}
