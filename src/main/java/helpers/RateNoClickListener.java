/*
 * The listener for the rate prompt's No button.
 */
package helpers;

import android.content.DialogInterface;

import com.draritro.imagetopdf.AppSession;

/** "No" of the rate prompt: never asks again. */
public final class RateNoClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // apply updates the preferences in memory at once and writes them to disk in the
        // background.
        AppSession.preferences.edit().putBoolean("neverSelected", true).apply();
    }
}
