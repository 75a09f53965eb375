/*
 * Lists every entry of the app's PDF folder in a single-column list, much as the image grid lists
 * the images folder. onCreate sets up the toolbar and list, then calls loadFiles. loadFiles
 * rebuilds the items from the folder and hands them to an ItemListAdapter in mode 1.
 * PdfFileClickListener handles taps and, in mode 0, the back arrow; long presses go to
 * ItemLongClickListener.
 */
package com.draritro.imagetopdf.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draritro.imagetopdf.R;

import helpers.AppFolders;

import base.BaseListActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import adapter.ItemListAdapter;
import app.imagetopdf.listeners.ItemLongClickListener;
import app.imagetopdf.listeners.LastModifiedFunction;
import app.imagetopdf.listeners.PdfFileClickListener;
import model.ImageItem;

public class PDFFilesActivity extends BaseListActivity {

    public Toolbar toolbar;
    public ArrayList<ImageItem> fileItems;
    public RecyclerView fileList;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filelist_activity);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setToolbar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        getToolbarBar().enableHomeAsUp();
        toolbar.setTitle("PDF Files");
        toolbar.setNavigationOnClickListener(new PdfFileClickListener(this, 0));
        fileItems = new ArrayList<ImageItem>();
        fileList = (RecyclerView) findViewById(R.id.listPhoto);

        fileList.setHasFixedSize(true);
        // A grid with one column works as a plain vertical list.
        GridLayoutManager lLayout = new GridLayoutManager(this, 1);
        fileList.setLayoutManager(lLayout);
        loadFiles();
    }

    /**
     * Clearing first makes repeated calls rebuild the list instead of appending to it.
     */
    public final void loadFiles() {
        if (fileItems == null) {
            fileItems = new ArrayList<>();
        }
        fileItems.clear();
        File storageDir = new File(AppFolders.pdfFolder());

        File[] fileFolder = storageDir.listFiles();
        // When the folder is missing, unreadable or empty, the method returns early. No adapter is
        // set and the list stays empty under the "PDF Files" title.
        if (null == fileFolder || fileFolder.length <= 0) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On API 24 and later, entries are sorted in descending order of the long key from
            // LastModifiedFunction in mode 1. Older versions keep the order listFiles returns,
            // which is not specified.
            Arrays.sort(fileFolder, Comparator.comparingLong(new LastModifiedFunction(1)).reversed());
        }
        for (int imgCounter = 0; imgCounter < fileFolder.length; imgCounter++) {
            ImageItem item = new ImageItem();
            item.path = fileFolder[imgCounter].getAbsolutePath();
            item.name = fileFolder[imgCounter].getName();
            fileItems.add(item);
        }

        if (null != fileList) {
            if (null != fileItems && fileItems.size() > 0) {
                ItemListAdapter fileAdapter = new ItemListAdapter(fileItems,
                        new PdfFileClickListener(this),
                        new ItemLongClickListener(this), 1
                );
                fileList.setAdapter(fileAdapter);
                fileList.setVisibility(View.VISIBLE);
            } else {
                fileList.setVisibility(View.GONE);
            }
        }
    }

}
