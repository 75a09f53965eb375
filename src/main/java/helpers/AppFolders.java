/*
 * Resolves the app's own external folders for output, and turns a picked URI into a file path for
 * code that expects a file. readablePath tries the cheap answers first, the file path and then the
 * MediaStore data column. It copies the content only when neither gives a file this process can
 * read.
 */
package helpers;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.draritro.imagetopdf.AppSession;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** The app's folders, and readable files for what the user picks. */
public final class AppFolders {

    /** The folder of the images made from PDF pages. */
    public static String imagesFolder() {
        return folder("Images");
    }

    /** The folder of the PDFs made from images. */
    public static String pdfFolder() {
        return folder("PDF");
    }

    /** An app-specific external folder; getExternalFilesDir makes it when missing. */
    private static String folder(String name) {
        // AppSession.appContext must be set before the first call.
        return AppSession.appContext.getExternalFilesDir(name).getAbsolutePath();
    }

    /**
     * A path that can be read as a file for a picked image or PDF: a file URI's own path, the
     * MediaStore path of a content URI where it has a readable one, else a copy in the cache
     * folder.
     */
    public static String readablePath(Context context, Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // try-with-resources closes the cursor; a null cursor or an empty result falls through to
        // the copy.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // A provider without the data column gives index -1, and so no path.
                String path = column < 0 ? null : cursor.getString(column);
                if (path != null && new File(path).canRead()) {
                    return path;
                }
            }
        }
        // Every call that reaches here writes a new temp file in the cache folder, with a
        // generated name and the .tmp suffix that a null suffix gives.
        File copy = File.createTempFile("picked", null, context.getCacheDir());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KiB chunks until read returns -1 at the end of the stream; both streams
            // close even if a read or write throws, and the IOException goes to the caller.
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
        }
        return copy.getAbsolutePath();
    }
}
