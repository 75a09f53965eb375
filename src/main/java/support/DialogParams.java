package support;

import android.content.DialogInterface;
import android.view.View;

/** What DialogBuilder builds its dialog from; a field left unset leaves that part out. */
public final class DialogParams {
    public View view;
    public boolean cancelable = true;
    public CharSequence positiveButtonText;
    public DialogInterface.OnClickListener positiveButtonListener;
    public CharSequence negativeButtonText;
    public DialogInterface.OnClickListener negativeButtonListener;
}
