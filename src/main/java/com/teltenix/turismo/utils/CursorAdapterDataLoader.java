/*
 * Feeds a SimpleCursorAdapter from cursor loaders through a LoaderManager, always under loader id
 * 1. load stores the loader before calling initLoader or restartLoader, because onCreateLoader
 * simply returns that stored loader. Finished cursors go to the adapter, and a reset clears it.
 */
package com.teltenix.turismo.utils;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.widget.SimpleCursorAdapter;

import com.commonsware.cwac.loaderex.acl.AbstractCursorLoader;

public class CursorAdapterDataLoader implements LoaderManager.LoaderCallbacks<Cursor> {
    private SimpleCursorAdapter adapter;
    private LoaderManager loaderManager;
    private AbstractCursorLoader currentCursorLoader;

    public CursorAdapterDataLoader(LoaderManager lm, SimpleCursorAdapter adapter) {
        this.adapter = adapter;
        this.loaderManager = lm;
    }

    public void load(AbstractCursorLoader cursorLoader) {
        // The first loader, or the same one again, goes through initLoader, which keeps an
        // existing id-1 loader and its data. A different loader goes through restartLoader, which
        // replaces it.
        if(currentCursorLoader == null || cursorLoader.equals(currentCursorLoader)) init(cursorLoader);
        else restart(cursorLoader);
    }

    private void init(AbstractCursorLoader cursorLoader) {
        currentCursorLoader = cursorLoader;
        loaderManager.initLoader(1, null, this);
    }

    private void restart(AbstractCursorLoader cursorLoader) {
        currentCursorLoader = cursorLoader;
        loaderManager.restartLoader(1, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        return currentCursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        cursor.moveToFirst();
        this.adapter.changeCursor(cursor);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        this.adapter.changeCursor(null);
    }

}
