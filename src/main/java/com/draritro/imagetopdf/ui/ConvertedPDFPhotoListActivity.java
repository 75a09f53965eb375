/*
 * Shows the JPEG pages produced by one conversion run as a three-column grid. The launching intent
 * supplies a file-name prefix and a page count. loadPhotos turns these into paths of the form
 * prefix plus index plus ".jpg" in the images folder and keeps only the files that exist. The list
 * is rebuilt in onCreate and again in onResume, so pages deleted from another screen drop out when
 * the user returns. If no pages remain, the activity shows a toast and closes itself.
 */
package com.draritro.imagetopdf.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draritro.imagetopdf.R;

import helpers.AppFolders;

import base.BaseListActivity;

import java.io.File;
import java.util.ArrayList;

import adapter.ItemListAdapter;
import model.ImageItem;

import app.imagetopdf.listeners.ConvertedPdfClickListener;
import app.imagetopdf.listeners.ItemLongClickListener;

public class ConvertedPDFPhotoListActivity extends BaseListActivity {

    public RecyclerView photoList;
    public Toolbar toolbar;
    public ArrayList<ImageItem> photoItems;
    /**
     * Empty prefix and zero count are the defaults when the intent carries no extras; with a count
     * of zero, loadPhotos finds nothing and finishes the activity.
     */
    public String filePrefix = "";
    public int fileCount = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.converted_photo_list);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setToolbar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        getToolbarBar().enableHomeAsUp();
        toolbar.setNavigationOnClickListener(new ConvertedPdfClickListener(this, 0));
        if (null != getIntent() && null != getIntent().getExtras()) {
            Bundle extras = getIntent().getExtras();
            filePrefix = extras.getString("filePrefix", "");
            fileCount = extras.getInt("fileCount", 0);
        }
        TextView txtFolderPath = (TextView) findViewById(R.id.txtFolderPath);
        // Shows the user which folder holds the generated images.
        txtFolderPath.setText("Folder Path: " + AppFolders.imagesFolder());
        photoItems = new ArrayList<ImageItem>();
        photoList = (RecyclerView) findViewById(R.id.listPhoto);

        GridLayoutManager lLayout = new GridLayoutManager(this, 3);
        photoList.setLayoutManager(lLayout);
        loadPhotos();
        loadPhotos();
    }

    /**
     * Rebuilds the list from the prefix and count on every call, so a call from onResume also
     * reflects deletions.
     */
    public final void loadPhotos() {
        if (null == photoList) {
            Toast.makeText(this, "No images found.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        if (photoItems == null) {
            photoItems = new ArrayList<>();
        }
        photoItems.clear();
        String fileName = "";
        int num = 0;
        for (int i = 0; i < fileCount; i++) {
            // For example, prefix "12345_" and count 3 look for 12345_0.jpg, 12345_1.jpg and
            // 12345_2.jpg, numbering from zero.
            fileName = AppFolders.imagesFolder() + "/" + filePrefix + num + ".jpg";
            File imgFile = new File(fileName);
            num++;
            // Missing pages are skipped rather than shown as broken tiles. For example, if one of
            // three pages was deleted, the title reads "2 images created".
            if (imgFile.exists()) {
                ImageItem item = new ImageItem();
                item.path = fileName;
                photoItems.add(item);
            }
        }

        if (null != photoList) {
            if (null != photoItems && photoItems.size() > 0) {
                toolbar.setTitle(photoItems.size() + " images created");
                ItemListAdapter photoAdapter = new ItemListAdapter(photoItems,
                        new ConvertedPdfClickListener(this),
                        new ItemLongClickListener(this), 0
                );
                photoList.setAdapter(photoAdapter);
                photoList.setVisibility(View.VISIBLE);
            } else {
                photoList.setVisibility(View.GONE);
                Toast.makeText(this, "No images found.", Toast.LENGTH_SHORT).show();
                // Closing the screen when no page files remain keeps the user from landing on an
                // empty grid.
                finish();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        loadPhotos();
    }
}
