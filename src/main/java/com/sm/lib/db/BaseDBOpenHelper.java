/*
 * Thin SQLiteOpenHelper base that only forwards its constructor arguments; subclasses still
 * implement onCreate and onUpgrade.
 */
package com.sm.lib.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * file: BaseDBOpenHelper
 */

public abstract class BaseDBOpenHelper extends SQLiteOpenHelper {

    /**
     * SQLiteOpenHelper rejects a version below 1, and a null name opens an in-memory database.
     */
    public BaseDBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }
}
