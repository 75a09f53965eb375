/*
 * Turns a DialogParams into an AlertDialog in one call.
 */
package support;

import android.app.AlertDialog;
import android.content.Context;

/** Builds an alert dialog from its params. */
public final class DialogBuilder {
    public final Context context;
    public final DialogParams params = new DialogParams();

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public final AlertDialog create() {
        // Every setter is called, even for unset fields, so unset text and listeners are passed as
        // null and the icon as 0; each call to create builds a new dialog from the current params.
        return new AlertDialog.Builder(context)
                .setIcon(params.iconId)
                .setTitle(params.title)
                .setMessage(params.message)
                .setView(params.view)
                .setCancelable(params.cancelable)
                .setPositiveButton(params.positiveButtonText, params.positiveButtonListener)
                .setNegativeButton(params.negativeButtonText, params.negativeButtonListener)
                .setAdapter(params.adapter, params.itemClickListener)
                .create();
    }
}
