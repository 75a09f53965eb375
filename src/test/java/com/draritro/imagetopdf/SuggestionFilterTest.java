/*
 * Checks that SuggestionsAdapter filters through a search-suggestion provider and keeps its
 * current cursor when the query is skipped or fails. A test provider, registered under its own
 * authority, returns one row "<text> pdf" for the typed text or throws for "fail". Before each
 * test a SearchableInfo is built by reflection from an attribute set naming that authority, and
 * the adapter is made with the toolbar as its anchor. Filtering runs asynchronously; the filter
 * helper waits for its completion callback while pumping the main looper. The anchor's visibility
 * and the provider's failure decide whether a new cursor replaces the shown one.
 */
package com.draritro.imagetopdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import com.draritro.imagetopdf.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.concurrent.atomic.AtomicBoolean;

import widget.SuggestionsAdapter;

@RunWith(RobolectricTestRunner.class)
public class SuggestionFilterTest {
    /**
     * The same authority goes to the provider registration and the searchable attributes, so the
     * adapter's queries reach Suggestions.
     */
    private static final String AUTHORITY = "com.draritro.imagetopdf.test.suggestions";

    /** Suggests "<text> pdf" for the typed text, or throws for "fail". */
    public static class Suggestions extends Screens.QueryProvider {
        /**
         * Static so tests can read which URI was queried; a test sets it to null to detect that no
         * query ran.
         */
        static Uri lastQuery;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            lastQuery = uri;
            // The typed text arrives as the first selection argument, because the searchable's
            // selection is " ?".
            if (selectionArgs[0].equals("fail")) {
                throw new IllegalStateException("provider failed");
            }
            // The second column is the one convertResultToString reads back as the suggestion.
            MatrixCursor rows = new MatrixCursor(new String[]{"_id", SearchManager.SUGGEST_COLUMN_QUERY});
            rows.addRow(new Object[]{1, selectionArgs[0] + " pdf"});
            return rows;
        }

    }

    private View anchor;
    private SuggestionsAdapter adapter;

    @Before
    public void createAdapter() {
        // The provider must be registered before the adapter's first query.
        Robolectric.setupContentProvider(Suggestions.class, AUTHORITY);
        MainActivity activity = Screens.open(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        // The toolbar serves as the anchor whose visibility the adapter checks before querying.
        anchor = activity.findViewById(R.id.toolbar);
        AttributeSet attributes = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.label, "@string/app_name")
                .addAttribute(android.R.attr.searchSuggestAuthority, AUTHORITY)
                .addAttribute(android.R.attr.searchSuggestSelection, " ?")
                .build();
        // The constructor used here is not public, so it is reached by reflection.
        SearchableInfo searchable = ReflectionHelpers.callConstructor(SearchableInfo.class,
                ClassParameter.from(Context.class, activity),
                ClassParameter.from(AttributeSet.class, attributes),
                ClassParameter.from(ComponentName.class, activity.getComponentName()));
        adapter = new SuggestionsAdapter(activity, searchable, anchor);
    }

    private void filter(String text) throws InterruptedException {
        AtomicBoolean done = new AtomicBoolean();
        // The listener runs once filtering completes; the flag it sets ends the wait below.
        adapter.getFilter().filter(text, count -> done.set(true));
        Screens.idleUntil(done::get);
    }

    @Test
    public void typedTextBringsTheProvidersSuggestions() throws Exception {
        filter("cat");
        // The query goes to the authority's search_suggest_query path.
        assertEquals("content://" + AUTHORITY + "/search_suggest_query", Suggestions.lastQuery.toString());
        assertNotNull(adapter.cursor);
        assertEquals(1, adapter.getCount());
        adapter.cursor.moveToFirst();
        // The first row converts to the typed text followed by " pdf".
        assertEquals("cat pdf", adapter.getFilter().convertResultToString(adapter.cursor).toString());
    }

    @Test
    public void hiddenAnchorOrFailingProviderKeepsTheCursor() throws Exception {
        filter("cat");
        Cursor shown = adapter.cursor;
        Suggestions.lastQuery = null;
        anchor.setVisibility(View.GONE);
        // With the anchor gone, filtering runs no query and leaves the same cursor in place.
        filter("dog");
        assertEquals(null, Suggestions.lastQuery);
        assertSame(shown, adapter.cursor);

        anchor.setVisibility(View.VISIBLE);
        // A provider exception keeps the shown cursor and is logged under the SuggestionsAdapter
        // tag.
        filter("fail");
        assertSame(shown, adapter.cursor);
        assertTrue(ShadowLog.getLogsForTag("SuggestionsAdapter").stream()
                .anyMatch(log -> log.throwable instanceof IllegalStateException));
    }
}
