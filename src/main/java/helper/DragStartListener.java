/*
 * A callback that a draggable holder calls to ask for its drag to start.
 */
package helper;

import recycler.DragViewHolder;

public interface DragStartListener {
    void onStartDrag(DragViewHolder viewHolder);
}
