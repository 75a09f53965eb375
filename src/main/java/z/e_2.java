package z;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

public final class e_2 {

    /** Asks for the permissions; the answer comes to onRequestPermissionsResult with code 101. */
    public static void c(Activity activity, String[] permissions) {
        ActivityCompat.requestPermissions(activity, permissions, 101);
    }
}
