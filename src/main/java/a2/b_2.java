package a2;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.Color;

/** The app's two notification channels, and the settings they share. */
public final class b_2 {

    public static NotificationChannel b() {
        return new NotificationChannel("imagetopdf_general", "Image to PDF", NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static NotificationChannel w() {
        return new NotificationChannel("imagetopdf_files", "Converted files", NotificationManager.IMPORTANCE_LOW);
    }

    public static void l(NotificationChannel channel) {
        channel.enableLights(true);
    }

    public static void z(NotificationChannel channel) {
        channel.setLightColor(Color.BLUE);
    }

    public static void B(NotificationChannel channel) {
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
    }

    public static void D(NotificationChannel channel) {
        channel.setShowBadge(true);
    }
}
