/*
 * Stand-in for androidx.appcompat's Toolbar, whose resources do not link with Debian's aapt: the
 * framework's Toolbar under the androidx name, so that Activity.setActionBar takes it.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class Toolbar extends android.widget.Toolbar {
    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
