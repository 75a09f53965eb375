/*
 * Filters search suggestions for a SuggestionsAdapter. performFiltering runs the query on the
 * filter's worker thread and packs the resulting cursor into FilterResults. publishResults then
 * hands the new cursor to the adapter on the UI thread. The adapter field must be set before any
 * filtering starts.
 */
package app.suggest;

import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.Filter;

import widget.SuggestionsAdapter;

public final class SuggestionFilter extends Filter {
    public CursorAdapterBase adapter;

    @Override
    public final CharSequence convertResultToString(Object obj) {
        return ((SuggestionsAdapter) this.adapter).convertToString((Cursor) obj);
    }

    @Override
    public final FilterResults performFiltering(CharSequence charSequence) {
        SuggestionsAdapter suggestionsAdapter = (SuggestionsAdapter) this.adapter;
        String str = "";
        // A null query is treated as the empty string.
        if (charSequence != null) {
            suggestionsAdapter.getClass();
            str = charSequence.toString();
        }
        Cursor runQuery;
        // No query runs while the anchor view or its window is not VISIBLE, so
        // the results are empty.
        if (suggestionsAdapter.anchorView.getVisibility() != View.VISIBLE || suggestionsAdapter.anchorView.getWindowVisibility() != View.VISIBLE) {
            runQuery = null;
        } else {
            try {
                runQuery = suggestionsAdapter.runQuery(suggestionsAdapter.searchable, str);
                if (runQuery != null) {
                    // Calling getCount makes a database-backed cursor run its query here, off the
                    // UI thread.
                    runQuery.getCount();
                }
            } catch (RuntimeException e) {
                // A failing query is logged and treated as having no results.
                Log.w("SuggestionsAdapter", "Search suggestions query threw an exception.", e);
                runQuery = null;
            }
        }
        FilterResults filterResults = new FilterResults();
        if (runQuery != null) {
            filterResults.count = runQuery.getCount();
            filterResults.values = runQuery;
        } else {
            filterResults.count = 0;
            filterResults.values = null;
        }
        return filterResults;
    }

    @Override
    public final void publishResults(CharSequence charSequence, FilterResults filterResults) {
        CursorAdapterBase cursorAdapterBase = this.adapter;
        Cursor cursor = ((CursorListAdapter) cursorAdapterBase).cursor;
        Object obj = filterResults.values;
        // Null results leave the current cursor in place, and the same cursor is not set again.
        if (obj != null && obj != cursor) {
            ((SuggestionsAdapter) cursorAdapterBase).changeCursor((Cursor) obj);
        }
    }
}
