package base;

import android.app.ActionBar;

/** The screens' handle on their action bar. */
public final class ActionBarHandle {
    public final ActionBar actionBar;

    public ActionBarHandle(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    /** Shows the up arrow. */
    public final void enableHomeAsUp() {
        W(true);
    }

    /** Shows the up arrow, as enableHomeAsUp(). */
    public final void X() {
        enableHomeAsUp();
    }

    /** Shows or hides the up arrow. */
    public final void W(boolean showHomeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    /** Shows the action bar. */
    public final void b0() {
        actionBar.show();
    }
}
