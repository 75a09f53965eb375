/*
 * Gives a cursor adapter a single, lazily made SuggestionFilter that points back at the adapter.
 */
package app.suggest;

import android.content.Context;
import android.widget.CursorAdapter;
import android.widget.Filter;

/** A cursor adapter whose filter is a SuggestionFilter bound to it. */
public abstract class CursorAdapterBase extends CursorAdapter {
    private SuggestionFilter filter;

    public CursorAdapterBase(Context context) {
        // Starts with no cursor and flags 0, so rows appear only after changeCursor.
        super(context, null, 0);
    }

    @Override
    public Filter getFilter() {
        // The filter is made on the first call and reused after, so every caller shares one
        // filter.
        if (filter == null) {
            filter = new SuggestionFilter();
            filter.adapter = this;
        }
        return filter;
    }
}
