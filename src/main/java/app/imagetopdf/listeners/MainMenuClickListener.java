/*
 * Reacts to choices in the main screen's dialogs. In mode 0 the chosen item picks a screen to
 * open. Any other mode ignores the item and opens the system document picker, limited to PDF
 * files; the picker's result comes back to MainActivity under request code 221.
 */
package app.imagetopdf.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.draritro.imagetopdf.ui.AllPhotoListActivity;
import com.draritro.imagetopdf.ui.MainActivity;
import com.draritro.imagetopdf.ui.PDFFilesActivity;

public final class MainMenuClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final int mode;

    public MainMenuClickListener(MainActivity mainActivity, int i) {
        this.mode = i;
        this.activity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.mode;
        MainActivity mainActivity = this.activity;
        switch (i2) {
            case 0:
                Intent intent;
                // Item 0 opens the PDF files screen and item 1 opens the all-photos screen; any
                // other value, such as a negative dialog button index, does nothing.
                if (i != 0) {
                    if (i != 1) {
                        return;
                    }
                    intent = new Intent(mainActivity, AllPhotoListActivity.class);
                } else {
                    intent = new Intent(mainActivity, PDFFilesActivity.class);
                }
                mainActivity.startActivity(intent);
                return;
            default:
                String[] strArr = {"application/pdf"};
                Intent intent2 = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent2.setType(strArr[0]);
                intent2.putExtra(Intent.EXTRA_MIME_TYPES, strArr);
                mainActivity.startActivityForResult(intent2, 221);
                return;
        }
    }
}
