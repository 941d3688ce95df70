/*
 * Defines the schema of the employeedb SQLite file, with one table for chat messages and one for
 * per-member pending values, and hands out a single shared helper. The DAO classes build their
 * queries from the column constants here, so renaming a constant changes both the schema and every
 * query built from it.
 */
package com.daldaria.ciboemployeeapp.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBaseHelper extends SQLiteOpenHelper {
    public static final String CONVERSATION_TABLE = "conversation";
    public static final String PENDING_TABLE = "pending";

    public static final String ID_COLUMN = "id";
    public static final String EMPLOYEE_DEPARTMENT_ID = "dept_id";

    public static final String CONTENT_TYPE = "content_type";
    public static final String MEMBER_ID = "memberId";
    public static final String MESSAGE = "message";
    public static final String MESSAGE_ID = "messageId";
    public static final String DATE = "date";
    public static final String DIRECTION = "direction";
    public static final String HEIGHT = "height";
    public static final String RECEIVER_ID = "receiverId";
    public static final String SENDER_ID = "senderId";

    public static final String PENDING_MSG = "pendingMsg";

    /**
     * Created on the first getHelper call and never cleared; the context given first is the one it
     * holds, and contexts passed later are ignored.
     */
    private static DataBaseHelper instance;

    /**
     * ConversationDB.getConversations reads these columns by position, so reordering them breaks that
     * mapping.
     */
    public static final String CREATE_CONVERSATION_TABLE =
            "CREATE TABLE " + CONVERSATION_TABLE + "(" +
                    ID_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    CONTENT_TYPE + " TEXT, " +
                    MEMBER_ID + " TEXT, " +
                    MESSAGE + " TEXT, " +
                    MESSAGE_ID + " TEXT, " +
                    DATE + " DATE, " +
                    DIRECTION + " INT, " +
                    HEIGHT + " INT, " +
                    RECEIVER_ID + " TEXT, " +
                    SENDER_ID + " TEXT" +
                    ")";

    /**
     * memberId is the key PendingDB updates by, while id is the key it deletes by.
     */
    public static final String CREATE_PENDING_TABLE =
            "CREATE TABLE " + PENDING_TABLE + "(" +
                    ID_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    MEMBER_ID + " TEXT, " +
                    PENDING_MSG + " INTEGER" +
                    ")";

    /**
     * SQLiteOpenHelper calls onUpgrade only when this number is higher than the one stored in an
     * existing file, and onCreate only when the file is first created, so edits to the CREATE
     * strings alone leave existing databases unchanged.
     */
    private static final int DATABASE_VERSION = 1;
    static final String DATABASE_NAME = "employeedb";

    public static synchronized DataBaseHelper getHelper(Context context) {
        if (instance == null)
            instance = new DataBaseHelper(context);

        return instance;
    }

    DataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        if (!db.isReadOnly()) {
        }
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        sqLiteDatabase.execSQL(CREATE_CONVERSATION_TABLE);
        sqLiteDatabase.execSQL(CREATE_PENDING_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
