/*
 * Shows the picked photos as a grid of image cells and keeps their list in step with drags. Each
 * holder gets the DragStartListener, so a long-pressed cell can start a drag.
 * DragItemCallback.onMove then calls moveItem, which reorders the shared list and tells the
 * RecyclerView. The delete button's tag carries its position for the delete listener.
 */
package adapters;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.draritro.imagetopdf.R;

import java.io.File;
import java.util.List;

import app.imagetopdf.listeners.ItemLongClickListener;
import app.imagetopdf.listeners.PhotoDeleteClickListener;
import helper.DragStartListener;
import model.ImageItem;
import recycler.DragViewHolder;

/** The chosen photos, in the order the PDF is made in; a drag reorders them. */
public final class PhotoListAdapter extends RecyclerView.Adapter<DragViewHolder> {
    /**
     * This is a raw list read back as ImageItem, and it is the owner's own list, so moveItem
     * reorders it for every reader.
     */
    public final List items;
    public final PhotoDeleteClickListener deleteListener;
    public final ItemLongClickListener longClickListener;
    public final DragStartListener dragStartListener;

    public PhotoListAdapter(List items, PhotoDeleteClickListener deleteListener,
                            ItemLongClickListener longClickListener, DragStartListener dragStartListener) {
        this.items = items;
        this.deleteListener = deleteListener;
        this.longClickListener = longClickListener;
        this.dragStartListener = dragStartListener;
    }

    @Override
    public DragViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_item, parent, false);
        view.setOnLongClickListener(longClickListener);
        view.findViewById(R.id.imgDelete).setOnClickListener(deleteListener);
        return new DragViewHolder(view, dragStartListener);
    }

    @Override
    public void onBindViewHolder(DragViewHolder holder, int position) {
        // The cast throws ClassCastException if anything other than an ImageItem was put in the
        // list.
        ImageItem item = (ImageItem) items.get(position);
        ((ImageView) holder.itemView.findViewById(R.id.image)).setImageURI(Uri.fromFile(new File(item.path)));
        holder.itemView.findViewById(R.id.imgDelete).setTag(R.id.imgDelete, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final void moveItem(int fromPosition, int toPosition) {
        // Example: with items R,G,B, from 0 and to 2, remove(0) returns R and leaves G,B, then
        // add(2, R) gives G,B,R; notifyItemMoved then moves the existing cell to match.
        items.add(toPosition, items.remove(fromPosition));
        notifyItemMoved(fromPosition, toPosition);
    }
}
