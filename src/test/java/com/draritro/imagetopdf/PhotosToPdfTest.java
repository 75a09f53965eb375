/*
 * Checks the photos-to-PDF flow: pick photos on the photo list screen, name the file, convert, and
 * open the PDF list. Shared helpers drive the menu, answer the chooser with one URI or a ClipData
 * of several, and fill the file-name dialog. Results are read back with PDFBox, whose page sizes
 * and rendered centre pixels are compared with the source photos. Other tests cover empty input
 * and cancelling, limits on how many photos may be added, reading a gallery pick through a
 * MediaStore DATA column, and deleting a photo. The helpers are static and used with a screen
 * opened by openPhotoList.
 */
package com.draritro.imagetopdf;

import static com.draritro.imagetopdf.Screens.assertColor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.draritro.imagetopdf.ui.MainActivity;
import com.draritro.imagetopdf.ui.PDFFilesActivity;
import com.draritro.imagetopdf.ui.PhotoListActivity;

import helpers.AppFolders;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import model.ImageItem;

@RunWith(RobolectricTestRunner.class)
public class PhotosToPdfTest {

    /**
     * Goes from the main screen's convert card to the photo list screen it starts.
     */
    static PhotoListActivity openPhotoList() {
        MainActivity main = Screens.open(MainActivity.class, new Intent());
        main.findViewById(R.id.viewConvertPdf).performClick();
        return Screens.next(main, PhotoListActivity.class);
    }

    /** Taps "Add photos" and picks the files in the chooser, several at once or one. */
    static void pick(PhotoListActivity activity, File... photos) {
        shadowOf(activity).clickMenuItem(R.id.menu_add_photos);
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        // The chooser is expected with request code 102; the result is sent back under that code.
        assertEquals(102, chooser.requestCode);
        Intent data = new Intent();
        // A single pick arrives as the intent's data, as from a single-select chooser; photos must
        // not be empty, since the first one is always read.
        if (photos.length == 1) {
            data.setData(Uri.fromFile(photos[0]));
        } else {
            // Several picks arrive as ClipData: the first URI starts the clip and the rest are
            // added as items in order.
            ClipData clip = ClipData.newRawUri("photos", Uri.fromFile(photos[0]));
            for (int i = 1; i < photos.length; i++) {
                clip.addItem(new ClipData.Item(Uri.fromFile(photos[i])));
            }
            data.setClipData(clip);
        }
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, data);
        Screens.idle();
    }

    /** Taps Convert and answers the file-name dialog; gives the dialog. */
    static AlertDialog convert(PhotoListActivity activity, String name, int button) {
        shadowOf(activity).clickMenuItem(R.id.menu_convert);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText fileName = dialog.findViewById(R.id.txtFileName);
        // The dialog's default name is four digits, two digits, two digits, an underscore, digits
        // and ".pdf"; it is overwritten right after.
        assertTrue(fileName.getText().toString().matches("\\d{4}-\\d\\d-\\d\\d_\\d+\\.pdf"));
        fileName.setText(name);
        dialog.getButton(button).performClick();
        Screens.idle();
        return dialog;
    }

    /** Converts the photos to name.pdf and opens it, checking that the PDF list comes next. */
    static PDDocument convertToPdf(PhotoListActivity activity, String name) throws Exception {
        // Clearing earlier started activities lets the wait below end only on the one started when
        // conversion finishes.
        shadowOf(activity).clearNextStartedActivities();
        convert(activity, name, DialogInterface.BUTTON_POSITIVE);
        // Conversion works in the background and later starts the PDF list, so the main looper is
        // pumped until then.
        Screens.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Screens.next(activity, PDFFilesActivity.class);
        // The name gets ".pdf" added unless it already ends that way, so "report" is read from
        // report.pdf.
        return Loader.loadPDF(new File(AppFolders.pdfFolder(), name.endsWith(".pdf") ? name : name + ".pdf"));
    }

    /**
     * Renders the page at PDFBox's default scale and gives the centre pixel as an ARGB int for
     * assertColor.
     */
    static int pageColor(PDDocument pdf, int page) throws Exception {
        BufferedImage image = new PDFRenderer(pdf).renderImage(page);
        return image.getRGB(image.getWidth() / 2, image.getHeight() / 2);
    }

    @Test
    public void twoPhotosBecomeATwoPagePdfOfTheirSizesAndColours() throws Exception {
        PhotoListActivity activity = openPhotoList();
        View emptyView = activity.findViewById(R.id.viewEmpty);
        assertEquals(View.VISIBLE, emptyView.getVisibility());
        // Tapping the empty view opens the same chooser as the menu item.
        emptyView.performClick();
        assertEquals(102, shadowOf(activity).getNextStartedActivityForResult().requestCode);

        // 300 x 200 is 60,000 pixels and stays as is; 1000 x 800 is 800,000 pixels and must
        // shrink.
        pick(activity, Screens.photo(Color.RED, 300, 200), Screens.photo(Color.BLUE, 1000, 800));
        RecyclerView grid = activity.findViewById(R.id.listPhoto);
        assertEquals(2, grid.getChildCount());
        assertEquals(View.GONE, emptyView.getVisibility());

        try (PDDocument pdf = convertToPdf(activity, "report")) {
            assertEquals(2, pdf.getNumberOfPages());
            PDRectangle first = pdf.getPage(0).getMediaBox();
            assertEquals(300, first.getWidth(), 0.5);
            assertEquals(200, first.getHeight(), 0.5);
            // 1000 x 800 is scaled below 400,000 pixels, keeping its shape
            PDRectangle second = pdf.getPage(1).getMediaBox();
            // 707 x 565 is 399,455 pixels, under the limit, with a ratio close to the source's
            // 1.25.
            assertEquals(707, second.getWidth(), 0.5);
            assertEquals(565, second.getHeight(), 0.5);
            assertColor(Color.RED, pageColor(pdf, 0));
            assertColor(Color.BLUE, pageColor(pdf, 1));
        }
    }

    @Test
    public void convertNeedsPhotosAndANameAndCancelCloses() throws Exception {
        PhotoListActivity activity = openPhotoList();
        shadowOf(activity).clickMenuItem(R.id.menu_convert);
        // Convert with no photos only shows a toast and opens no dialog.
        assertEquals("Please choose images.", ShadowToast.getTextOfLatestToast());

        pick(activity, Screens.photo(Color.GREEN, 40, 40));
        // An empty name is refused; tempPath stays empty, so no conversion begins.
        convert(activity, "", DialogInterface.BUTTON_POSITIVE);
        assertEquals("", activity.tempPath);
        AlertDialog dialog = convert(activity, "kept", DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertEquals("", activity.tempPath);
        // Neither the empty name nor the cancel left any file in the PDF folder.
        assertEquals(0, new File(AppFolders.pdfFolder()).list().length);
    }

    @Test
    public void withoutUnlockPicksStopAtEightAtOnceAndTwentySixInAll() throws Exception {
        PhotoListActivity activity = openPhotoList();
        File photo = Screens.photo(Color.GRAY, 8, 8);
        File[] ten = new File[10];
        // The same file ten times is enough, since the limit counts picks, not distinct files.
        java.util.Arrays.fill(ten, photo);
        // Of ten picked at once, only eight are kept.
        pick(activity, ten);
        assertEquals(8, activity.photos.size());
        // Single picks fill the list to 26, and the next one is refused.
        while (activity.photos.size() < 26) {
            pick(activity, photo);
        }
        pick(activity, photo);
        assertEquals(26, activity.photos.size());

        // With the unlock flag stored, both limits are lifted: one more makes 27 and all ten more
        // make 37.
        AppSession.preferences.edit().putBoolean("isappunlocked", true).commit();
        pick(activity, photo);
        pick(activity, ten);
        assertEquals(37, activity.photos.size());
    }

    /** A gallery whose rows give their file's MediaStore path. */
    public static class Gallery extends Screens.QueryProvider {
        /**
         * Set by the test before the provider is queried; every query answers with this file.
         */
        static File photo;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Whatever the URI or selection, the cursor has one DATA row holding the file path.
            MatrixCursor row = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            row.addRow(new Object[]{photo.getPath()});
            return row;
        }
    }

    @Test
    public void aGalleryPickIsReadFromItsMediaStorePath() throws Exception {
        Gallery.photo = Screens.photo(Color.RED, 20, 20);
        // Registering under this authority makes the content URI below resolve to Gallery.
        Robolectric.setupContentProvider(Gallery.class, "com.example.gallery");
        PhotoListActivity activity = openPhotoList();
        shadowOf(activity).clickMenuItem(R.id.menu_add_photos);
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent data = new Intent().setData(Uri.parse("content://com.example.gallery/images/1"));
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, data);
        // The stored item holds the file path from the DATA column, not the content URI.
        assertEquals(Gallery.photo.getPath(), ((ImageItem) activity.photos.get(0)).path);
    }

    @Test
    public void deleteRemovesThatPhotoAndBackArrowCloses() throws Exception {
        PhotoListActivity activity = openPhotoList();
        File red = Screens.photo(Color.RED, 20, 20);
        File blue = Screens.photo(Color.BLUE, 20, 20);
        pick(activity, red, blue);
        RecyclerView grid = activity.findViewById(R.id.listPhoto);
        // Deleting the first cell removes red, leaving blue as the only photo and the only cell.
        grid.getChildAt(0).findViewById(R.id.imgDelete).performClick();
        assertEquals(1, activity.photos.size());
        assertEquals(blue.getPath(), ((ImageItem) activity.photos.get(0)).path);
        assertEquals(1, grid.getChildCount());

        Screens.tapBackArrow(activity.toolbar);
        assertTrue(activity.isFinishing());
    }
}
