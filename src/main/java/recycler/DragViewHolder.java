/*
 * A RecyclerView holder that can pass on a request to start its own drag.
 */
package recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import helper.DragStartListener;

/** The holder of a list cell; a cell that can be dragged has a DragStartListener. */
public class DragViewHolder extends RecyclerView.ViewHolder {
    public final DragStartListener dragStartListener;

    public DragViewHolder(View itemView, DragStartListener dragStartListener) {
        super(itemView);
        this.dragStartListener = dragStartListener;
    }

    public final void startDrag() {
        // The listener is null for holders made without drag support, such as ItemListAdapter's,
        // so startDrag does nothing for them.
        if (dragStartListener != null) {
            dragStartListener.onStartDrag(this);
        }
    }
}
