/*
 * A mutable holder of a dialog's parts, filled field by field before DialogBuilder.create reads
 * them.
 */
package support;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ListAdapter;

/** What DialogBuilder builds its dialog from; a field left unset leaves that part out. */
public final class DialogParams {
    /**
     * 0 means no icon.
     */
    public int iconId;
    public CharSequence title;
    public CharSequence message;
    public View view;
    /**
     * True by default, so the back key closes the dialog unless this is set false.
     */
    public boolean cancelable = true;
    public CharSequence positiveButtonText;
    public DialogInterface.OnClickListener positiveButtonListener;
    public CharSequence negativeButtonText;
    public DialogInterface.OnClickListener negativeButtonListener;
    /** List items and the listener of a tap on one. */
    public ListAdapter adapter;
    public DialogInterface.OnClickListener itemClickListener;
}
