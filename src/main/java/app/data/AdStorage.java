/*
 * Persists one ad record in the "ad" table through a DatabaseHelper, reading it into an Ad and
 * writing it back. Each method brackets its query with an acquire and a release on the helper and
 * uses the handle only in between. getInstance lazily builds one shared instance.
 */
package app.data;

import android.content.ContentValues;
import android.database.Cursor;

import app.storage.DatabaseHelper;

import com.cyleno.data_model.Ad;

public final class AdStorage {
    public DatabaseHelper database = new DatabaseHelper();
    public static AdStorage instance = null;

    public final Ad loadAd() {
        Cursor cursor;

        this.database.acquireReadableDatabase();
        cursor = this.database.readableDatabase.rawQuery("SELECT * FROM ad",null);
        Ad data = new Ad();
        cursor.moveToFirst();

        // Check if database is empty
        if (cursor.getCount() > 0) {

            data.Interval = cursor.getInt(cursor.getColumnIndex("interval"));
            data.Left = cursor.getInt(cursor.getColumnIndex("ad_left"));
        }

        cursor.close();

        this.database.releaseReadableDatabase();

        return data;
    }

    public final void saveAd(Ad ad) {
        this.database.acquireWritableDatabase();

        ContentValues value = new ContentValues();
        // A fixed id of 1 makes every save target the same row id, which replace overwrites when
        // id carries a unique constraint.
        value.put("id", 1);
        value.put("interval", ad.Interval);
        value.put("ad_left", ad.Left);

        this.database.writableDatabase.replace("ad", null,  value);

        this.database.releaseWritableDatabase();
    }

    public static synchronized AdStorage getInstance() {
        if (instance == null) {
            instance = new AdStorage();
        }

        return instance;
    }
}
