/*
 * Handles taps on the screen that lists images made from a PDF. Mode 0 closes the screen; any
 * other mode opens the tapped row's image in the preview, passing its path as a Uri under
 * extra_image.
 */
package app.imagetopdf.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.draritro.imagetopdf.ui.ConvertedPDFPhotoListActivity;
import com.draritro.imagetopdf.ui.ImagePreviewActivity;

import model.ImageItem;

public final class ConvertedPdfClickListener implements View.OnClickListener {
    public final ConvertedPDFPhotoListActivity activity;
    public int mode;

    public ConvertedPdfClickListener(ConvertedPDFPhotoListActivity convertedPDFPhotoListActivity) {
        // The one-argument form uses mode 1, the preview branch.
        this(convertedPDFPhotoListActivity,1);
    }

    @Override
    public void onClick(View view) {
        int i = this.mode;
        ConvertedPDFPhotoListActivity convertedPDFPhotoListActivity = this.activity;
        switch (i) {
            case 0:
                convertedPDFPhotoListActivity.finish();
                return;
            default:
                // Reads the row index stored as a tag under the view's id; a non-numeric tag
                // throws NumberFormatException and an index past the end of photoItems throws
                // IndexOutOfBoundsException.
                int position = Integer.valueOf(view.getTag(view.getId()).toString());
                Uri uri = Uri.parse(((ImageItem) convertedPDFPhotoListActivity.photoItems.get(position)).path);
                Intent intent = new Intent(convertedPDFPhotoListActivity, ImagePreviewActivity.class);
                intent.putExtra("extra_image", uri);
                convertedPDFPhotoListActivity.startActivity(intent);
                return;
        }
    }
    public ConvertedPdfClickListener(ConvertedPDFPhotoListActivity convertedPDFPhotoListActivity, int i) {
        mode = i;
        activity = convertedPDFPhotoListActivity;
    }
}
