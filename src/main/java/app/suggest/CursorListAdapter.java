/*
 * Lists cursor rows as single text lines in the platform's simple list item layout. Subclasses
 * choose each line's text by overriding convertToString.
 */
package app.suggest;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** A list of a cursor's rows, one line each, showing the row as convertToString gives it. */
public abstract class CursorListAdapter extends CursorAdapterBase {
    /**
     * A public mirror of the shown cursor, set only through changeCursor and null before the first
     * change.
     */
    public Cursor cursor;

    public CursorListAdapter(Context context) {
        super(context);
    }

    @Override
    public void changeCursor(Cursor newCursor) {
        // The field is stored before the superclass swaps in the new cursor and closes the old
        // one, so it always holds the cursor being shown.
        cursor = newCursor;
        super.changeCursor(newCursor);
    }

    @Override
    public View newView(Context context, Cursor row, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor row) {
        ((TextView) view.findViewById(android.R.id.text1)).setText(convertToString(row));
    }
}
