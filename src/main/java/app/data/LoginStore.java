/*
 * Stores one access token in the "login" table through a lazily created shared instance.
 * saveAccessToken writes a row with id 1 using replace, so a later save overwrites the earlier
 * one. getAccessToken reads the first row and returns null when the table is empty.
 */
package app.data;

import android.content.ContentValues;
import android.database.Cursor;

import app.storage.DatabaseHelper;

public final class LoginStore {
    public static LoginStore instance;
    public DatabaseHelper database;

    public LoginStore() {
        this.database = new DatabaseHelper();
    }

    /**
     * The readable handle is acquired before the query and released after the cursor closes.
     */
    public final String getAccessToken() {
        this.database.acquireReadableDatabase();
        Cursor cursor = this.database.readableDatabase.rawQuery("SELECT * FROM login", null);
        cursor.moveToFirst();
        String accessToken = null;
        if (cursor.getCount() > 0) {
            accessToken = cursor.getString(cursor.getColumnIndex("accessToken"));
        }
        cursor.close();
        this.database.releaseReadableDatabase();
        return accessToken;
    }

    public final void saveAccessToken(String accessToken) {
        this.database.acquireWritableDatabase();
        ContentValues cValues = new ContentValues();
        cValues.put("id", 1);
        cValues.put("accessToken", accessToken);
        // replace keeps at most the single id 1 row this class writes, instead of adding a new one
        // each time.
        this.database.writableDatabase.replace("login", null, cValues);
        this.database.releaseWritableDatabase();
    }

    public static synchronized LoginStore getInstance() {
        if (instance == null) {
            instance = new LoginStore();
        }
        return instance;
    }
}
