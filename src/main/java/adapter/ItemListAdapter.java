/*
 * Feeds one RecyclerView from a list of ImageItem, in one of two layouts chosen once by mode.
 * onCreateViewHolder attaches the adapter's shared click and long-click listeners to a fixed set
 * of views. onBindViewHolder fills in the item's data and stamps the bound position on those same
 * views, so one listener can find the tapped item with view.getTag(view.getId()). The list is held
 * by reference, so a change to it shows only after the owner notifies the adapter.
 */
package adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draritro.imagetopdf.R;

import java.io.File;
import java.util.List;

import app.imagetopdf.listeners.ItemLongClickListener;
import model.ImageItem;
import recycler.DragViewHolder;

/**
 * Mode 0 shows each item as an image cell, mode 1 as a PDF row. Every view that takes a tap
 * carries its item's position as a tag under its own id.
 */
public final class ItemListAdapter extends RecyclerView.Adapter<DragViewHolder> {
    /**
     * onCreateViewHolder and onBindViewHolder both walk the same array, so an id added here is
     * both given the listener and tagged.
     */
    private static final int[] IMAGE_VIEWS = {R.id.image};
    private static final int[] FILE_VIEWS = {R.id.image, R.id.txtFileName, R.id.txtFilePath, R.id.imgDelete, R.id.imgShare};

    public final List<ImageItem> items;
    public final View.OnClickListener clickListener;
    public final ItemLongClickListener longClickListener;
    public final int mode;

    public ItemListAdapter(List<ImageItem> items, View.OnClickListener clickListener,
                           ItemLongClickListener longClickListener, int mode) {
        this.items = items;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
        this.mode = mode;
    }

    /**
     * Any mode other than 0 uses the file layout's ids, which matches the layout choice in
     * onCreateViewHolder.
     */
    private int[] clickableViews() {
        return mode == 0 ? IMAGE_VIEWS : FILE_VIEWS;
    }

    @Override
    public DragViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(mode == 0 ? R.layout.image_item : R.layout.file_item, parent, false);
        view.setOnLongClickListener(longClickListener);
        for (int id : clickableViews()) {
            // Every id must exist in the inflated layout, or findViewById returns null and this
            // call throws NullPointerException.
            view.findViewById(id).setOnClickListener(clickListener);
        }
        // No drag listener is given, so these cells never start a drag.
        return new DragViewHolder(view, null);
    }

    @Override
    public void onBindViewHolder(DragViewHolder holder, int position) {
        ImageItem item = items.get(position);
        View view = holder.itemView;
        if (mode == 0) {
            ((ImageView) view.findViewById(R.id.image)).setImageURI(Uri.fromFile(new File(item.path)));
        } else {
            ((TextView) view.findViewById(R.id.txtFileName)).setText(item.name);
            ((TextView) view.findViewById(R.id.txtFilePath)).setText(item.path);
        }
        // The tag is set again on every bind because a holder is reused for other positions; a tag
        // left from an earlier bind would point at the wrong item.
        for (int id : clickableViews()) {
            view.findViewById(id).setTag(id, position);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
