/*
 * Opens the bundled "base" database through one shared helper and hands out cursor loaders for raw
 * SQL. When the database is forcibly replaced from assets, the favorites table is first read into
 * memory and then reinserted into the new copy, so user favorites survive the swap.
 */
package com.teltenix.turismo.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.commonsware.cwac.loaderex.acl.SQLiteCursorLoader;
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper.SQLiteAssetException;

import favorites.db.Favorite;

import java.util.ArrayList;

public class DatabaseHelper extends SqliteAssetHelper {
    private static final String DATABASE_NAME = "base";
    private static final int DATABASE_VERSION = 3;

    private static DatabaseHelper sInstance = null;
    private Context context;
    private ArrayList<Favorite> bkpFavorites;

    public static DatabaseHelper getInstance(Context context) {
        // The check is not synchronized, and the first caller's application context is kept for
        // the life of the process.
        if (sInstance == null)
            sInstance = new DatabaseHelper(context.getApplicationContext());
        return sInstance;
    }

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
        setForcedUpgradeVersion(DATABASE_VERSION);
    }

    public SQLiteCursorLoader doQuery(String query) {
        return new SQLiteCursorLoader(context, this, query, null);
    }

    @Override
    protected SQLiteDatabase createOrOpenDatabase(boolean force) throws SQLiteAssetException {
        SQLiteDatabase db = returnDatabase();

        // Without force, an existing database is returned as it is. With force, the backup must be
        // taken before the copy overwrites the file, and it is restored into the reopened handle.
        // A missing database is only copied, with nothing to restore.
        if(db != null) {
            if(force) {
                backupFavorites(db);
                copyDatabaseFromAssets();
                db = returnDatabase();
                restoreFavorites(db);
            }
        } else {
            copyDatabaseFromAssets();
            db = returnDatabase();
        }

        return db;
    }

    /**
     * Keeps the backup on the instance.
     */
    private  void backupFavorites(SQLiteDatabase db) {
        bkpFavorites = new ArrayList<Favorite>();

        Cursor cursor = db.rawQuery("SELECT f.rowid _id, f.* FROM favorites f", null);
        // On an empty table moveToFirst fails, so without this count check the do-while would
        // build a Favorite from no row.
        if(cursor.getCount() != 0) {
            cursor.moveToFirst();
            do {
                Favorite favorite = new Favorite(cursor);
                bkpFavorites.add(favorite);
            } while (cursor.moveToNext());
        }
        cursor.close();
    }

    private void restoreFavorites(SQLiteDatabase db) {
        if(bkpFavorites != null && bkpFavorites.size() > 0) {
            for(Favorite favorite : bkpFavorites) {
                // Only type_id and item_id are copied, so the reinserted rows get fresh rowids.
                ContentValues values = new ContentValues();
                values.put("type_id", favorite.getTypeId());
                values.put("item_id", favorite.getItemId());
                db.insert("favorites", null, values);
            }
        }
    }
}
