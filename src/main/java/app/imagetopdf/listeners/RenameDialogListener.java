/*
 * Confirms the PDF name dialog. A non-empty name gets a .pdf suffix if it lacks one, is stored in
 * tempPath, and starts PdfGenerationTask with that name.
 */
package app.imagetopdf.listeners;

import android.content.DialogInterface;
import android.widget.EditText;

import com.draritro.imagetopdf.ui.PhotoListActivity;

public final class RenameDialogListener implements DialogInterface.OnClickListener {
    public final PhotoListActivity activity;
    public final EditText nameInput;

    public RenameDialogListener(PhotoListActivity photoListActivity, EditText editText) {
        this.activity = photoListActivity;
        this.nameInput = editText;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (nameInput.getText().length() > 0) {
            String obj = nameInput.getText().toString();
            // The check is case-sensitive, so report.PDF becomes report.PDF.pdf.
            if (!obj.endsWith(".pdf")) {
                obj = obj + ".pdf";
            }
            activity.tempPath = obj;
            new PdfGenerationTask(activity).execute(new String[]{obj});
        }
    }
}
