/*
 * Home screen: shows the current date and time, routes card taps to the other screens, and asks
 * for storage or media-image permission. onCreate also runs a launch counter in shared preferences
 * that shows a rate dialog every few launches until the user rates or opts out. A picked PDF
 * arrives in onActivityResult under request code 221. There the activity sets a fresh
 * timestamp-based filePrefix and starts PdfGenerationTask on the resolved file. The static
 * saveBitmap writes page images into the images folder.
 */
package com.draritro.imagetopdf.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.draritro.imagetopdf.AppSession;
import com.draritro.imagetopdf.R;

import base.BaseListActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import support.DialogBuilder;
import support.DialogParams;

import helpers.AppFolders;
import helpers.StorePage;
import helpers.RateNoClickListener;
import helpers.RateYesClickListener;
import app.imagetopdf.listeners.MainMenuClickListener;
import app.imagetopdf.listeners.PdfGenerationTask;

public class MainActivity extends BaseListActivity implements View.OnClickListener {

    public TextView timeView, amPmView, dayView, yearView;
    public static final int NONE = 0;
    public int pendingCount = 0;
    public String filePrefix = "";

    /**
     * Saves the bitmap as a JPEG with the given name into the image folder,
     * replacing an existing file of the same name.
     */
    public static void saveBitmap(Bitmap bitmap, String fileName) {
        File folder = new File(AppFolders.imagesFolder());
        File imageFile = new File(folder, fileName + ".jpg");
        if (imageFile.exists()) {
            imageFile.delete();
        }
        // try-with-resources closes the stream even if compress fails. Any exception is only
        // printed, so the caller gets no signal that the file was not written.
        try (FileOutputStream out = new FileOutputStream(imageFile)) {
            // Quality 90 on the 0 to 100 JPEG scale.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int currentAPI = Build.VERSION.SDK_INT;

        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen edges, under the system
        // bars.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        setContentView(R.layout.activity_main);
        Context context = AppSession.appContext;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setToolbar(toolbar);
        LinearLayout viewRedeemerFree = (LinearLayout) findViewById(R.id.viewRedeemerFree);
        viewRedeemerFree.setOnClickListener(this);

        CardView viewConvertPdf = (CardView) findViewById(R.id.viewConvertPdf);
        viewConvertPdf.setOnClickListener(this);

        CardView viewFiles = (CardView) findViewById(R.id.viewFiles);
        viewFiles.setOnClickListener(this);

        CardView viewPdfToText = (CardView) findViewById(R.id.viewTextToPDF);
        viewPdfToText.setOnClickListener(this);

        CardView viewAd1 = (CardView) findViewById(R.id.viewAd1);
        viewAd1.setOnClickListener(this);

        timeView = findViewById(R.id.txtDate1);
        amPmView = findViewById(R.id.txtDate1Part);
        dayView = findViewById(R.id.txtDate2);
        yearView = findViewById(R.id.txtDate3);
        long currentCalendar = System.currentTimeMillis();
        Date date = new Date(currentCalendar);
        // The leading space separates the AM/PM marker from the hh:mm time shown in the view next
        // to it. "hh" is the 12-hour clock, for example "03:45" plus " PM". All formats use the
        // default locale.
        SimpleDateFormat ap = new SimpleDateFormat(" a");
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm");
        timeView.setText(sdf.format(date));
        amPmView.setText(ap.format(date));
        sdf = new SimpleDateFormat("EEEE, dd");
        dayView.setText(sdf.format(date));
        sdf = new SimpleDateFormat("MMMM yyyy");
        yearView.setText(sdf.format(date));

        // Android 13 and later ask for READ_MEDIA_IMAGES instead of broad storage access; older
        // versions ask for WRITE_EXTERNAL_STORAGE. Both use request code 101, which
        // onRequestPermissionsResult checks.
        if (currentAPI >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_DENIED)
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.READ_MEDIA_IMAGES}, 101);
        } else {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED)
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
        }

        /* If user opted for never rate */
        if (AppSession.preferences.getBoolean("neverSelected", false)
                || AppSession.preferences.getBoolean("rated", false)) {
            return;
        }

        // The counter goes up on each launch that reaches this point. Starting from 0, the stored
        // values run 1, 2, 3; the next launch computes 4, stores 1 and shows the dialog. After
        // that the dialog shows on every third launch.
        int counter = AppSession.preferences.getInt("rateCounter", 0);
        counter++;
        if (counter > 3) {
            // The counter is reset before the dialog shows, so the next prompt is counted again
            // whatever the user chooses. commit writes the value synchronously.
            AppSession.preferences.edit().putInt("rateCounter", 1).commit();
            final DialogBuilder builder = new DialogBuilder(this);
            DialogParams params = builder.params;

            params.iconId = R.mipmap.ic_launcher;
            params.title = "Rate Us";
            params.message = "If you like the app, please review and rate it.";

            params.positiveButtonText = "Yes";
            params.positiveButtonListener = new RateYesClickListener(this, 0);
            params.negativeButtonText = "No";
            params.negativeButtonListener = new RateNoClickListener();
            builder.create().show();
        } else {
            AppSession.preferences.edit().putInt("rateCounter", counter).commit();
        }
    }

    @Override
    public void onClick(View view) {

        // The switch uses view ids, so each clickable view registered in onCreate needs its case
        // here. Ids with no case fall to default and do nothing.
        switch (view.getId()) {
            case R.id.viewConvertPdf:
                Intent i = new Intent(this, PhotoListActivity.class);
                startActivity(i);
                break;
            case R.id.viewFiles:
                DialogBuilder builder = new DialogBuilder(this);
                DialogParams params = builder.params;
                params.iconId = R.mipmap.ic_launcher;
                params.title = "";
                // The order of the added entries sets the positions that MainMenuClickListener in
                // mode 0 receives: 0 for the PDF files entry, 1 for the images entry.
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item);
                arrayAdapter.add("PDF Files (Converted from images)");
                arrayAdapter.add("Images (Converted from pdf)");
                params.adapter = arrayAdapter;
                params.itemClickListener = new MainMenuClickListener(this, 0);
                builder.create().show();
                break;
            case R.id.viewTextToPDF:
                builder = new DialogBuilder(this);
                params = builder.params;
                params.iconId = R.mipmap.ic_launcher;
                params.title = "Please select pdf file";
                params.message = "Please select pdf file to convert each pdf pages to images.\n\n" +
                        "Please do not choose pdf file generated by any app.\n" +
                        "(PDF generated by app do not allows other app to access it.)";
                params.positiveButtonText = "Ok";
                params.positiveButtonListener = new MainMenuClickListener(this, 1);
                builder.create().show();
                break;
            case R.id.viewRedeemerFree:
                StorePage.open(this, "com.example.redeemerfree");
                break;
            case R.id.viewAd1:
                StorePage.open(this, "com.example.imageresizer");
                break;
            default:
                break;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Only request code 221 is handled; other codes and non-OK results go straight to the
            // superclass call below.
            if (requestCode != 221) {
            } else if (resultCode == Activity.RESULT_OK) {
                if (null != data && null != data.getData()) {
                    // A fresh timestamp prefix, such as "12345_", keeps page images from separate
                    // conversion runs from overwriting each other.
                    filePrefix = System.currentTimeMillis() + "_";
                    String filePath = AppFolders.readablePath(MainActivity.this, data.getData());
                    File f = new File(filePath);
                    new PdfGenerationTask(this).execute(new File[]{f});
                }
            }
        } catch (Exception e) {
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_LONG).show();
        }
        // The superclass call runs after the handling above on every path, including after an
        // exception.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onBackPressed() {
        // Back first closes an open start-side drawer; only when none is open does it fall through
        // to the default back behaviour.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        View drawerView = drawer.findDrawerWithGravity(GravityCompat.START);
        if (null != drawerView && drawer.isDrawerOpen(drawerView)) {
            View startDrawer = drawer.findDrawerWithGravity(GravityCompat.START);
            if (startDrawer == null) {
                throw new IllegalArgumentException("No drawer view found with gravity " + "LEFT");
            }
            drawer.closeDrawer(startDrawer);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 101:
                // A request cancelled by the system returns empty results, which is also treated
                // as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    Toast.makeText(this, "Storage Permission Denied", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

}
