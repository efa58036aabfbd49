/*
 * Builds SQL cursor loaders for rides. Each query selects every route column plus the rowid
 * aliased as _id, and joins favorites on type 2, so the favorited column carries that type id when
 * the ride is a favorite.
 */
package com.teltenix.turismo.rides.db;

import android.content.Context;

import com.commonsware.cwac.loaderex.acl.SQLiteCursorLoader;
import com.teltenix.turismo.utils.DatabaseHelper;

public class RidesTable {
    private DatabaseHelper db;
    private Context context;

    public RidesTable(Context context) {
        this.context = context.getApplicationContext();
        db = DatabaseHelper.getInstance(this.context);
    }

    public SQLiteCursorLoader getById(int id) {
        return db.doQuery("SELECT r.rowid _id, r.*, f.type_id as favorited FROM route r " +
                "LEFT JOIN favorites f ON f.type_id = 2 AND f.item_id = _id " +
                "WHERE _id = "+ id +" ORDER BY name");

    }

    public SQLiteCursorLoader getAll() {
        return db.doQuery("SELECT r.rowid _id, r.*, f.type_id as favorited FROM route r " +
                    "LEFT JOIN favorites f ON f.type_id = 2 AND f.item_id = _id ORDER BY name");

    }

    /**
     * The inner join keeps only rides that have a matching favorites row, unlike the left joins
     * above, which keep every ride.
     */
    public SQLiteCursorLoader getFavorites() {
        return db.doQuery("SELECT r.rowid _id, r.*, f.type_id as favorited FROM route r " +
                "INNER JOIN favorites f ON f.type_id = 2 AND f.item_id = _id " +
                "ORDER BY name");
    }

}
