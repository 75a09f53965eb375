/*
 * A Robolectric test that a long press and move drags a photo within the picked-photo grid, and
 * that the new order reaches both the cells and the generated PDF. It picks red, green and blue
 * photos, drags the first cell onto the third and lets the settle animation finish. It then checks
 * each cell's centre colour, which view moved and each PDF page's colour.
 */
package com.draritro.imagetopdf;

import static com.draritro.imagetopdf.Screens.assertColor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.draritro.imagetopdf.ui.PhotoListActivity;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DragReorderTest {

    /**
     * Builds one event at the centre of the given view, in grid coordinates since child bounds are
     * relative to the grid, and sends it through the grid's full dispatch so the item touch
     * listener sees it.
     */
    private static void touch(RecyclerView grid, int action, View over) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action,
                (over.getLeft() + over.getRight()) / 2f, (over.getTop() + over.getBottom()) / 2f, 0);
        grid.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Reads the centre pixel of the image in the child at that index; child order follows layout,
     * so after the move it gives the new order.
     */
    private static int cellColor(RecyclerView grid, int position) {
        ImageView image = grid.getChildAt(position).findViewById(R.id.image);
        return Screens.centerColor(((BitmapDrawable) image.getDrawable()).getBitmap());
    }

    @Test
    public void longPressAndMoveReordersTheGridAndThePdf() throws Exception {
        PhotoListActivity activity = PhotosToPdfTest.openPhotoList();
        PhotosToPdfTest.pick(activity, Screens.photo(Color.RED, 30, 30), Screens.photo(Color.GREEN, 30, 30),
                Screens.photo(Color.BLUE, 30, 30));
        RecyclerView grid = activity.findViewById(R.id.listPhoto);
        assertEquals("each refresh leaves one drag helper on the grid", 1, grid.mOnItemTouchListeners.size());
        View first = grid.getChildAt(0);
        View third = grid.getChildAt(2);

        // The down records the start point, and the long click then calls startDrag through the
        // holder, which is what starts the drag.
        touch(grid, MotionEvent.ACTION_DOWN, first);
        assertTrue(first.performLongClick());
        // With a cell selected, the touch listener claims this move, and dragTo finds the third
        // cell under the finger.
        touch(grid, MotionEvent.ACTION_MOVE, third);
        touch(grid, MotionEvent.ACTION_UP, third);
        // Runs the settle animation to its end so that clearView resets the translation.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // Example: R,G,B with R moved to index 2 becomes G,B,R.
        assertColor(Color.GREEN, cellColor(grid, 0));
        assertColor(Color.BLUE, cellColor(grid, 1));
        assertColor(Color.RED, cellColor(grid, 2));
        assertEquals(0f, first.getTranslationX(), 0f);
        // The dragged view itself now sits at index 2, and its zero translation shows the settle
        // finished.
        assertSame(first, grid.getChildAt(2));
        try (PDDocument pdf = PhotosToPdfTest.convertToPdf(activity, "reordered")) {
            assertColor(Color.GREEN, PhotosToPdfTest.pageColor(pdf, 0));
            assertColor(Color.BLUE, PhotosToPdfTest.pageColor(pdf, 1));
            assertColor(Color.RED, PhotosToPdfTest.pageColor(pdf, 2));
        }
    }
}
