/*
 * An Activity base that installs a toolbar as the action bar and hands out a wrapper of whichever
 * action bar it has.
 */
package base;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

/**
 * The base of every screen. A screen whose theme has no window action bar sets its toolbar as the
 * action bar; getToolbarBar() gives the handle of whichever action bar the screen has.
 */
public class BaseListActivity extends Activity {

    public final void setToolbar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public final ActionBarHandle getToolbarBar() {
        // Returns a new handle on each call, wrapping the action bar that exists now, so a toolbar
        // screen must call setToolbar first.
        return new ActionBarHandle(getActionBar());
    }
}
