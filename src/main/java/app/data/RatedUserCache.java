/*
 * Caches rated users in the "rate_user" table, with each user's profile and one image flattened
 * into a single row. insert writes a row stamped with the current time, and loadAll rebuilds the
 * objects in that insertion order. The constructor loads all rows and picks one at random as
 * randomRatedUser. removeRatedUser deletes rows by image guid and remembers the removed user in
 * lastRatedUser; clear empties the table and both references.
 */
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

public final class RatedUserCache {
    public static RatedUserCache instance;
    /**
     * Holds the argument of the latest removeRatedUser call, and is cleared by clear.
     */
    public RatedUser lastRatedUser;
    public final DatabaseHelper database;
    /**
     * Chosen once, when the instance is built, from the rows present then.
     */
    public RatedUser randomRatedUser;

    /**
     * Dereferences User, Image, City and Country, so all four must be non-null. The "added" column
     * gets the current time in milliseconds, which loadAll uses for ordering.
     */
    public final void insert(RatedUser ratedUser) {
        this.database.acquireWritableDatabase();
        ContentValues insertObject = new ContentValues();
        insertObject.put("user_guid", ratedUser.User.Guid);
        insertObject.put("username", ratedUser.User.Username);
        // Gender is written as a boolean and read back in loadAll as an int through
        // EGender.fromInt, so the two mappings must agree.
        insertObject.put("gender", Boolean.valueOf(ratedUser.User.Gender.getBoolValue()));
        insertObject.put("date_of_birth", ratedUser.User.DateOfBirth);
        insertObject.put("language", ratedUser.User.getLanguage().getStringValue());
        insertObject.put("preference", Integer.valueOf(ratedUser.User.Preference.getIntValue()));
        insertObject.put("is_premium", Boolean.valueOf(ratedUser.User.IsPremium));
        insertObject.put("created", ratedUser.User.Created);
        insertObject.put("number", Integer.valueOf(ratedUser.Image.Number));
        insertObject.put("is_nude", Boolean.valueOf(ratedUser.Image.IsNude));
        insertObject.put("guid", ratedUser.Image.Guid);
        // The image bytes are stored as a blob in the same row, so each cached entry carries its
        // picture.
        insertObject.put("image", ratedUser.Image.ImageBytes);
        insertObject.put("city_name", ratedUser.User.City.Name);
        insertObject.put("country_id", Integer.valueOf(ratedUser.User.Country.Id));
        insertObject.put("country_name", ratedUser.User.Country.Name);
        insertObject.put("added", Long.valueOf(System.currentTimeMillis()));
        insertObject.put("birthday_day", ratedUser.User.BirthdayDay);
        insertObject.put("birthday_month", ratedUser.User.BirthdayMonth);
        insertObject.put("verified", Boolean.valueOf(ratedUser.User.Verified));
        this.database.writableDatabase.insert("rate_user", null, insertObject);
        this.database.releaseWritableDatabase();
    }

    /**
     * lastRatedUser is assigned before the check, so null clears it without touching the table.
     * Every row sharing the guid is deleted.
     */
    public final void removeRatedUser(RatedUser ratedUser) {
        this.lastRatedUser = ratedUser;
        if (ratedUser != null && ratedUser.Image != null) {
            this.database.acquireWritableDatabase();
            this.database.writableDatabase.delete("rate_user", "guid=?", new String[]{String.valueOf(ratedUser.Image.Guid)});
            this.database.releaseWritableDatabase();
        }
    }

    public final void clear() {
        this.database.acquireWritableDatabase();
        this.database.writableDatabase.delete("rate_user", null, null);
        this.database.releaseWritableDatabase();
        this.lastRatedUser = null;
        this.randomRatedUser = null;
    }

    public static synchronized RatedUserCache getInstance() {
        if (instance == null) {
            instance = new RatedUserCache();
        }
        return instance;
    }

    public RatedUserCache() {
        this.database = new DatabaseHelper();
        ArrayList users = loadAll();
        // With an empty table, randomRatedUser stays null.
        if (users.size() > 0 && this.randomRatedUser == null) {
            this.randomRatedUser = (RatedUser) users.get(new Random().nextInt(users.size()));
        }
    }

    /**
     * Returns RatedUser objects oldest first by "added", or an empty list when the table has no
     * rows. Boolean columns go through DatabaseHelper.getBoolean.
     */
    public final ArrayList loadAll() {
        ArrayList ratedUsers = new ArrayList<>();
        this.database.acquireReadableDatabase();
        Cursor cursor = this.database.readableDatabase.rawQuery("SELECT * FROM rate_user ORDER BY added", null);
        cursor.moveToFirst();
        // moveToFirst on an empty result leaves no row, so the count check keeps the do-while from
        // reading one.
        if (cursor.getCount() > 0) {
            do {
                RatedUser ratedUser = new RatedUser();
                ratedUser.User = new User();
                ratedUser.User.Guid = cursor.getString(cursor.getColumnIndex("user_guid"));
                ratedUser.User.Username = cursor.getString(cursor.getColumnIndex("username"));
                ratedUser.User.Gender = EGender.fromInt(cursor.getInt(cursor.getColumnIndex("gender")));
                ratedUser.User.City = new City();
                ratedUser.User.City.Name = cursor.getString(cursor.getColumnIndex("city_name"));
                ratedUser.User.Country = new Country();
                ratedUser.User.Country.Id = cursor.getInt(cursor.getColumnIndex("country_id"));
                ratedUser.User.Country.Name = cursor.getString(cursor.getColumnIndex("country_name"));
                ratedUser.User.DateOfBirth = cursor.getLong(cursor.getColumnIndex("date_of_birth"));
                ratedUser.User.Language = ELanguage.getFromString(cursor.getString(cursor.getColumnIndex("language")));
                ratedUser.User.Preference = EPreference.FromInt(cursor.getInt(cursor.getColumnIndex("preference")));
                ratedUser.User.IsPremium = DatabaseHelper.getBoolean(cursor, "is_premium");
                ratedUser.User.Created = cursor.getLong(cursor.getColumnIndex("created"));
                ratedUser.Image = new Image();
                ratedUser.Image.Number = cursor.getInt(cursor.getColumnIndex("number"));
                ratedUser.Image.IsNude = DatabaseHelper.getBoolean(cursor, "is_nude");
                ratedUser.Image.Guid = cursor.getString(cursor.getColumnIndex("guid"));
                ratedUser.Image.ImageBytes = cursor.getBlob(cursor.getColumnIndex("image"));
                ratedUser.User.BirthdayDay = cursor.getInt(cursor.getColumnIndex("birthday_day"));
                ratedUser.User.BirthdayMonth = cursor.getInt(cursor.getColumnIndex("birthday_month"));
                ratedUser.User.Verified = DatabaseHelper.getBoolean(cursor, "verified");
                ratedUsers.add(ratedUser);
            } while (cursor.moveToNext());
        }
        cursor.close();
        this.database.releaseReadableDatabase();
        return ratedUsers;
    }
}
