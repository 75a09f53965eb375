/*
 * Launches the main screen as the launcher would and checks what it sets up at start. One test
 * checks the toolbar, the convert card, the clock and date texts, the cached font and the two
 * notification channels. The other checks the images permission request and the toast shown when
 * it is denied. Each test opens its own MainActivity.
 */
package com.draritro.imagetopdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import com.draritro.imagetopdf.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import fonts.FontCache;

/** The start: the app launches its main screen as a tap on the launcher would. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launchesMainScreenWithToolbarDateAndChannels() {
        // ACTION_MAIN matches the intent a launcher tap sends.
        MainActivity activity = Screens.open(MainActivity.class, new Intent(Intent.ACTION_MAIN));

        assertNotNull(activity.getActionBar());
        assertNotNull(activity.findViewById(R.id.viewConvertPdf));
        // The clock is two digits, a colon and two digits, with AM or PM kept in a separate view
        // that starts with a space.
        assertTrue(activity.timeView.getText().toString().matches("\\d\\d:\\d\\d"));
        assertTrue(activity.amPmView.getText().toString().matches(" (AM|PM)"));
        // The year view holds a word and a four-digit year.
        assertTrue(activity.yearView.getText().toString().matches("\\w+ \\d{4}"));
        // FontCache.cache is keyed by font file name; the day view must use the same cached
        // instance, not a new load or the default.
        Typeface josefin = (Typeface) FontCache.cache.get("josefinsansregular.ttf");
        assertNotNull(josefin);
        assertNotSame(Typeface.DEFAULT, josefin);
        assertSame(josefin, activity.dayView.getTypeface());

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<NotificationChannel> channels = manager.getNotificationChannels();
        assertEquals(2, channels.size());
        // Two channels are created, with different ids.
        assertNotSame(channels.get(0).getId(), channels.get(1).getId());
    }

    @Test
    public void asksForImagesPermissionAndSaysWhenDenied() {
        MainActivity activity = Screens.open(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        // Launching alone triggers the request, with code 101 and READ_MEDIA_IMAGES first.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(101, request.requestCode);
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, request.requestedPermissions[0]);

        // The denial is delivered straight to the callback, as the system would after the user
        // refuses.
        activity.onRequestPermissionsResult(101, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Storage Permission Denied", ShadowToast.getTextOfLatestToast());
    }
}
