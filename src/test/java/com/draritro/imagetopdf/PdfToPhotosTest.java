/*
 * Checks the PDF-to-photos flow from the main screen: a prompt, a document picker, then conversion
 * of each page to a JPEG and a list screen of the results. A two-page PDF is built in memory with
 * PDFBox and served through the content resolver under a made-up content URI. Conversion runs off
 * the main thread, so the test pumps the main looper until the next screen is started. It then
 * checks each output file's centre colour, the list screen's title and folder line, and the taps
 * on its items. A second test opens the list screen with nothing to show.
 */
package com.draritro.imagetopdf;

import static com.draritro.imagetopdf.Screens.assertColor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draritro.imagetopdf.ui.ConvertedPDFPhotoListActivity;
import com.draritro.imagetopdf.ui.ImagePreviewActivity;
import com.draritro.imagetopdf.ui.MainActivity;

import helpers.AppFolders;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PdfToPhotosTest {

    /** A PDF with a red portrait page and a green landscape page. */
    private static byte[] twoPagePdf() throws Exception {
        // Both resources are closed when the bytes are returned, so each call builds an
        // independent document.
        try (PDDocument pdf = new PDDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            // A 100 x 150 portrait page and a 150 x 100 landscape page, so the two pages differ in
            // shape as well as colour.
            PDRectangle[] sizes = {new PDRectangle(100, 150), new PDRectangle(150, 100)};
            java.awt.Color[] colors = {java.awt.Color.RED, java.awt.Color.GREEN};
            for (int i = 0; i < 2; i++) {
                PDPage page = new PDPage(sizes[i]);
                pdf.addPage(page);
                try (PDPageContentStream content = new PDPageContentStream(pdf, page)) {
                    content.setNonStrokingColor(colors[i]);
                    // The rectangle covers the whole page, so the centre pixel of each rendered
                    // page is its fill colour.
                    content.addRect(0, 0, sizes[i].getWidth(), sizes[i].getHeight());
                    content.fill();
                }
            }
            pdf.save(out);
            return out.toByteArray();
        }
    }

    @Test
    public void eachPageOfAPickedPdfBecomesAnImageInTheList() throws Exception {
        MainActivity main = Screens.open(MainActivity.class, new Intent());
        // Tapping this card opens the "Please select pdf file" prompt rather than starting a
        // screen.
        main.findViewById(R.id.viewTextToPDF).performClick();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please select pdf file", shadowOf(prompt).getTitle());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        // The picker result must come back with this request code for the main screen to handle
        // it.
        assertEquals(221, request.requestCode);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.getAction());
        assertEquals("application/pdf", request.intent.getType());

        Uri picked = Uri.parse("content://com.example.documents/document/7");
        // Opening the picked URI through the content resolver now yields the PDF bytes.
        shadowOf(main.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(twoPagePdf()));
        // Clearing the queue means the wait below ends only on the activity started after
        // conversion.
        shadowOf(main).clearNextStartedActivities();
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picked));
        Screens.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);

        // Page i is saved as filePrefix followed by i and ".jpg", so page 0 is red and page 1 is
        // green.
        String prefix = main.filePrefix;
        assertColor(Color.RED, Screens.centerColor(new File(AppFolders.imagesFolder(), prefix + "0.jpg")));
        assertColor(Color.GREEN, Screens.centerColor(new File(AppFolders.imagesFolder(), prefix + "1.jpg")));
        ConvertedPDFPhotoListActivity list = Screens.next(main, ConvertedPDFPhotoListActivity.class);
        assertEquals("2 images created", list.toolbar.getTitle().toString());
        assertEquals("Folder Path: " + AppFolders.imagesFolder(), ((TextView) list.findViewById(R.id.txtFolderPath)).getText().toString());
        RecyclerView grid = list.findViewById(R.id.listPhoto);
        assertEquals(2, grid.getChildCount());

        // The long press is only checked to be handled, not for any effect.
        assertTrue(grid.getChildAt(0).performLongClick());

        // Tapping the second cell opens the preview for page 1's file.
        grid.getChildAt(1).performClick();
        ImagePreviewActivity preview = Screens.next(list, ImagePreviewActivity.class);
        assertEquals(new File(AppFolders.imagesFolder(), prefix + "1.jpg").getPath(), preview.filePathView.getText().toString());
        Screens.tapBackArrow(list.toolbar);
        assertTrue(list.isFinishing());
    }

    @Test
    public void withNoImagesTheListSaysSoAndCloses() {
        // Opened with an empty intent and no images to list, the screen shows a toast and finishes
        // itself during setup.
        ConvertedPDFPhotoListActivity list = Screens.open(ConvertedPDFPhotoListActivity.class, new Intent());
        assertEquals("No images found.", ShadowToast.getTextOfLatestToast());
        assertTrue(list.isFinishing());
    }
}
