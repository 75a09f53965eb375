/*
 * The listener for the rate prompt's Yes button: it stores true under the rated key, then opens
 * the store page for this app's package.
 */
package helpers;

import android.content.DialogInterface;

import com.draritro.imagetopdf.AppSession;
import com.draritro.imagetopdf.ui.MainActivity;

/** "Yes" of the rate prompt: never asks again and opens this app's store page. */
public final class RateYesClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public int mode;

    public RateYesClickListener(MainActivity mainActivity, int i) {
        this.mode = i;
        this.activity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The flag is saved before the store is opened, so it stays set even if opening fails.
        AppSession.preferences.edit().putBoolean("rated", true).apply();
        StorePage.open(activity, activity.getPackageName());
    }
}
