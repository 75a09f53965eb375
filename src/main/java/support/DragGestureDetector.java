/*
 * A GestureDetector subclass that adds nothing of its own, used as the drag helper's detector.
 */
package support;

import android.content.Context;
import android.view.GestureDetector;

public final class DragGestureDetector extends GestureDetector {
    public DragGestureDetector(Context context, OnGestureListener listener) {
        super(context, listener);
    }
}
