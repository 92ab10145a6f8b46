/*
 * Stores pushed messages in the SQLite table messages of messages.db and reads back the newest
 * ones. The constructor only prepares the helper; open() must run before insert or get, which use
 * the database it sets, and close() closes the helper's connection.
 */
package com.mobile.ibizwallet.recharge.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mobile.ibizwallet.recharge.FcmMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The inbox of pushed messages: one SQLite table. */
public class GcmMessageDataSource {

    private static final String TABLE = "messages";

    private final SQLiteOpenHelper helper;
    private SQLiteDatabase database;

    public GcmMessageDataSource(Context context) {
        helper = new SQLiteOpenHelper(context, "messages.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Runs on first open; _id autoincrements, so insertion order is also id order,
                // which get relies on.
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, message TEXT,"
                        + " sender TEXT, dateTime TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public void open() {
        database = helper.getWritableDatabase();
    }

    public void close() {
        helper.close();
    }

    public void insert(FcmMessage message) {
        ContentValues values = new ContentValues();
        values.put("title", message.getTitle());
        values.put("message", message.getMessage());
        values.put("sender", message.getSender());
        values.put("dateTime", message.getDateTime());
        // Each call adds a new row; duplicates are not detected.
        database.insert(TABLE, null, values);
    }

    /** The newest messages, at most limit of them, oldest first. */
    public List<FcmMessage> get(String limit) {
        List<FcmMessage> messages = new ArrayList<>();
        // Highest ids come first so LIMIT keeps the newest; for example ids 1 to 5 with limit "3"
        // return 5, 4, 3.
        Cursor cursor = database.rawQuery("SELECT title, message, sender, dateTime FROM " + TABLE
                + " ORDER BY _id DESC LIMIT ?", new String[] {limit});
        try {
            while (cursor.moveToNext()) {
                messages.add(new FcmMessage(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)));
            }
        } finally {
            // Closed in finally so the cursor is released even if reading a row throws.
            cursor.close();
        }
        // Reversing turns 5, 4, 3 into 3, 4, 5, so the list reads oldest first.
        Collections.reverse(messages);
        return messages;
    }
}
