/*
 * Connects a LoaderManager to a CheckListAdapter for place types. The caller builds the cursor
 * loader, and init registers this object under the loader id. onCreateLoader then returns that
 * same loader. Each finished cursor becomes one Data item per place type row, and the full list
 * replaces the adapter's data. A loader reset clears the adapter with an empty list.
 */
package com.teltenix.turismo.map.filters;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.commonsware.cwac.loaderex.acl.AbstractCursorLoader;
import com.teltenix.turismo.places.db.PlaceType;
import com.teltenix.turismo.utils.view.checkView.CheckListAdapter;
import com.teltenix.turismo.utils.view.checkView.Data;

import java.util.ArrayList;

public class MapFilterDataLoader implements LoaderManager.LoaderCallbacks<Cursor> {
    private CheckListAdapter adapter;
    private AbstractCursorLoader cursorLoader;
	/**
	 * Two of these loaders on one LoaderManager need different ids, or the manager will treat them
	 * as the same loader.
	 */
	private int loaderId;

    /**
     * Constructor.
     * @param adapter      The CheckListAdapter.
     * @param cursorLoader The AbstractCursorLoader.
     * @param loaderId     The Android's Loader Id.
     */
    public MapFilterDataLoader(CheckListAdapter adapter, AbstractCursorLoader cursorLoader, int loaderId) {
        this.adapter = adapter;
        this.cursorLoader = cursorLoader;
        // Two loaders sharing one manager need different ids.
        this.loaderId = loaderId;
    }

    /**
     * Constructor.
     * Sets Loader Id with default value 1.
     */
	public MapFilterDataLoader(CheckListAdapter adapter, AbstractCursorLoader cursorLoader) {
        this.adapter = adapter;
        this.cursorLoader = cursorLoader;
        // Same as the first constructor, but the loader id is fixed at 1.
        this.loaderId = 1;
    }

	public void init(LoaderManager manager){
        // No arguments bundle is passed. If a loader with this id already exists in the manager,
        // initLoader reuses it instead of creating a new one.
        manager.initLoader(this.loaderId, null, this);
	}
	
	@Override
	public Loader<Cursor> onCreateLoader(int loaderID, Bundle arg1) {
		// The id and arguments are ignored, because the loader was built before this object was
		// created.
		return this.cursorLoader;
	}

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        ArrayList<Data> data = new ArrayList<Data>();
        // The do-while reads the first row before it checks for more, so the cursor is expected to
        // hold at least one row.
        cursor.moveToFirst();
        do{
            PlaceType type = new PlaceType(cursor);
            // Every item is built with its selected flag set to false.
            Data item = new Data(type.getId(),type.getName(), type.getIcon(), false);
            // The full PlaceType is attached so that code receiving the items can reach more than
            // id, name and icon.
            item.setObject(type);
            data.add(item);
        } while(cursor.moveToNext());
        adapter.setData(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        adapter.setData(new ArrayList<Data>());
    }

}
