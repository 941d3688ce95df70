package com.daldaria.ciboemployeeapp.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Base of the table classes: opens the shared writable database of DataBaseHelper.
 */
public class EmployeeDBDAO {

    protected SQLiteDatabase database;
    private DataBaseHelper dbHelper;

    public EmployeeDBDAO(Context context) {
        dbHelper = DataBaseHelper.getHelper(context);
        database = dbHelper.getWritableDatabase();
    }

    public void close() {
        dbHelper.close();
    }
}
