/*
 * Robolectric tests of the Files screens: the PDF list, the image grid and the image preview. Each
 * test writes files straight into the app's output folders with set modified times. It opens a
 * screen through the main screen's Files dialog or a direct intent. It then checks the intents
 * handed to the chooser, the toasts, the files left on disk, and that the back or up arrow
 * finishes the screen.
 */
package com.draritro.imagetopdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.draritro.imagetopdf.ui.AllPhotoListActivity;
import com.draritro.imagetopdf.ui.ImagePreviewActivity;
import com.draritro.imagetopdf.ui.MainActivity;
import com.draritro.imagetopdf.ui.PDFFilesActivity;

import helpers.AppFolders;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FilesTest {

    /** FileProvider keeps its folders for the process; each test here has other folders. */
    @Before
    public void forgetFileProviderFolders() {
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /** Taps the Files card and picks an entry of its list. */
    private static <T extends android.app.Activity> T openFromFiles(int item, Class<T> screen) {
        // Opens the main screen, taps the Files card, picks the given entry of the dialog's list
        // and returns the activity that tap started.
        MainActivity main = Screens.open(MainActivity.class, new Intent());
        main.findViewById(R.id.viewFiles).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        return Screens.next(main, screen);
    }

    /**
     * Writes content to folder/name and sets its modified time, which the tests use to fix the
     * newest-first order.
     */
    private static File file(String folder, String name, long modified, byte[] content) throws Exception {
        File file = new File(folder, name);
        Files.write(file.toPath(), content);
        file.setLastModified(modified);
        return file;
    }

    /** The file a chooser's intent hands on, checked to be a content URI of the app's FileProvider. */
    private static Uri providerUri(Uri uri) {
        // Both asserts fail the test if the file went out as a file URI or through another
        // authority.
        assertEquals("content", uri.getScheme());
        assertEquals("com.draritro.imagetopdf.provider", uri.getAuthority());
        return uri;
    }

    @Test
    public void pdfListOpensSharesAndDeletesNewestFirst() throws Exception {
        // Times of 1,000,000 and 2,000,000 ms make new.pdf the newest, so it must be row 0.
        file(AppFolders.pdfFolder(), "old.pdf", 1_000_000L, "old".getBytes());
        File newest = file(AppFolders.pdfFolder(), "new.pdf", 2_000_000L, "new".getBytes());
        PDFFilesActivity list = openFromFiles(0, PDFFilesActivity.class);
        RecyclerView rows = list.findViewById(R.id.listPhoto);
        assertEquals(2, rows.getChildCount());
        TextView firstName = rows.getChildAt(0).findViewById(R.id.txtFileName);
        assertEquals("new.pdf", firstName.getText().toString());
        // A true result shows that a long-click listener is attached to the row.
        assertTrue(rows.getChildAt(0).performLongClick());

        firstName.performClick();
        // The started activity is a chooser, and the real view intent is its EXTRA_INTENT.
        Intent view = shadowOf(list).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertTrue(providerUri(view.getData()).getPath().endsWith("new.pdf"));

        // Row 1 is old.pdf, so this checks that the share button uses its own row's position tag.
        rows.getChildAt(1).findViewById(R.id.imgShare).performClick();
        Intent send = shadowOf(list).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(providerUri(shared).getPath().endsWith("old.pdf"));

        // From here, startActivity fails for intents that no activity resolves, which leads to the
        // no-viewer toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        rows.getChildAt(0).findViewById(R.id.image).performClick();
        assertEquals("No pdf viewer app found.", ShadowToast.getTextOfLatestToast());

        // Deleting row 0 removes the file, the list entry and the row, and old.pdf moves up to row
        // 0.
        rows.getChildAt(0).findViewById(R.id.imgDelete).performClick();
        assertFalse(newest.exists());
        assertEquals(1, list.fileItems.size());
        assertEquals("old.pdf", ((TextView) rows.getChildAt(0).findViewById(R.id.txtFileName)).getText().toString());

        Screens.tapBackArrow(list.toolbar);
        assertTrue(list.isFinishing());
    }

    @Test
    public void imagesAreListedPreviewedSharedAndDeleted() throws Exception {
        File older = Screens.photo(Color.RED, 10, 10);
        File newer = Screens.photo(Color.BLUE, 10, 10);
        // Real JPEG bytes are taken from generated photos so the grid and preview can decode them;
        // only the names and times are set here.
        file(AppFolders.imagesFolder(), "older.jpg", 1_000_000L, Files.readAllBytes(older.toPath()));
        File image = file(AppFolders.imagesFolder(), "newer.jpg", 2_000_000L, Files.readAllBytes(newer.toPath()));
        AllPhotoListActivity list = openFromFiles(1, AllPhotoListActivity.class);
        // The toolbar title gives the count of listed images.
        assertEquals("2 images", list.toolbar.getTitle().toString());
        RecyclerView grid = list.findViewById(R.id.listPhoto);
        assertTrue(grid.getChildAt(0).performLongClick());

        // Row 0 is newer.jpg, the later modified file, so the preview must show its path.
        grid.getChildAt(0).performClick();
        ImagePreviewActivity preview = Screens.next(list, ImagePreviewActivity.class);
        assertEquals(image.getPath(), preview.filePathView.getText().toString());
        assertNotNull(((android.widget.ImageView) preview.findViewById(R.id.image)).getDrawable());
        assertTrue(preview.getActionBar().isShowing());

        // At the test's default API level, sharing must hand out a content URI.
        shadowOf(preview).clickMenuItem(R.id.menuItem_Share);
        Intent send = shadowOf(preview).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(providerUri(shared).getPath().endsWith("newer.jpg"));
        // Forces the pre-24 branch, and the finally restores the real level so later tests are not
        // affected.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.M);
        try {
            shadowOf(preview).clickMenuItem(R.id.menuItem_Share);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", RuntimeEnvironment.getApiLevel());
        }
        send = shadowOf(preview).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("before API 24 the file's own Uri", Uri.fromFile(image), send.getExtras().get(Intent.EXTRA_STREAM));

        // Delete removes the file, shows a toast and closes the preview.
        shadowOf(preview).clickMenuItem(R.id.menuItem_Delete);
        assertFalse(image.exists());
        assertEquals("Image deleted.", ShadowToast.getTextOfLatestToast());
        assertTrue(preview.isFinishing());

        Screens.tapBackArrow(list.toolbar);
        assertTrue(list.isFinishing());
    }

    @Test
    public void previewUpArrowCloses() throws Exception {
        File image = Screens.photo(Color.RED, 10, 10);
        // The extra carries a bare path parsed as a URI, which has no scheme.
        Intent intent = new Intent().putExtra("extra_image", Uri.parse(image.getPath()));
        ImagePreviewActivity preview = Screens.open(ImagePreviewActivity.class, intent);
        // android.R.id.home is the up arrow's menu id; pressing it closes the preview without
        // deleting the image.
        shadowOf(preview).clickMenuItem(android.R.id.home);
        assertTrue(preview.isFinishing());
        assertTrue(image.exists());
    }
}
