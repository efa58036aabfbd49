/*
 * Builds cursor loaders over the place_type table through the shared DatabaseHelper instance:
 * every type, a single type by id, or the types of one category.
 */
package com.teltenix.turismo.places.db;

import android.content.Context;

import com.commonsware.cwac.loaderex.acl.SQLiteCursorLoader;
import com.teltenix.turismo.utils.DatabaseHelper;

public class PlaceTypesTable {

    private Context context;
    private DatabaseHelper db;

    public PlaceTypesTable(Context context){
        this.context = context.getApplicationContext();
        this.db = DatabaseHelper.getInstance(this.context);
    }

    public SQLiteCursorLoader getAll() {
        // rowid is aliased as _id for CursorAdapter; rows are sorted by category and then
        // alphabetically by name.
        return (this.db.doQuery("SELECT pt.rowid _id, pt.* FROM place_type pt ORDER BY category_id ASC, name ASC"));
    }

    public SQLiteCursorLoader getById(int id) {
        return (this.db.doQuery("SELECT pt.rowid _id, pt.* FROM place_type pt WHERE _id = "+id));
    }

    public SQLiteCursorLoader getByCategory(int category_id) {
        // Same columns and ordering as getAll, limited to one category.
        return (this.db.doQuery("SELECT pt.rowid _id, pt.* FROM place_type pt WHERE category_id = "+category_id+" ORDER BY category_id ASC, name ASC"));
    }


}
