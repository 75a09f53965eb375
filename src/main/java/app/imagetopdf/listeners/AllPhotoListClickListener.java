/*
 * Handles taps on the all-photos screen. Mode 0 closes the screen; any other mode reads the tapped
 * row's position from the view tag and opens that photo in the preview screen.
 */
package app.imagetopdf.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.draritro.imagetopdf.ui.AllPhotoListActivity;
import com.draritro.imagetopdf.ui.ImagePreviewActivity;

import model.ImageItem;

public final class AllPhotoListClickListener implements View.OnClickListener {
    public final AllPhotoListActivity activity;
    public int mode;

    public AllPhotoListClickListener(AllPhotoListActivity allPhotoListActivity) {
        // Defaults to mode 1, so taps open the preview.
        this(allPhotoListActivity, 1);
    }

    @Override
    public void onClick(View view) {
        int i = this.mode;
        AllPhotoListActivity allPhotoListActivity = this.activity;
        switch (i) {
            case 0:
                allPhotoListActivity.finish();
                return;
            default:
                // The position is stored as a tag keyed by the view's own id, so the view must
                // carry a tag under that id; a view without one throws NullPointerException.
                int position = Integer.valueOf(view.getTag(view.getId()).toString());
                Uri uri = Uri.parse(((ImageItem) allPhotoListActivity.photoItems.get(position)).path);
                Intent intent = new Intent(allPhotoListActivity, ImagePreviewActivity.class);
                intent.putExtra("extra_image", uri);
                allPhotoListActivity.startActivity(intent);
                return;
        }
    }

    public AllPhotoListClickListener(AllPhotoListActivity allPhotoListActivity, int i) {
        this.mode = i;
        this.activity = allPhotoListActivity;
    }
}
