/*
 * Stand-in for the cwac loaderex library (not on Maven Central), written from this app's callers:
 * runs one raw SQL statement with its arguments on the helper's database.
 */
package com.commonsware.cwac.loaderex.acl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLiteCursorLoader extends AbstractCursorLoader {

    private final SQLiteOpenHelper db;
    private final String rawQuery;
    private final String[] args;

    public SQLiteCursorLoader(Context context, SQLiteOpenHelper db, String rawQuery, String[] args) {
        super(context);
        this.db = db;
        this.rawQuery = rawQuery;
        this.args = args;
    }

    @Override
    protected Cursor buildCursor() {
        return db.getReadableDatabase().rawQuery(rawQuery, args);
    }
}
