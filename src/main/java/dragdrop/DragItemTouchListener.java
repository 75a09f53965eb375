/*
 * Routes the grid's touch stream to DragTouchHelper. Until a cell is picked up, events only pass
 * through the gesture detector and stay with the RecyclerView and its children, which lets a long
 * press reach the cell and start a drag. Once helper.selected is set, the listener claims the
 * stream: it moves the drag on each move and releases it on up or cancel.
 */
package dragdrop;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/** Feeds the grid's touches to its DragTouchHelper; takes them over while a cell is dragged. */
public final class DragItemTouchListener implements RecyclerView.OnItemTouchListener {
    public final DragTouchHelper helper;

    public DragItemTouchListener(DragTouchHelper helper) {
        this.helper = helper;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        // Every down is recorded, even with nothing selected, because startDrag zeroes dx and dy
        // and dragTo measures from this point.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            helper.initialTouchX = event.getX();
            helper.initialTouchY = event.getY();
        }
        if (helper.selected == null) {
            helper.gestureDetector.onTouchEvent(event);
            // Returning false leaves the event to the children, so clicks and long clicks still
            // work.
            return false;
        }
        onTouchEvent(recyclerView, event);
        // Returning true makes the RecyclerView send the rest of the gesture straight to
        // onTouchEvent here.
        return true;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        helper.gestureDetector.onTouchEvent(event);
        if (helper.selected == null) {
            return;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                helper.dragTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                helper.release();
                break;
            default:
                break;
        }
    }
}
