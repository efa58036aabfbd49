/*
 * Builds cursor loaders over the place_accessibility table through the shared DatabaseHelper
 * instance.
 */
package com.teltenix.turismo.places.db;

import android.content.Context;

import com.commonsware.cwac.loaderex.acl.SQLiteCursorLoader;
import com.teltenix.turismo.utils.DatabaseHelper;

public class PlaceAccesibilityTable {

    private Context context;
    private DatabaseHelper db;

    public PlaceAccesibilityTable(Context context){
        // Keeps the application context so the helper is tied to the application rather than to
        // the caller's activity.
        this.context = context.getApplicationContext();
        this.db = DatabaseHelper.getInstance(this.context);
    }

    public SQLiteCursorLoader getByPlaceId(int place_id) {
        // Aliases rowid as _id, which CursorAdapter requires, and orders rows by accessibility
        // type.
        return (this.db.doQuery("SELECT rowid _id, pa.* FROM place_accessibility pa WHERE pa.place_id = "+place_id+" ORDER BY type"));
    }


}
