/*
 * Stores chat messages in the conversation table through the database handle inherited from
 * EmployeeDBDAO, and reads them back as Conversation objects. save writes every column of a
 * message. update and the two delete methods pick rows by messageId or memberId, and
 * getConversations rebuilds the whole table into a list. Dates travel as yyyy-MM-dd text, written
 * and parsed by one shared formatter, so the stored form and the parsed form agree.
 */
package com.daldaria.ciboemployeeapp.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.daldaria.ciboemployeeapp.domain.dbhelper.Conversation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class ConversationDB extends EmployeeDBDAO {

    /**
     * Matches on messageId, so update() changes that one message.
     */
    private static final String WHERE_ID_EQUALS = DataBaseHelper.MESSAGE_ID + " =?";

    /**
     * Keeps only the calendar day: a message dated in the afternoon is saved as that day's text
     * and read back as midnight of the same day in the default time zone.
     */
    private static final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

    public ConversationDB(Context context) {
        super(context);
    }


    // Add a new row to the database
    public long save(Conversation conversation) {
        ContentValues contentValues = new ContentValues();

        contentValues.put(DataBaseHelper.CONTENT_TYPE, conversation.getContent_type());
        contentValues.put(DataBaseHelper.MEMBER_ID, conversation.getMemberId());
        contentValues.put(DataBaseHelper.MESSAGE, conversation.getMessage());
        contentValues.put(DataBaseHelper.MESSAGE_ID, conversation.getMessageId());
        contentValues.put(DataBaseHelper.DATE, formatter.format(conversation.getDate()));
        contentValues.put(DataBaseHelper.DIRECTION, conversation.getDirection());
        contentValues.put(DataBaseHelper.HEIGHT, conversation.getHeight());
        contentValues.put(DataBaseHelper.RECEIVER_ID, conversation.getReceiverId());
        contentValues.put(DataBaseHelper.SENDER_ID, conversation.getSenderId());

        // SQLiteDatabase.insert returns the new row's id, or -1 when the insert fails; the id
        // column is left out so SQLite assigns it.
        long insert = database.insert(DataBaseHelper.CONVERSATION_TABLE, null, contentValues);
        return insert;
    }

    // Update a row in the database
    public long update(Conversation conversation) {
        // Only memberId and message are rewritten; content type, date, direction, height and the
        // other ids keep their stored values.
        ContentValues contentValues = new ContentValues();
        contentValues.put(DataBaseHelper.MEMBER_ID, conversation.getMemberId());
        contentValues.put(DataBaseHelper.MESSAGE, conversation.getMessage());

        // The result is the count of rows changed: 0 when no row has this messageId, and more than
        // 1 if several rows share it, since the column is not declared unique.
        long update = database.update(DataBaseHelper.CONVERSATION_TABLE, contentValues,
                WHERE_ID_EQUALS, new String[]{String.valueOf(conversation.getMessageId())});
        Log.d("Update Result:", "=" + update);
        return update;
    }

    public boolean deleteMessage(Conversation conversation) {
        long rowsAffected = database.delete(DataBaseHelper.CONVERSATION_TABLE, DataBaseHelper.MESSAGE_ID + "=?",
                new String[]{String.valueOf(conversation.getMessageId())});
        return rowsAffected > 0;
    }

    public boolean deleteConversation(String memberId) {
        // Removes every row with this memberId at once, returning false only when none matched.
        long rowsAffected = database.delete(DataBaseHelper.CONVERSATION_TABLE, DataBaseHelper.MEMBER_ID + "=?",
                new String[]{String.valueOf(memberId)});
        return rowsAffected > 0;
    }

    // Return a list of messages from the database
    public ArrayList<Conversation> getConversations() {
        ArrayList<Conversation> conversationList = new ArrayList<>();
        String query = "SELECT * FROM " + DataBaseHelper.CONVERSATION_TABLE + ";";
        Log.d("query", query);
        // Columns are read by index below, so their order must stay as in CREATE_CONVERSATION_TABLE:
        // id, content_type, memberId, message, messageId, date, direction, height, receiverId,
        // senderId.
        Cursor cursor = database.rawQuery(query, null);

        while (cursor.moveToNext()) {
            Conversation conversation = new Conversation();
            conversation.setId(cursor.getInt(0));
            conversation.setContent_type(cursor.getString(1));
            conversation.setMemberId(cursor.getString(2));
            conversation.setMessage(cursor.getString(3));
            conversation.setMessageId(cursor.getString(4));
            try {
                // A date text that cannot be parsed leaves the message with a null date rather
                // than failing the whole list.
                conversation.setDate(formatter.parse(cursor.getString(5)));
            } catch (ParseException e) {
                conversation.setDate(null);
            }
            conversation.setDirection(cursor.getInt(6));
            conversation.setHeight(cursor.getInt(7));
            conversation.setReceiverId(cursor.getString(8));
            conversation.setSenderId(cursor.getString(9));
            conversationList.add(conversation);
        }
        cursor.close();
        return conversationList;
    }

}
