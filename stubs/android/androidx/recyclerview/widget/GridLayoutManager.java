/*
 * Stand-in for androidx.recyclerview's GridLayoutManager, as this app builds it: the number of
 * columns that the RecyclerView stand-in lays its items out in.
 */
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager {
    public final int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        // Unlike AndroidX, which throws when spanCount is below 1, this stub does not check the
        // count.
        this.spanCount = spanCount;
    }
}
