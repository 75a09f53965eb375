/*
 * Stand-in for androidx.drawerlayout's DrawerLayout, with the members this app calls, public. A
 * child whose layout_gravity names a side is the drawer of that side; it does not slide: a drawer
 * is open while it is shown.
 */
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {
    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The drawer at the given side (Gravity.START, LEFT, ...), or null when there is none. */
    public View findDrawerWithGravity(int gravity) {
        int side = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childGravity = ((LayoutParams) child.getLayoutParams()).gravity;
            if (childGravity != LayoutParams.UNSPECIFIED_GRAVITY
                    && (Gravity.getAbsoluteGravity(childGravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK) == side) {
                return child;
            }
        }
        return null;
    }

    /** Whether the drawer is open. */
    public boolean isDrawerOpen(View drawer) {
        // Any view is taken here, unlike AndroidX, where isDrawerOpen and closeDrawer throw
        // IllegalArgumentException for a view that is not a drawer.
        return drawer.getVisibility() == VISIBLE;
    }

    /** Closes the drawer. */
    public void closeDrawer(View drawer) {
        drawer.setVisibility(GONE);
    }
}
