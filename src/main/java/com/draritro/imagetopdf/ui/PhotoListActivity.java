/*
 * Collects images picked through the system chooser into an in-memory list, shows them in a
 * three-column grid that can be reordered by dragging, and starts naming the PDF to be made from
 * them. The empty view and the add-photos menu both launch an ACTION_GET_CONTENT chooser under
 * request code 102. onActivityResult turns each returned Uri into a path with
 * AppFolders.readablePath and appends an ImageItem to photos. refreshPhotoList then rebuilds the
 * adapter and hooks the one DragTouchHelper to it. The convert menu reads the same photos list and
 * opens a dialog prefilled with a generated file name, whose Save button goes to
 * RenameDialogListener.
 */
package com.draritro.imagetopdf.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draritro.imagetopdf.AppSession;
import com.draritro.imagetopdf.R;

import helpers.AppFolders;

import recycler.DragViewHolder;
import dragdrop.DragItemTouchListener;
import dragdrop.SettleAnimation;
import dragdrop.DragGestureListener;
import dragdrop.DragTouchHelper;

import base.BaseListActivity;
import support.DialogBuilder;
import support.DialogParams;
import support.DragGestureDetector;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import model.ImageItem;

import adapters.PhotoListAdapter;

import helper.DragItemCallback;
import helper.DragStartListener;

import clicks.DismissClickListener;

import app.imagetopdf.listeners.ItemLongClickListener;
import app.imagetopdf.listeners.PhotoDeleteClickListener;
import app.imagetopdf.listeners.RenameDialogListener;

public class PhotoListActivity extends BaseListActivity implements View.OnClickListener, DragStartListener {
    public Toolbar toolbar;
    /**
     * Raw list of ImageItem records, created in onCreate and shared with each new adapter and the
     * convert menu.
     */
    public ArrayList photos;
    public RecyclerView photoList;
    public PhotoListAdapter adapter;
    public LinearLayout emptyView;
    /**
     * Created once on the first non-empty refresh and kept for the life of the activity, so later
     * refreshes only swap its callback.
     */
    public DragTouchHelper itemTouchHelper;
    public String tempPath = "";

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 101:
                // An empty grantResults array is treated the same as a denial; a granted result
                // needs no further action here.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Storage Permission Denied", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Only results from the photo chooser are handled; cancelled picks and null data fall
            // through to the refresh below.
            if (requestCode == 102 && resultCode == Activity.RESULT_OK && null != data) {
                // Multi-select returns its items in ClipData with getData() null, while a single
                // pick comes back in getData().
                if (data.getData() == null) {
                    if (data.getClipData() != null) {
                        ClipData clipData = data.getClipData();
                        ArrayList<String> paths = new ArrayList<>();
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            Uri uri = clipData.getItemAt(i).getUri();
                            String picturePath = AppFolders.readablePath(this, uri);
                            paths.add(picturePath);
                            // The list may grow past 7 entries only while the "isappunlocked"
                            // preference is true. Otherwise, for example, with 7 photos and 3
                            // picked, the first is added (size 7 ≤ 7), the size becomes 8, and the
                            // loop stops, leaving 8.
                            if (photos == null || photos.size() <= 7 || AppSession.preferences.getBoolean("isappunlocked", false)) {
                                ImageItem item = new ImageItem();
                                item.name = "new";
                                item.path = picturePath;
                                photos.add(item);
                            } else {
                                break;
                            }
                        }
                        refreshPhotoList();
                    }
                } else {
                    // A single pick uses a limit of 25 instead: it is appended only while the list
                    // holds at most 25 items or the preference is true, and otherwise it is
                    // dropped silently.
                    if (photos == null || photos.size() <= 25 || AppSession.preferences.getBoolean("isappunlocked", false)) {
                        // Rebuilds the Uri from its string form before resolving it to a readable
                        // path.
                        Uri uri = Uri.parse(String.valueOf(data.getData()));
                        String picturePath = AppFolders.readablePath(this, uri);
                        ImageItem item = new ImageItem();
                        item.name = "new";
                        item.path = picturePath;
                        photos.add(item);
                        refreshPhotoList();
                    }
                }
            }
        } catch (Exception e) {
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_LONG).show();
        }
        // Runs on every result, including failures and other request codes, so the grid and empty
        // view always match the current list.
        refreshPhotoList();

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photolist_activity);
        toolbar = findViewById(R.id.toolbar);
        setToolbar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        getToolbarBar().enableHomeAsUp();
        toolbar.setTitle("Choose photos");
        toolbar.setNavigationOnClickListener(new PhotoDeleteClickListener(this, 0));
        // The list is created empty before the first refresh, so a new screen shows the empty
        // view, which opens the chooser when tapped.
        photos = new ArrayList<>();
        photoList = findViewById(R.id.listPhoto);
        photoList.setHasFixedSize(true);
        emptyView = (LinearLayout) findViewById(R.id.viewEmpty);
        emptyView.setOnClickListener(this);
        // Hidden here only briefly: the refresh below makes it visible again while the list is
        // empty.
        emptyView.setVisibility(View.GONE);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        photoList.setLayoutManager(gridLayoutManager);
        refreshPhotoList();
    }

    /**
     * Builds a new adapter on every call rather than notifying an existing adapter. The one drag
     * helper is handed the new adapter.
     */
    public final void refreshPhotoList() {
        // Does nothing if the layout has not been inflated yet.
        if (photoList != null) {
            if (photos != null && photos.size() > 0) {
                adapter = new PhotoListAdapter(photos, new PhotoDeleteClickListener(this), new ItemLongClickListener(this), this);
                photoList.setAdapter(adapter);
                photoList.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);

                // The callback is bound to the new adapter; swapping it into the helper makes drag
                // moves act on the adapter that is currently shown.
                DragItemCallback dragCallback = new DragItemCallback(adapter);
                if (itemTouchHelper == null) {
                    itemTouchHelper = new DragTouchHelper(dragCallback);
                }
                itemTouchHelper.callback = dragCallback;

                // Attach the drag helper to the photo list, detaching it from any previous list first
                DragTouchHelper helper = itemTouchHelper;
                RecyclerView target = photoList;
                RecyclerView attached = helper.recyclerView;
                // photoList is the same RecyclerView on every refresh, so this whole attach step
                // runs only on the first non-empty refresh; later calls change only the adapter
                // and callback.
                if (attached != target) {
                    DragItemTouchListener touchListener = helper.touchListener;
                    // Detach from the previous list: drop the decoration, the touch listener and
                    // any claim on intercepting touches, so the old list stops sending touches to
                    // the helper.
                    if (attached != null) {
                        attached.removeItemDecoration(helper);
                        RecyclerView previous = helper.recyclerView;
                        previous.mOnItemTouchListeners.remove(touchListener);
                        if (previous.mInterceptingOnItemTouchListener == touchListener) {
                            previous.mInterceptingOnItemTouchListener = null;
                        }
                        ArrayList attachListeners = helper.recyclerView.mOnChildAttachStateListeners;
                        if (attachListeners != null) {
                            attachListeners.remove(helper);
                        }
                        // Pending settle animations are cancelled, and the callback is asked to
                        // restore each animated holder's view.
                        ArrayList animations = helper.settleAnimations;
                        for (int i = animations.size() - 1; i >= 0; i--) {
                            SettleAnimation animation = (SettleAnimation) animations.get(0);
                            animation.animator.cancel();
                            DragViewHolder holder = animation.viewHolder;
                            helper.callback.clearView(holder);
                        }
                        animations.clear();
                        // Resets tracking of the touched child so no stale view or position
                        // carries over to the new list.
                        helper.trackedChild = null;
                        helper.trackedChildPosition = -1;
                        VelocityTracker velocityTracker = helper.velocityTracker;
                        if (velocityTracker != null) {
                            velocityTracker.recycle();
                            helper.velocityTracker = null;
                        }
                        DragGestureListener gestureListener = helper.gestureListener;
                        if (gestureListener != null) {
                            gestureListener.enabled = false;
                            helper.gestureListener = null;
                        }
                        if (helper.gestureDetector != null) {
                            helper.gestureDetector = null;
                        }
                    }
                    // Attach to the new list. Swipe velocities come from dimension resources in
                    // pixels, and touch slop comes from the device's scaled value.
                    helper.recyclerView = target;
                    if (target != null) {
                        Resources resources = target.getResources();
                        helper.swipeEscapeVelocity = resources.getDimension(R.dimen.item_touch_helper_swipe_escape_velocity);
                        helper.maxSwipeVelocity = resources.getDimension(R.dimen.item_touch_helper_swipe_escape_max_velocity);
                        helper.touchSlop = ViewConfiguration.get(helper.recyclerView.getContext()).getScaledTouchSlop();
                        // The helper is registered as an item decoration, a touch listener and a
                        // child attach listener. The attach listener list is created on demand
                        // because it may still be null.
                        helper.recyclerView.addItemDecoration(helper);
                        helper.recyclerView.mOnItemTouchListeners.add(touchListener);
                        RecyclerView current = helper.recyclerView;
                        if (current.mOnChildAttachStateListeners == null) {
                            current.mOnChildAttachStateListeners = new ArrayList<>();
                        }
                        current.mOnChildAttachStateListeners.add(helper);
                        // A new gesture detector is built for the new list's context and bound to
                        // a new listener.
                        helper.gestureListener = new DragGestureListener(helper);
                        helper.gestureDetector = new DragGestureDetector(helper.recyclerView.getContext(), helper.gestureListener);
                    }
                }
            } else {
                // An empty list hides the grid and shows the tappable empty view instead.
                photoList.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onStartDrag(DragViewHolder viewHolder) {
        // Called by the adapter, which receives this activity only inside refreshPhotoList after
        // itemTouchHelper has been created.
        itemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.viewEmpty) {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setAction(Intent.ACTION_GET_CONTENT);
            // Request code 102 is the one onActivityResult checks; the menu action below sends the
            // same intent.
            startActivityForResult(Intent.createChooser(intent, "Choose Photos"), 102);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_convert_activity, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_add_photos) {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, "Choose Photos"), 102);
            return true;
        } else if(id == R.id.menu_convert){
            // Conversion needs at least one photo; otherwise only a toast is shown.
            if (photos!= null && photos.size()>0){
                View promptsView = LayoutInflater.from(this).inflate(R.layout.file_dialog, null);
                DialogBuilder alertDialogBuilder = new DialogBuilder(this);
                DialogParams dialogParams = alertDialogBuilder.params;
                dialogParams.view = promptsView;
                EditText editTextName = promptsView.findViewById(R.id.txtFileName);
                Date today = Calendar.getInstance().getTime();
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                String date = formatter.format(today);
                // The default name has the form yyyy-MM-dd_<epoch millis>.pdf. The millisecond
                // suffix keeps names from repeated saves on the same day apart, and the date uses
                // the device's default locale.
                date += "_" + System.currentTimeMillis() + ".pdf";
                editTextName.setText(date);
                // Not cancelable, so the dialog closes only through Save or Cancel.
                dialogParams.cancelable = false;
                RenameDialogListener renameDialogListener = new RenameDialogListener(this, editTextName);
                dialogParams.positiveButtonText = "Save";
                dialogParams.positiveButtonListener = renameDialogListener;
                DismissClickListener dismissClickListener = new DismissClickListener(this, 1);
                dialogParams.negativeButtonText = "Cancel";
                dialogParams.negativeButtonListener = dismissClickListener;
                alertDialogBuilder.create().show();
            } else {
                Toast.makeText(this, "Please choose images.", Toast.LENGTH_SHORT).show();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
