package com.draritro.imagetopdf;

import a2.b_2;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import helpers.NotificationHelper;

/**
 * Both fields are set once in onCreate and read statically elsewhere, so they are only usable once
 * the application object exists.
 */
public class AppSession extends Application {
    public static Context appContext;
    public static SharedPreferences preferences;

    @Override
    public final void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
        Context context = appContext;
        // Register the app's two notification channels
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = b_2.b();
            b_2.l(channel);
            b_2.z(channel);
            b_2.B(channel);
            b_2.D(channel);
            // The manager is fetched lazily into a shared static, so it is looked up once and
            // reused by later code.
            if (NotificationHelper.notificationManager == null) {
                NotificationHelper.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            // Re-creating a channel with an existing ID does not replace it, so this runs on every
            // launch without resetting user settings.
            NotificationHelper.notificationManager.createNotificationChannel(channel);
            NotificationChannel secondChannel = b_2.w();
            b_2.l(secondChannel);
            b_2.z(secondChannel);
            b_2.B(secondChannel);
            b_2.D(secondChannel);
            if (NotificationHelper.notificationManager == null) {
                NotificationHelper.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            NotificationHelper.notificationManager.createNotificationChannel(secondChannel);
        }
    }
}
