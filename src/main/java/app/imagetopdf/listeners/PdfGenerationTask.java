/*
 * Runs one of two conversions off the UI thread while a progress dialog is shown. Mode 0, built
 * from MainActivity, renders each page of a PDF into a bitmap, saves it under the activity's file
 * prefix and records the page count. Mode 1, built from PhotoListActivity, turns each image in the
 * photo list adapter into one page of a new PDF in the PDF folder. onPreExecute shows the dialog;
 * onPostExecute calls launchNextActivity, which dismisses it and opens the result screen.
 */
package app.imagetopdf.listeners;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.pdf.PdfDocument;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import com.draritro.imagetopdf.ui.ConvertedPDFPhotoListActivity;
import com.draritro.imagetopdf.ui.MainActivity;
import com.draritro.imagetopdf.ui.PDFFilesActivity;
import com.draritro.imagetopdf.ui.PhotoListActivity;

import base.BaseListActivity;

import helpers.AppFolders;

import model.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final class PdfGenerationTask extends AsyncTask {
    /**
     * The runtime type must match mode, because every method casts this to MainActivity for mode 0
     * and to PhotoListActivity otherwise.
     */
    public final BaseListActivity activity;
    public int mode;
    public final String outputName;
    /**
     * Created in onPreExecute and dismissed in launchNextActivity, so it is set only when the task
     * runs through execute.
     */
    public ProgressDialog progressDialog;

    public PdfGenerationTask(MainActivity mainActivity) {
        this(mainActivity, 0);
    }

    /**
     * Runs on the UI thread. Mode 0 passes the prefix and page count to the converted-images
     * screen; mode 1 passes the chosen PDF name to the PDF files screen.
     */
    public final void launchNextActivity() {
        int i = this.mode;
        BaseListActivity baseListActivity = this.activity;
        switch (i) {
            case 0:
                progressDialog.dismiss();
                Intent intent = new Intent((MainActivity) baseListActivity, ConvertedPDFPhotoListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("filePrefix", ((MainActivity) baseListActivity).filePrefix);
                bundle.putInt("fileCount", ((MainActivity) baseListActivity).pendingCount);
                intent.putExtras(bundle);
                ((MainActivity) baseListActivity).startActivity(intent);
                return;
            default:
                progressDialog.dismiss();
                Intent intent2 = new Intent((PhotoListActivity) baseListActivity, PDFFilesActivity.class);
                Bundle bundle2 = new Bundle();
                // The name that RenameDialogListener stored in tempPath is passed on under the
                // filePrefix key.
                bundle2.putString("filePrefix", ((PhotoListActivity) baseListActivity).tempPath);
                intent2.putExtras(bundle2);
                ((PhotoListActivity) baseListActivity).startActivity(intent2);
                return;
        }
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        Bitmap bitmap;
        int i = this.mode;
        int pageIndex = 0;
        BaseListActivity baseListActivity = this.activity;
        // Mode 0 expects a File array whose first element is the PDF; mode 1 expects a String
        // array whose first element is the output file name.
        switch (i) {
            case 0:
                MainActivity mainActivity = (MainActivity) baseListActivity;
                File pdfFile = ((File[]) objArr)[0];
                // Render every page of the PDF to a bitmap and save it under the file prefix
                try {
                    PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY));
                    // pendingCount is set before any page renders, so launchNextActivity reports
                    // the full count even if rendering stops part way.
                    int pageCount = mainActivity.pendingCount = renderer.getPageCount();
                    for (; pageIndex < pageCount; pageIndex++) {
                        PdfRenderer.Page page = renderer.openPage(pageIndex);
                        // Page sizes are in points, 72 per inch, so densityDpi / 72 gives pixels
                        // per point. The division is on ints: at 420 dpi the factor is 5, and a
                        // 612 by 792 page becomes 3060 by 3960 pixels.
                        Bitmap pageBitmap = Bitmap.createBitmap(mainActivity.getResources().getDisplayMetrics().densityDpi
                                / 72 * page.getWidth(),
                                mainActivity.getResources().getDisplayMetrics().densityDpi / 72 * page.getHeight(),
                                Bitmap.Config.ARGB_4444);
                        page.render(pageBitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                        MainActivity.saveBitmap(pageBitmap, mainActivity.filePrefix + pageIndex);
                        // Each page must be closed before the next openPage, because PdfRenderer
                        // allows only one open page at a time.
                        page.close();
                    }
                    renderer.close();
                } catch (Exception e) {
                    // Any failure ends the loop; pages already saved remain, and the task still
                    // moves on to launchNextActivity.
                    e.printStackTrace();
                }
                return outputName;
            default:
                PhotoListActivity photoListActivity = (PhotoListActivity) baseListActivity;
                String str = ((String[]) objArr)[0];
                List items = photoListActivity.adapter.items;
                PdfDocument pdfDocument = new PdfDocument();
                for (ImageItem imageItem : (List<ImageItem>) items) {
                    String path = imageItem.path;
                    ContentResolver contentResolver = photoListActivity.getContentResolver();
                    try {
                        InputStream openInputStream = contentResolver.openInputStream(Uri.fromFile(new File(path)));
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeStream(openInputStream, null, options);
                        openInputStream.close();
                        // Find a sample size that brings the image below roughly 400000 pixels
                        int sampleSize = 1;
                        // Worked case: for a 4000 x 3000 image, size 5 gives 480000 pixels and
                        // size 6 gives about 333333, so the loop stops at 6.
                        while (true) {
                            double pixelCount = (double) (options.outWidth * options.outHeight);
                            double pow = Math.pow((double) sampleSize, 2.0d);
                            if (pixelCount * (1.0d / pow) <= 400000.0d) {
                                break;
                            }
                            sampleSize++;
                        }
                        InputStream openInputStream2 = contentResolver.openInputStream(Uri.fromFile(new File(path)));
                        if (sampleSize > 1) {
                            // Stepping back one size keeps the decode above the target, and the
                            // scaling below then brings it down exactly. For 4000 x 3000 the size
                            // becomes 5; BitmapFactory may round it down to a power of two, which
                            // gives a larger decode.
                            sampleSize--;
                            BitmapFactory.Options options2 = new BitmapFactory.Options();
                            options2.inSampleSize = sampleSize;
                            Bitmap decodeStream = BitmapFactory.decodeStream(openInputStream2, null, options2);
                            int height = decodeStream.getHeight();
                            double d2 = (double) height;
                            double width = (double) decodeStream.getWidth();
                            // sqrt is the height that keeps the aspect ratio at 400000 pixels, and
                            // the width follows from the same ratio: a 1000 x 750 decode becomes
                            // 730 x 547, or 399310 pixels.
                            double sqrt = Math.sqrt(400000.0d / (width / d2));
                            Bitmap createScaledBitmap = Bitmap.createScaledBitmap(decodeStream, (int) (sqrt / d2 * width), (int) sqrt, true);
                            decodeStream.recycle();
                            System.gc();
                            bitmap = createScaledBitmap;
                        } else {
                            // Sample size 1 means the image already has at most 400000 pixels, so
                            // it is decoded unchanged.
                            bitmap = BitmapFactory.decodeStream(openInputStream2);
                        }
                        openInputStream2.close();
                    } catch (IOException unused) {
                        // An unreadable image yields no bitmap and therefore no page.
                        bitmap = null;
                    }
                    // The page number rises before the null check, so numbers start at 1 and a
                    // skipped image still uses up a number.
                    pageIndex++;
                    if (bitmap == null) {
                        continue;
                    }
                    // Each page is exactly the size of its bitmap, so one pixel maps to one PDF
                    // point.
                    PdfDocument.Page startPage = pdfDocument.startPage(new PdfDocument.PageInfo.Builder(bitmap.getWidth(), bitmap.getHeight(), pageIndex).create());
                    startPage.getCanvas().drawBitmap(bitmap, 0.0f, 0.0f, null);
                    pdfDocument.finishPage(startPage);
                }
                // A write failure is only logged; the document is still closed, and the screen
                // change still follows.
                File file = new File(AppFolders.pdfFolder() + "/" + str);
                try (FileOutputStream out = new FileOutputStream(file)) {
                    pdfDocument.writeTo(out);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                pdfDocument.close();
                return outputName;
            }
        }

    /**
     * Both modes do the same thing: they hand over to launchNextActivity on the UI thread.
     */
    @Override
    public final void onPostExecute(Object obj) {
        switch (mode) {
            case 0:
                launchNextActivity();
                return;
            default:
                launchNextActivity();
                return;
        }
    }

    /**
     * The dialog is shown on the UI thread before the background work starts and stays up until
     * launchNextActivity dismisses it.
     */
    @Override
    public final void onPreExecute() {
        int i = this.mode;
        BaseListActivity baseListActivity = this.activity;
        switch (i) {
            case 0:
                progressDialog = ProgressDialog.show((MainActivity) baseListActivity, "Please wait", "Generating images...");
                return;
            default:
                progressDialog = ProgressDialog.show((PhotoListActivity) baseListActivity, "Please wait", "Saving pdf...");
                return;
        }
    }

    @Override
    public final void onProgressUpdate(Object[] objArr) {
        switch (mode) {
            case 0:
                return;
            default:
                return;
        }
    }

    public PdfGenerationTask(PhotoListActivity photoListActivity) {
        this(photoListActivity, 1);
    }

    public PdfGenerationTask(BaseListActivity baseListActivity, int i) {
        super();
        mode = i;
        activity = baseListActivity;
        outputName = "";
    }
}
