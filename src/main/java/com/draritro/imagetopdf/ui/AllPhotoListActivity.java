/*
 * Shows every entry of the app's images folder as a three-column grid of thumbnails, with the
 * entry count as the toolbar title. onCreate wires the toolbar and grid, then calls loadPhotos
 * once. loadPhotos rebuilds the item list from the folder and hands it to an ItemListAdapter in
 * mode 0. Taps go to AllPhotoListClickListener, long presses go to ItemLongClickListener, and the
 * back arrow uses the same listener class with mode 0.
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
import app.imagetopdf.listeners.AllPhotoListClickListener;
import app.imagetopdf.listeners.ItemLongClickListener;
import app.imagetopdf.listeners.LastModifiedFunction;
import model.ImageItem;

public class AllPhotoListActivity extends BaseListActivity {

    public Toolbar toolbar;
    public ArrayList<ImageItem> photoItems;
    public RecyclerView photoList;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_photos_activity);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setToolbar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        getToolbarBar().enableHomeAsUp();
        toolbar.setTitle("All Images");
        // The listener built with mode 0 serves as the back arrow; the one-argument form built in
        // loadPhotos handles item taps.
        toolbar.setNavigationOnClickListener(new AllPhotoListClickListener(this, 0));
        photoItems = new ArrayList<ImageItem>();
        photoList = (RecyclerView) findViewById(R.id.listPhoto);

        photoList.setHasFixedSize(true);
        GridLayoutManager lLayout = new GridLayoutManager(this, 3);
        photoList.setLayoutManager(lLayout);
        loadPhotos();
    }

    /**
     * Clearing first lets repeated calls rebuild the list without duplicate entries.
     */
    private void loadPhotos() {
        if (photoItems == null) {
            photoItems = new ArrayList<>();
        }
        photoItems.clear();
        File storageDir = new File(AppFolders.imagesFolder());

        File[] imagesFolder = storageDir.listFiles();
        // A missing or unreadable folder makes listFiles return null. In that case, or when the
        // folder is empty, no adapter is set and the title stays "All Images".
        if (null == imagesFolder || imagesFolder.length <= 0) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On API 24 and later, files are sorted in descending order of the long key from
            // LastModifiedFunction. Older versions keep the order listFiles returns, which is not
            // specified.
            Arrays.sort(imagesFolder, Comparator.comparingLong(new LastModifiedFunction(0)).reversed());
        }
        // The count covers every entry, including any subfolders. For example, five files give the
        // title "5 images".
        toolbar.setTitle(imagesFolder.length + " images");
        for (int imgCounter = 0; imgCounter < imagesFolder.length; imgCounter++) {
            ImageItem item = new ImageItem();
            item.path = imagesFolder[imgCounter].getAbsolutePath();
            item.name = imagesFolder[imgCounter].getName();
            photoItems.add(item);
        }

        if (null != photoList) {
            if (null != photoItems && photoItems.size() > 0) {
                ItemListAdapter photoAdapter = new ItemListAdapter(photoItems,
                        new AllPhotoListClickListener(this),
                        new ItemLongClickListener(this), 0
                );
                photoList.setAdapter(photoAdapter);
                photoList.setVisibility(View.VISIBLE);
            } else {
                photoList.setVisibility(View.GONE);
            }
        }
    }

}
