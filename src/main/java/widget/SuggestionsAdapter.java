/*
 * Fetches search suggestions from the content provider named by a SearchableInfo and lists each
 * row's query column as its text. runQuery builds the provider URI and runs the query through this
 * adapter's context. convertToString gives the text the list shows for each row.
 */
package widget;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;

import app.suggest.CursorListAdapter;

/**
 * The search suggestions of a searchable, for the text typed in the anchor view: filtering asks
 * the searchable's suggestions provider, and a picked row gives its query text.
 */
public final class SuggestionsAdapter extends CursorListAdapter {
    public final SearchableInfo searchable;
    public final View anchorView;

    public SuggestionsAdapter(Context context, SearchableInfo searchable, View anchorView) {
        super(context);
        this.searchable = searchable;
        this.anchorView = anchorView;
    }

    /**
     * Queries content://authority/path/search_suggest_query, with the text as the selection's
     * argument where the searchable gives a selection, else as the last path segment.
     */
    public Cursor runQuery(SearchableInfo searchable, String query) {
        String authority = searchable.getSuggestAuthority();
        // A searchable with no suggestions authority gives a null cursor instead of a query.
        if (authority == null) {
            return null;
        }
        Uri.Builder uri = new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(authority);
        if (searchable.getSuggestPath() != null) {
            // The suggest path is added unencoded, so it may hold several segments.
            uri.appendEncodedPath(searchable.getSuggestPath());
        }
        uri.appendPath(SearchManager.SUGGEST_URI_PATH_QUERY);
        String selection = searchable.getSuggestSelection();
        String[] selectionArgs = null;
        if (selection != null) {
            selectionArgs = new String[]{query};
        } else {
            // appendPath encodes the text, so spaces or slashes stay inside one segment.
            uri.appendPath(query);
        }
        // No projection and no sort order are given, so the provider returns its default columns
        // in its own order.
        return mContext.getContentResolver().query(uri.build(), null, selection, selectionArgs, null);
    }

    @Override
    public CharSequence convertToString(Cursor row) {
        // A null row, or one without the query column, gives null text.
        int column = row == null ? -1 : row.getColumnIndex(SearchManager.SUGGEST_COLUMN_QUERY);
        return column < 0 ? null : row.getString(column);
    }
}
