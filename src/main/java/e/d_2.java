package e;

import android.content.DialogInterface;
import android.widget.ListAdapter;

/** What h_2 builds its dialog from; a field left unset leaves that part out. */
public final class d_2 {
    /** Icon resource id. */
    public int c;
    /** Title. */
    public CharSequence e;
    /** Message. */
    public CharSequence g;
    /** Positive button text and listener. */
    public CharSequence h;
    public DialogInterface.OnClickListener i;
    /** Negative button text and listener. */
    public CharSequence j;
    public DialogInterface.OnClickListener k;
    /** List items and the listener of a tap on one. */
    public ListAdapter n;
    public DialogInterface.OnClickListener o;
}
