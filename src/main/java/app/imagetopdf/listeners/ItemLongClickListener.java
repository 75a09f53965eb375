/*
 * Starts a drag of a long-pressed row in one of four list screens. The constructor used fixes the
 * mode: 0 for the all-photos screen, 1 for the converted-images screen, 2 for the PDF files
 * screen, and 3 for the photo list, which takes the default branch. Every branch does the same
 * work: it looks up the pressed view's holder and asks it to start dragging.
 */
package app.imagetopdf.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.draritro.imagetopdf.ui.AllPhotoListActivity;
import com.draritro.imagetopdf.ui.ConvertedPDFPhotoListActivity;
import com.draritro.imagetopdf.ui.PDFFilesActivity;
import com.draritro.imagetopdf.ui.PhotoListActivity;

import recycler.DragViewHolder;

import base.BaseListActivity;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final BaseListActivity activity;
    public int mode;

    public ItemLongClickListener(AllPhotoListActivity allPhotoListActivity) {
        this(allPhotoListActivity,0);
    }

    @Override
    public boolean onLongClick(View view) {
        DragViewHolder dragViewHolder;
        switch (mode) {
            // The getClass() call below discards its result and only throws NullPointerException
            // when the list field is null; the cast throws ClassCastException when the activity
            // does not match the mode.
            case 0:
                ((AllPhotoListActivity)activity).photoList.getClass();
                dragViewHolder = RecyclerView.getChildViewHolderInt(view);
                // With no holder no drag starts, yet true is still returned, so the long press is
                // consumed either way.
                if (dragViewHolder != null) {
                    dragViewHolder.startDrag();
                }
                return true;
            case 1:
                ((ConvertedPDFPhotoListActivity)activity).photoList.getClass();
                dragViewHolder = RecyclerView.getChildViewHolderInt(view);
                if (dragViewHolder != null) {
                    dragViewHolder.startDrag();
                }
                return true;
            case 2:
                ((PDFFilesActivity)activity).fileList.getClass();
                dragViewHolder = RecyclerView.getChildViewHolderInt(view);
                if (dragViewHolder != null) {
                    dragViewHolder.startDrag();
                }
                return true;
            default:
                ((PhotoListActivity)activity).photoList.getClass();
                dragViewHolder = RecyclerView.getChildViewHolderInt(view);
                if (dragViewHolder != null) {
                    dragViewHolder.startDrag();
                }
                return true;
        }
    }

    public ItemLongClickListener(ConvertedPDFPhotoListActivity convertedPDFPhotoListActivity) {
        this(convertedPDFPhotoListActivity,1);
    }
    public ItemLongClickListener(PDFFilesActivity pDFFilesActivity) {
        this(pDFFilesActivity,2);
    }
    public ItemLongClickListener(PhotoListActivity photoListActivity) {
        this(photoListActivity,3);
    }
    /**
     * mode and activity must agree, because onLongClick casts activity to the type that mode
     * selects.
     */
    public ItemLongClickListener(BaseListActivity baseListActivity, int i) {
        mode = i;
        activity = baseListActivity;
    }
}
