/*
 * Keeps a single SQLite database that comes from an asset file instead of being built by SQL. On
 * the first request it opens the installed copy, or copies the asset in when there is none. It
 * copies again when the installed copy's version is below the forced-upgrade version, then stamps
 * the helper's own version on it. The open database is cached and served for both writable and
 * readable requests. setForcedUpgradeVersion has to be called before the first database request to
 * take effect.
 */
package com.teltenix.turismo.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper.SQLiteAssetException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Opens a database shipped in assets/databases/<name>, copied over the installed file on the first
 * run and whenever the installed version is below the forced-upgrade version.
 */
public class SqliteAssetHelper extends SQLiteOpenHelper {

    private final Context context;
    private final String name;
    private final int version;
    /**
     * With the default 0, a database whose version is 0 or more is never re-copied.
     */
    private int forcedUpgradeVersion = 0;
    /**
     * The database handed out last, reused while it stays open.
     */
    private SQLiteDatabase database;

    public SqliteAssetHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.context = context;
        this.name = name;
        this.version = version;
    }

    public void setForcedUpgradeVersion(int version) {
        forcedUpgradeVersion = version;
    }

    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        if (database != null && database.isOpen()) {
            return database;
        }
        // On the first run, when no file is installed yet, this copies the asset in before opening
        // it.
        SQLiteDatabase db = createOrOpenDatabase(false);
        // For example, with installed version 2 and forced version 3, the installed file is closed
        // and overwritten by the asset. It is closed first so the file is not replaced while it is
        // open.
        if (db.getVersion() < forcedUpgradeVersion) {
            db.close();
            db = createOrOpenDatabase(true);
        }
        // The version is stamped after any copy, so the next check compares against the helper's
        // version and not the asset's. With forced 3 and version 3, a re-copied file is set to 3
        // and is not copied again on later opens.
        if (db.getVersion() != version) {
            db.setVersion(version);
        }
        database = db;
        return db;
    }

    @Override
    public synchronized SQLiteDatabase getReadableDatabase() {
        // Readable requests share the cached read-write database, so both kinds of caller see one
        // connection.
        return getWritableDatabase();
    }

    protected SQLiteDatabase createOrOpenDatabase(boolean force) throws SQLiteAssetException {
        SQLiteDatabase db = returnDatabase();
        // A null result means no installed file, and force means the installed file is out of
        // date; in either case the asset is copied in.
        if (db == null || force) {
            copyDatabaseFromAssets();
            db = returnDatabase();
        }
        return db;
    }

    /** The installed database opened for reading and writing, or null when there is none. */
    protected SQLiteDatabase returnDatabase() {
        File file = context.getDatabasePath(name);
        if (!file.exists()) {
            return null;
        }
        // Opened directly with openDatabase rather than through the base class, so onCreate and
        // onUpgrade are never called on this path.
        return SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    protected void copyDatabaseFromAssets() throws SQLiteAssetException {
        File file = context.getDatabasePath(name);
        try (InputStream in = context.getAssets().open("databases/" + name)) {
            // Creates the databases folder, which may not exist yet on a fresh install.
            file.getParentFile().mkdirs();
            // Overwrites any installed copy; that is how a forced upgrade replaces the old data.
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            // Any read or write failure is reported as a missing asset.
            throw new SQLiteAssetException("Missing databases/" + name + " in assets: " + e.getMessage());
        }
    }

    /**
     * No schema is created here, because the tables arrive with the copied asset.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
