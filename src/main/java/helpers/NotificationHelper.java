/*
 * Holds one shared NotificationManager in a static field, which is null until someone stores it.
 */
package helpers;

import android.app.NotificationManager;

public final class NotificationHelper {
    /** Looked up once, by whoever needs it first. */
    public static NotificationManager notificationManager;
}
