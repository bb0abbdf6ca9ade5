/*
 * Reads the "system_message" table oldest first into SystemMessage objects through a lazily
 * created shared instance. The constructor records how many messages exist in count and starts
 * position at 1; neither field is updated by later loads.
 */
package app.data;

import android.database.Cursor;

import app.storage.DatabaseHelper;

import com.cyleno.data_model.SystemMessage;

import java.util.ArrayList;

public final class SystemMessageCache {
    public static SystemMessageCache instance;
    public int count;
    public DatabaseHelper database;
    public int position;

    /**
     * Opens the readable handle, copies every row's id, message and created time, then closes the
     * cursor and releases the handle; an empty table gives an empty list.
     */
    public final ArrayList loadMessages() {
        this.database.acquireReadableDatabase();
        Cursor cursor = this.database.readableDatabase.rawQuery("SELECT * FROM system_message ORDER BY created ASC", null);
        ArrayList systemMessageList = new ArrayList();
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            do {
                SystemMessage systemMessage = new SystemMessage();
                systemMessage.Uid = cursor.getInt(cursor.getColumnIndex("id"));
                systemMessage.Message = cursor.getString(cursor.getColumnIndex("message"));
                systemMessage.Created = cursor.getLong(cursor.getColumnIndex("created"));
                systemMessageList.add(systemMessage);
            } while (cursor.moveToNext());
        }
        cursor.close();
        this.database.releaseReadableDatabase();
        return systemMessageList;
    }

    public SystemMessageCache() {
        this.database = new DatabaseHelper();
        this.position = 1;
        // count is a snapshot taken when the instance is built.
        this.count = loadMessages().size();
    }

    public static synchronized SystemMessageCache getInstance() {
        if (instance == null) {
            instance = new SystemMessageCache();
        }
        return instance;
    }
}
