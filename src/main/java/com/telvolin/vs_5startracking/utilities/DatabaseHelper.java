/*
 * Creates and opens the app's SQLite file and defines its single orders table. The first access
 * through getWritableDatabase runs onCreate, and a version bump runs onUpgrade.
 */
package com.telvolin.vs_5startracking.utilities;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's local database: one table of saved orders, each row found by its id.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String TABLE_ORDERS = "orders";

    public DatabaseHelper(Context context) {
        // Schema version 1. Raising it makes the next open call onUpgrade.
        super(context, "vs_5startracking.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_ORDERS + " (id INTEGER PRIMARY KEY AUTOINCREMENT, details TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops the table with every saved row and then recreates it empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ORDERS);
        onCreate(db);
    }

    public void deleteEntry(int id) {
        // Deletes the row whose id matches. An id with no row deletes nothing, and the first call
        // may create the database file.
        getWritableDatabase().delete(TABLE_ORDERS, "id = ?", new String[]{String.valueOf(id)});
    }
}
