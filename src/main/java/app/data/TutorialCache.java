/*
 * Reads the tutorial undo-rating flag from the first row of the "tutorial" table, or gives null
 * when the table has no rows.
 */
package app.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.storage.DatabaseHelper;

import com.cyleno.data_model.Tutorial;

public final class TutorialCache {
    public static TutorialCache instance;
    public DatabaseHelper database = new DatabaseHelper();

    /**
     * The cursor is closed and the handle released before return, whether or not a row exists.
     */
    public final Tutorial loadTutorial() {
        DatabaseHelper helper = this.database;
        helper.acquireReadableDatabase();
        SQLiteDatabase readableDatabase = helper.readableDatabase;
        Tutorial tutorial = null;
        Cursor cursor = readableDatabase.rawQuery("SELECT tutorial_undo_rating FROM tutorial", null);
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            tutorial = new Tutorial();
            tutorial.UndoRating = DatabaseHelper.getBoolean(cursor, "tutorial_undo_rating");
        }
        cursor.close();
        helper.releaseReadableDatabase();
        return tutorial;
    }
}
