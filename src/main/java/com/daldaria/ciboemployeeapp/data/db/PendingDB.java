/*
 * Keeps pending entries keyed by member in the pending table through the inherited database
 * handle. save inserts a row holding only the member id, and update then sets its pending value by
 * member id. deletePending removes a row by its own id, and getPendings returns every row.
 */
package com.daldaria.ciboemployeeapp.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.daldaria.ciboemployeeapp.domain.dbhelper.Pending;

import java.util.ArrayList;
import java.util.List;

public class PendingDB extends EmployeeDBDAO {
    private static final String WHERE_ID_EQUALS = DataBaseHelper.MEMBER_ID + " =?";

    public PendingDB(Context context) {
        super(context);
    }

    public long save(Pending pending) {
        ContentValues contentValues = new ContentValues();
        // pendingMsg is not written here, so a new row has no pending value until update runs.
        contentValues.put(DataBaseHelper.MEMBER_ID, pending.getName());
        long result = database.insert(DataBaseHelper.PENDING_TABLE, null, contentValues);
        return result;
    }

    // Update a row in the database
    public long update(Pending pending) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(DataBaseHelper.PENDING_MSG, pending.getPending());

        // Matches on memberId, not the row id, so every row saved for that member gets the value;
        // 0 rows changed means save has not run for this member yet.
        long update = database.update(DataBaseHelper.PENDING_TABLE, contentValues,
                WHERE_ID_EQUALS, new String[]{String.valueOf(pending.getName())});
        Log.d("Update Result:", "=" + update);
        return update;
    }


    public int deletePending(Pending pending) {
        String[] whereArgs = {pending.getId() + ""};
        int rowsAffected = database.delete(DataBaseHelper.PENDING_TABLE, DataBaseHelper.ID_COLUMN + " =?",
                whereArgs);
        return rowsAffected;
    }

    public List<Pending> getPendings() {
        // Table columns
        String[] columns = {
                DataBaseHelper.ID_COLUMN,
                DataBaseHelper.MEMBER_ID,
                DataBaseHelper.PENDING_MSG
        };

        List<Pending> pendingList = new ArrayList<>();
        // The column array fixes the cursor order, so index 0 is id, 1 is memberId and 2 is
        // pendingMsg.
        Cursor cursor = database.query(DataBaseHelper.PENDING_TABLE,
                columns,
                null,
                null,
                null,
                null,
                null);
        while (cursor.moveToNext()) {
            Pending pending = new Pending();
            pending.setId(cursor.getInt(0));
            pending.setName(cursor.getString(1));
            pending.setPending(cursor.getInt(2));
            pendingList.add(pending);
        }
        cursor.close();
        return pendingList;
    }
}
