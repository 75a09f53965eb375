/*
 * Wraps a platform ActionBar so that screens call a small, fixed set of its methods.
 */
package base;

import android.app.ActionBar;

/** The screens' handle on their action bar. */
public final class ActionBarHandle {
    /**
     * This may be null when the screen has no action bar, and every method then throws
     * NullPointerException.
     */
    public final ActionBar actionBar;

    public ActionBarHandle(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    /** Shows the up arrow. */
    public final void enableHomeAsUp() {
        setDisplayHomeAsUpEnabled(true);
    }

    /** Shows or hides the up arrow. */
    public final void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    /** Shows the action bar. */
    public final void show() {
        actionBar.show();
    }
}
