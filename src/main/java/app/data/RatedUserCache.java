package app.data;

import android.content.ContentValues;
import android.database.Cursor;

import app.storage.DatabaseHelper;

import com.cyleno.data_model.City;
import com.cyleno.data_model.Country;
import com.cyleno.data_model.Enum.EGender;
import com.cyleno.data_model.Enum.ELanguage;
import com.cyleno.data_model.Enum.EPreference;
import com.cyleno.data_model.Image;
import com.cyleno.data_model.RatedUser;
import com.cyleno.data_model.User;

import java.util.ArrayList;
import java.util.Random;

/**
 * Caches rated users in "rate_user". A random row is picked once, at construction.
 */
public final class RatedUserCache {
    public static RatedUserCache instance;
    public RatedUser currentRatedUser;
    public final DatabaseHelper database;
    public RatedUser randomRatedUser;

    /**
     * "added" records wall-clock milliseconds, and loadAll orders rows by it. A clock set
     * backwards can therefore change the order. Booleans stored here are read back through
     * DatabaseHelper.getBoolean.
     */
    public final void insert(RatedUser ratedUser) {
        this.database.acquireWritableDatabase();
        ContentValues insertObject = new ContentValues();
        insertObject.put("user_guid", com.cyleno.data_model.User.Guid);
        insertObject.put("username", com.cyleno.data_model.User.Username);
        insertObject.put("gender", Boolean.valueOf(com.cyleno.data_model.User.Gender.getBoolValue()));
        insertObject.put("date_of_birth", com.cyleno.data_model.User.DateOfBirth);
        insertObject.put("language", com.cyleno.data_model.User.getLanguage().getStringValue());
        insertObject.put("preference", Integer.valueOf(com.cyleno.data_model.User.Preference.getIntValue()));
        insertObject.put("is_premium", Boolean.valueOf(com.cyleno.data_model.User.IsPremium));
        insertObject.put("created", com.cyleno.data_model.User.Created);
        insertObject.put("number", Integer.valueOf(com.cyleno.data_model.Image.Number));
        insertObject.put("is_nude", Boolean.valueOf(com.cyleno.data_model.Image.IsNude));
        insertObject.put("guid", com.cyleno.data_model.Image.Guid);
        insertObject.put("image", com.cyleno.data_model.Image.ImageBytes);
        insertObject.put("city_name", com.cyleno.data_model.User.City.Name);
        insertObject.put("country_id", Integer.valueOf(com.cyleno.data_model.User.Country.Id));
        insertObject.put("country_name", com.cyleno.data_model.User.Country.Name);
        insertObject.put("added", Long.valueOf(System.currentTimeMillis()));
        insertObject.put("birthday_day", com.cyleno.data_model.User.BirthdayDay);
        insertObject.put("birthday_month", com.cyleno.data_model.User.BirthdayMonth);
        insertObject.put("verified", Boolean.valueOf(com.cyleno.data_model.User.Verified));
        this.database.writableDatabase.insert("rate_user", null, insertObject);
        this.database.releaseWritableDatabase();
    }

    /**
     * currentRatedUser is assigned before the check, so null clears it without touching the table.
     * Every row sharing the guid is deleted.
     */
    public final void removeRatedUser(RatedUser ratedUser) {
        this.currentRatedUser = ratedUser;
        if (ratedUser != null && com.cyleno.data_model.Image != null) {
            this.database.acquireWritableDatabase();
            this.database.writableDatabase.delete("rate_user", "guid=?", new String[]{String.valueOf(com.cyleno.data_model.Image.Guid)});
            this.database.releaseWritableDatabase();
        }
    }

    /**
     * Clears the table and both in-memory references together, so neither refers to a deleted row.
     */
    public final void clear() {
        this.database.acquireWritableDatabase();
        this.database.writableDatabase.delete("rate_user", null, null);
        this.database.releaseWritableDatabase();
        this.currentRatedUser = null;
        this.randomRatedUser = null;
    }

    /**
     * The first call reads the whole table inside the constructor.
     */
    public static synchronized RatedUserCache getInstance() {
        if (instance == null) {
            instance = new RatedUserCache();
        }
        return instance;
    }

    /**
     * An empty table leaves randomRatedUser null. Otherwise each index is equally likely.
     */
    public RatedUserCache() {
        this.database = new DatabaseHelper();
        ArrayList users = loadAll();
        if (users.size() > 0 && this.randomRatedUser == null) {
            this.randomRatedUser = (RatedUser) users.get(new Random().nextInt(users.size()));
        }
    }

    /**
     * Rows come back oldest first by "added", and an empty table gives an empty list. The column
     * names must match those written by insert.
     */
    public final ArrayList loadAll() {
        ArrayList ratedUsers = new ArrayList<>();
        this.database.acquireReadableDatabase();
        Cursor cursor = this.database.readableDatabase.rawQuery("SELECT * FROM rate_user ORDER BY added", null);
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            do {
                RatedUser ratedUser = new RatedUser();
                com.cyleno.data_model.User = new User();
                com.cyleno.data_model.User.Guid = cursor.getString(cursor.getColumnIndex("user_guid"));
                com.cyleno.data_model.User.Username = cursor.getString(cursor.getColumnIndex("username"));
                com.cyleno.data_model.User.Gender = EGender.fromInt(cursor.getInt(cursor.getColumnIndex("gender")));
                com.cyleno.data_model.User.City = new City();
                com.cyleno.data_model.User.City.Name = cursor.getString(cursor.getColumnIndex("city_name"));
                com.cyleno.data_model.User.Country = new Country();
                com.cyleno.data_model.User.Country.Id = cursor.getInt(cursor.getColumnIndex("country_id"));
                com.cyleno.data_model.User.Country.Name = cursor.getString(cursor.getColumnIndex("country_name"));
                com.cyleno.data_model.User.DateOfBirth = cursor.getLong(cursor.getColumnIndex("date_of_birth"));
                com.cyleno.data_model.User.Language = ELanguage.getFromString(cursor.getString(cursor.getColumnIndex("language")));
                com.cyleno.data_model.User.Preference = EPreference.FromInt(cursor.getInt(cursor.getColumnIndex("preference")));
                com.cyleno.data_model.User.IsPremium = DatabaseHelper.getBoolean(cursor, "is_premium");
                com.cyleno.data_model.User.Created = cursor.getLong(cursor.getColumnIndex("created"));
                com.cyleno.data_model.Image = new Image();
                com.cyleno.data_model.Image.Number = cursor.getInt(cursor.getColumnIndex("number"));
                com.cyleno.data_model.Image.IsNude = DatabaseHelper.getBoolean(cursor, "is_nude");
                com.cyleno.data_model.Image.Guid = cursor.getString(cursor.getColumnIndex("guid"));
                com.cyleno.data_model.Image.ImageBytes = cursor.getBlob(cursor.getColumnIndex("image"));
                com.cyleno.data_model.User.BirthdayDay = cursor.getInt(cursor.getColumnIndex("birthday_day"));
                com.cyleno.data_model.User.BirthdayMonth = cursor.getInt(cursor.getColumnIndex("birthday_month"));
                com.cyleno.data_model.User.Verified = DatabaseHelper.getBoolean(cursor, "verified");
                ratedUsers.add(ratedUser);
            } while (cursor.moveToNext());
        }
        cursor.close();
        this.database.releaseReadableDatabase();
        return ratedUsers;
    }
}
