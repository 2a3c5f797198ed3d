/*
 * Opens an SQLite database whose subclass creates its tables and then its views when the database
 * is first created. While onCreate runs, the database it was given is kept for that thread. Calls
 * to getWritableDatabase or getReadableDatabase from the subclass's code then return that database
 * and do not reopen the helper.
 */
package com.welvelix.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * A database that its subclass fills with tables and views when it is first created.
 */
public abstract class BaseDBHelper extends SQLiteOpenHelper {

    /**
     * Per thread, so other threads opening the database during creation take the normal path.
     */
    private final ThreadLocal<SQLiteDatabase> mCreatingDb = new ThreadLocal<SQLiteDatabase>();

    protected BaseDBHelper(Context context, String dbName, int dbVersion) {
        super(context, dbName, null, dbVersion);
    }

    protected abstract void registerTables();

    protected abstract void registerViews();

    @Override
    public void onCreate(SQLiteDatabase db) {
        mCreatingDb.set(db);
        try {
            registerTables();
            registerViews();
        } finally {
            // In finally, so a failed create leaves no database behind for later calls on this
            // thread.
            mCreatingDb.remove();
        }
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        SQLiteDatabase db = mCreatingDb.get();
        return db != null ? db : super.getWritableDatabase();
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        SQLiteDatabase db = mCreatingDb.get();
        return db != null ? db : super.getReadableDatabase();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
