/*
 * Builds cursor loaders over the place_schedules table through the shared DatabaseHelper instance.
 */
package com.teltenix.turismo.places.db;

import android.content.Context;

import com.commonsware.cwac.loaderex.acl.SQLiteCursorLoader;
import com.teltenix.turismo.utils.DatabaseHelper;

public class PlaceSchedulesTable {

    private Context context;
    private DatabaseHelper db;

    public PlaceSchedulesTable(Context context){
        this.context = context.getApplicationContext();
        this.db = DatabaseHelper.getInstance(this.context);
    }

    public SQLiteCursorLoader getByPlaceId(int place_id) {
        // Aliases rowid as _id, which CursorAdapter requires, and orders a place's schedules by
        // type code.
        return (this.db.doQuery("SELECT rowid _id, ps.* FROM place_schedules ps WHERE ps.place_id = "+place_id+" ORDER BY type"));
    }


}
