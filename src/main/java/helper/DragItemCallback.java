/*
 * Turns drag events into list changes on PhotoListAdapter, and resets a cell's drawing offset when
 * its drag ends.
 */
package helper;

import android.view.View;

import adapters.PhotoListAdapter;
import recycler.DragViewHolder;

/** What a drag does to the photo list: the dragged photo moves in any direction; no swipe. */
public final class DragItemCallback {
    public final PhotoListAdapter adapter;

    public DragItemCallback(PhotoListAdapter adapter) {
        this.adapter = adapter;
    }

    /** Moves the dragged photo to the target's place in the list. */
    public final void onMove(DragViewHolder dragged, DragViewHolder target) {
        // Both positions are read at call time; after the move, the dragged holder reports the
        // target's old position, which DragTouchHelper reads back.
        adapter.moveItem(dragged.getAdapterPosition(), target.getAdapterPosition());
    }

    /** Puts the view of a dropped photo back in its place. */
    public final void clearView(DragViewHolder viewHolder) {
        View view = viewHolder.itemView;
        // Only the translation is reset; the layout position is left to RecyclerView.
        view.setTranslationX(0f);
        view.setTranslationY(0f);
    }
}
