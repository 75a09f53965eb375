package a0;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class e_2 {

    /** PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED. */
    public static int a(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
