/*
 * Creates the sayHello table. onCreate builds it and onUpgrade just runs onCreate again.
 */
package com.caltebex.sns.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLite helper of the local "sns.db": the "sayHello" table holds each user's greeting texts.
 */
public class MyDataHelper extends SQLiteOpenHelper {

    public MyDataHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        // The file name and schema version come from the caller.
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id numbers the rows; uid has no unique constraint, so one user can hold many greeting
        // rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS sayHello (id INTEGER PRIMARY KEY AUTOINCREMENT, uid INTEGER, sayHelloContent TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Because of IF NOT EXISTS, an existing table and its rows stay as they are; only a
        // missing table is created.
        onCreate(db);
    }
}
