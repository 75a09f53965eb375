package e;

import androidx.appcompat.widget.Toolbar;

import base.ActionBarHandle;
import base.BaseListActivity;

/** The screens' base under its short names: p sets the toolbar, n gives the action bar handle. */
public class l_2 extends BaseListActivity {

    public final void p(Toolbar toolbar) {
        setToolbar(toolbar);
    }

    public final ActionBarHandle n() {
        return getToolbarBar();
    }
}
