/*
 * Handles taps inside rows of the PDF files screen. Mode 0 closes the screen. Any other mode reads
 * the row position from the view tag and then acts on which child was tapped. Tapping the image or
 * either text opens the PDF in a viewer, the delete icon removes the file and reloads the list,
 * and the share icon sends the file to another app. Viewing, and sharing on API 24 and later, use
 * content Uris from the app's FileProvider, whose authority is the package name plus .provider.
 */
package app.imagetopdf.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.draritro.imagetopdf.R;
import com.draritro.imagetopdf.ui.PDFFilesActivity;

import model.ImageItem;

import java.io.File;

public final class PdfFileClickListener implements View.OnClickListener {
    public final PDFFilesActivity activity;
    public int mode;

    public PdfFileClickListener(PDFFilesActivity pDFFilesActivity) {
        this(pDFFilesActivity,1);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        int i = this.mode;
        PDFFilesActivity pDFFilesActivity = this.activity;
        switch (i) {
            case 0:
                pDFFilesActivity.finish();
                return;
            default:
                int position = Integer.valueOf(view.getTag(view.getId()).toString());
                switch (view.getId()) {
                    case R.id.image:
                    case R.id.txtFileName:
                    case R.id.txtFilePath:
                        File file = new File(((ImageItem) pDFFilesActivity.fileItems.get(position)).path);
                        // The provider must declare a path that covers the PDF's folder, or
                        // getUriForFile throws IllegalArgumentException.
                        Uri uri = FileProvider.getUriForFile(pDFFilesActivity.getApplicationContext(), pDFFilesActivity.getPackageName() + ".provider", file);
                        intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(uri, "application/pdf");
                        // NO_HISTORY keeps the viewer out of the back stack once the user leaves
                        // it; the read grant lets the viewer open the content Uri.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        Intent createChooser = Intent.createChooser(intent, "Open File");
                        try {
                            pDFFilesActivity.startActivity(createChooser);
                        } catch (ActivityNotFoundException e) {
                            // This runs when no app can take the chooser intent, so the user gets
                            // a toast instead of a crash.
                            Toast.makeText(pDFFilesActivity, "No pdf viewer app found.", Toast.LENGTH_LONG).show();
                        }
                        return;
                    case R.id.imgDelete:
                        File file2 = new File(((ImageItem) pDFFilesActivity.fileItems.get(position)).path);
                        // The list is reloaded even when the file was already gone or the delete
                        // fails, so the screen shows what is actually on disk.
                        if (file2.exists()) {
                            file2.delete();
                        }
                        pDFFilesActivity.loadFiles();
                        return;
                    case R.id.imgShare:
                        File file3 = new File(((ImageItem) pDFFilesActivity.fileItems.get(position)).path);
                        if (file3.exists()) {
                            intent = new Intent();
                            intent.setAction(Intent.ACTION_SEND);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(pDFFilesActivity, pDFFilesActivity.getPackageName() + ".provider", file3));
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            } else {
                                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file3));
                            }
                            intent.setType("application/pdf");
                            pDFFilesActivity.startActivity(Intent.createChooser(intent, "Share via"));
                            return;
                        }
                        return;
                    default:
                        return;
                }
        }
    }

    public PdfFileClickListener(PDFFilesActivity pDFFilesActivity, int i) {
        this.mode = i;
        this.activity = pDFFilesActivity;
    }
}
