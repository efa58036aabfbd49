/*
 * Runs a cursor loader through a LoaderManager under a configurable id, 1 by default, without
 * binding the result to any view. query stores the loader and then starts it, since onCreateLoader
 * hands back whatever loader is stored at that moment.
 */
package com.teltenix.turismo.utils;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.commonsware.cwac.loaderex.acl.AbstractCursorLoader;

public class CursorDataLoader implements LoaderManager.LoaderCallbacks<Cursor> {
    private LoaderManager loaderManager;
    private AbstractCursorLoader currentCursorLoader;
    private int id = 1;

    public CursorDataLoader(LoaderManager lm) {
        this.loaderManager = lm;
    }

    public CursorDataLoader(LoaderManager lm, int id) {
        this.loaderManager = lm;
        this.id = id;
    }

    public void query(AbstractCursorLoader cursorLoader) { query(cursorLoader, false); }

    public void query(AbstractCursorLoader cursorLoader, Boolean forceQuery) {
        // Forcing destroys the existing loader and clears the stored one, so the branch below
        // takes the init path and a fresh loader starts.
        if(forceQuery) destroy();

        // Once a loader is stored, later queries always restart, even with the same loader object.
        if(currentCursorLoader == null) init(cursorLoader);
        else restart(cursorLoader);
    }

    private void init(AbstractCursorLoader cursorLoader) {
        currentCursorLoader = cursorLoader;
        loaderManager.initLoader(this.id, null, this);
    }

    private void restart(AbstractCursorLoader cursorLoader) {
        currentCursorLoader = cursorLoader;
        loaderManager.restartLoader(this.id, null, this);
    }

    private void destroy() {
        currentCursorLoader = null;
        loaderManager.destroyLoader(this.id);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        return currentCursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        cursor.moveToFirst();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) { }

}
