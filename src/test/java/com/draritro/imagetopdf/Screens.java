/*
 * Test helpers shared by the screen tests: opening activities, following the activity a screen
 * started, pumping the main looper, and tapping a toolbar's back arrow. They also write
 * solid-colour JPEGs to the app cache, read back centre pixels, and compare colours with a
 * tolerance for JPEG loss. QueryProvider is a base for test content providers that need only
 * query. The class holds no state apart from a counter for photo file names.
 */
package com.draritro.imagetopdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

/** Moves between the app's screens as the app starts them, and makes and reads test images. */
final class Screens {
    /**
     * Each photo gets the next number in its file name, so photos made in one run do not overwrite
     * each other.
     */
    private static int photoCount;

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start and resume, so its views and dialogs
        // exist when this returns.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Opens the screen that the activity started last, checking it is the expected one. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Takes the started intent off the queue, so the next call sees the activity started after
        // it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    /** Runs the main looper until the condition holds, while background work goes on. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Waits at most 30 seconds of wall time before failing.
        long deadline = System.currentTimeMillis() + 30_000;
        while (true) {
            // Runs any tasks that background work has posted to the main thread before checking
            // the condition.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // The short sleep gives background threads time to post more work before the next
            // pass.
            Thread.sleep(10);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the toolbar's back arrow. */
    static void tapBackArrow(ViewGroup toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            // Every ImageButton child is clicked, which here is the toolbar's navigation arrow.
            if (child instanceof ImageButton) {
                child.performClick();
            }
        }
    }

    /** A JPEG photo of one colour, in the cache folder. */
    static File photo(int color, int width, int height) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + photoCount++ + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 95 is lossy, so decoded pixels can differ slightly from the colour
            // given; assertColor allows for that.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    static int centerColor(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * Decodes the file first; the centre pixel is at width / 2 and height / 2.
     */
    static int centerColor(File image) {
        return centerColor(BitmapFactory.decodeFile(image.getPath()));
    }

    static void assertColor(int expected, int actual) {
        String message = Integer.toHexString(expected) + " vs " + Integer.toHexString(actual);
        // Each channel may differ by at most 23, and alpha is not compared: a red channel of 240
        // passes against 255, a difference of 15.
        assertTrue(message, Math.abs(Color.red(expected) - Color.red(actual)) < 24);
        assertTrue(message, Math.abs(Color.green(expected) - Color.green(actual)) < 24);
        assertTrue(message, Math.abs(Color.blue(expected) - Color.blue(actual)) < 24);
    }

    /** A content provider that only answers queries. */
    public abstract static class QueryProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
    }

    /**
     * Only static helpers; no instances.
     */
    private Screens() {
    }
}
