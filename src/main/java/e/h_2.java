package e;

import android.app.AlertDialog;
import android.content.Context;

/** Builds an alert dialog from the parameters in c. */
public final class h_2 {
    public final Context context;
    public final d_2 c = new d_2();

    public h_2(Context context) {
        this.context = context;
    }

    public final AlertDialog a() {
        return new AlertDialog.Builder(context)
                .setIcon(c.c)
                .setTitle(c.e)
                .setMessage(c.g)
                .setPositiveButton(c.h, c.i)
                .setNegativeButton(c.j, c.k)
                .setAdapter(c.n, c.o)
                .create();
    }
}
