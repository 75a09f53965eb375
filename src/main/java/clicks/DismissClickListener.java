/*
 * A dialog button listener that closes the dialog whatever button was pressed.
 */
package clicks;

import android.content.DialogInterface;

import com.draritro.imagetopdf.ui.PhotoListActivity;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public final PhotoListActivity activity;
    public int mode;

    public DismissClickListener(PhotoListActivity photoListActivity, int i) {
        this.mode = i;
        this.activity = photoListActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The button index i is ignored, so the same listener works for positive and negative
        // buttons.
        dialogInterface.dismiss();
    }
}
