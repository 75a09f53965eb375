/*
 * Handles taps on the photo list screen: mode 0 closes it, and any other mode removes the photo at
 * the tapped row and redraws the list.
 */
package app.imagetopdf.listeners;

import android.view.View;

import com.draritro.imagetopdf.ui.PhotoListActivity;

public final class PhotoDeleteClickListener implements View.OnClickListener {
    public final PhotoListActivity activity;
    public int mode;

    public PhotoDeleteClickListener(PhotoListActivity photoListActivity) {
        this(photoListActivity,1);
    }

    @Override
    public void onClick(View view) {
        int i = this.mode;
        PhotoListActivity photoListActivity = this.activity;
        switch (i) {
            case 0:
                photoListActivity.finish();
                return;
            default:
                // intValue() passes a primitive int, so a List removes by position rather than by
                // an equal Integer element.
                photoListActivity.photos.remove(Integer.valueOf(view.getTag(view.getId()).toString()).intValue());
                photoListActivity.refreshPhotoList();
                return;
        }
    }

    public PhotoDeleteClickListener(PhotoListActivity photoListActivity, int i) {
        mode = i;
        activity = photoListActivity;
    }
}
