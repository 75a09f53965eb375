/*
 * Implements the drag of a grid cell as an item decoration that also hears when children leave the
 * window. startDrag records the holder and the cell's laid-out corner. DragItemTouchListener then
 * calls dragTo on each move, which measures the finger's offset from the down point and has the
 * callback move the list item when the finger is over another cell. onDraw shifts the cell by
 * translation so it stays under the finger wherever layout has put it. release hands the cell to a
 * SettleAnimation, and a cell that detaches mid-drag is reset and dropped at once.
 */
package dragdrop;

import android.graphics.Canvas;
import android.view.VelocityTracker;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import helper.DragItemCallback;
import recycler.DragViewHolder;
import support.DragGestureDetector;

/**
 * Drags a photo of the grid to a new place. A drag starts only through startDrag, when the cell
 * is long pressed; the finger then carries the cell, which takes the place of each cell it is
 * moved over, and on release settles into its new place.
 */
public final class DragTouchHelper extends RecyclerView.ItemDecoration implements RecyclerView.OnChildAttachStateChangeListener {
    public DragItemCallback callback;
    public final DragItemTouchListener touchListener = new DragItemTouchListener(this);
    /**
     * Holds the settles still running; each one removes itself when it ends.
     */
    public final ArrayList<SettleAnimation> settleAnimations = new ArrayList<>();
    public RecyclerView recyclerView;
    /** The dragged cell's view and position; -1 while nothing is dragged. */
    public View trackedChild;
    public int trackedChildPosition = -1;
    public VelocityTracker velocityTracker;
    public DragGestureListener gestureListener;
    public DragGestureDetector gestureDetector;
    public float swipeEscapeVelocity;
    public float maxSwipeVelocity;
    public int touchSlop;
    /**
     * Non-null exactly while a drag is in progress; the touch listener checks it to decide whether
     * to take events.
     */
    public DragViewHolder selected;
    /**
     * Where the last down landed, in grid coordinates, as set by DragItemTouchListener.
     */
    float initialTouchX;
    float initialTouchY;
    /**
     * The finger's offset from the down point, zeroed at each startDrag.
     */
    float dx;
    float dy;
    /**
     * The cell's left and top when it was picked up, so the drawn spot is this start plus the
     * offset whatever layout does.
     */
    private float selectedStartLeft;
    private float selectedStartTop;

    public DragTouchHelper(DragItemCallback callback) {
        this.callback = callback;
    }

    /** Picks up the cell of the holder, where the finger last went down. */
    public final void startDrag(DragViewHolder viewHolder) {
        // Does nothing when the helper is not attached to a grid, or when the cell's parent is not
        // that grid.
        if (recyclerView == null || viewHolder.itemView.getParent() != recyclerView) {
            return;
        }
        selected = viewHolder;
        trackedChild = viewHolder.itemView;
        trackedChildPosition = viewHolder.getAdapterPosition();
        selectedStartLeft = trackedChild.getLeft();
        selectedStartTop = trackedChild.getTop();
        dx = 0f;
        dy = 0f;
    }

    /** Carries the cell with the finger and moves it over the cell under the finger. */
    final void dragTo(float x, float y) {
        dx = x - initialTouchX;
        dy = y - initialTouchY;
        // Example: with the finger moved from x 50 to x 250, dx is 200; if x 250 lies inside the
        // third cell's bounds, that cell is the target.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            if (child != trackedChild && x >= child.getLeft() && x < child.getRight()
                    && y >= child.getTop() && y < child.getBottom()) {
                // Only the first cell hit is used, one move per event, and the trackedChild check
                // keeps the dragged cell from being its own target.
                callback.onMove(selected, RecyclerView.getChildViewHolderInt(child));
                trackedChildPosition = selected.getAdapterPosition();
                break;
            }
        }
        // Invalidates so that onDraw runs and places the cell for the new offset.
        recyclerView.invalidate();
    }

    /** Lets the cell go: it settles into its place. */
    final void release() {
        // The animation is built before clearSelection because it needs selected, which
        // clearSelection sets to null.
        SettleAnimation animation = new SettleAnimation(this, selected, selectedStartLeft + dx, selectedStartTop + dy);
        clearSelection();
        // The animation stays in settleAnimations until its end listener removes it.
        settleAnimations.add(animation);
        animation.animator.start();
    }

    /** Draws the dragged cell where the finger has carried it. */
    @Override
    public void onDraw(Canvas canvas, RecyclerView parent) {
        if (selected != null) {
            // Example: picked up at left 0 and moved by 200, with layout having since moved the
            // cell to left 200, the translation is 0 + 200 - 200 = 0.
            trackedChild.setTranslationX(selectedStartLeft + dx - trackedChild.getLeft());
            trackedChild.setTranslationY(selectedStartTop + dy - trackedChild.getTop());
        }
    }

    /** A dragged cell that leaves the grid is dropped. */
    @Override
    public void onChildViewDetachedFromWindow(View view) {
        if (selected != null && view == trackedChild) {
            // Translation is reset through the callback so that a recycled view does not keep the
            // drag offset.
            callback.clearView(selected);
            clearSelection();
        }
    }

    /**
     * dx, dy and the start corner are left as they are; the next startDrag overwrites them.
     */
    private void clearSelection() {
        selected = null;
        trackedChild = null;
        trackedChildPosition = -1;
    }
}
