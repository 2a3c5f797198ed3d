/*
 * Provides one shared, lazily created helper for main.db at version 1; its hooks for registering
 * tables and views are empty.
 */
package com.welvelix.photoeditor.common.db;

import android.content.Context;

import com.welvelix.common.db.BaseDBHelper;

public class MainDBHelper extends BaseDBHelper {
    public static final int DB_INIT_VERSION = 1;

    private static final String DATABASE_NAME = "main.db";
    private static final int DB_VERSION = 1;

    private static MainDBHelper gInstance;

    private MainDBHelper(Context context, String dbName, int dbVersion) {
        super(context, dbName, dbVersion);
    }

    /**
     * Double-checked locking creates the instance only once. The base helper keeps the context
     * from the first call, and contexts passed in later calls are ignored.
     */
    public static MainDBHelper getInstance(Context context) {
        if (gInstance == null) {
            synchronized (MainDBHelper.class) {
                if (gInstance == null) {
                    gInstance = new MainDBHelper(context, DATABASE_NAME, DB_VERSION);
                }
            }
        }

        return gInstance;
    }

    @Override
    protected void registerTables() {
    }

    @Override
    protected void registerViews() {
    }

}
