/*
 * A gesture listener handed to the drag helper's detector. It overrides no callback, so every
 * gesture gets SimpleOnGestureListener's default answer.
 */
package dragdrop;

import android.view.GestureDetector;

/**
 * The gestures of a DragTouchHelper's grid. A drag starts from the cell's own long click, not
 * from here; enabled is cleared when the helper is detached.
 */
public final class DragGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final DragTouchHelper helper;
    public boolean enabled = true;

    public DragGestureListener(DragTouchHelper helper) {
        this.helper = helper;
    }
}
