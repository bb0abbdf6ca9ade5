/*
 * Keeps a local SQLite store of the login token, user profile, images, rated users, chat info,
 * filters, ads, system messages and tutorial flags. onCreate builds every table with
 * if-not-exists. onUpgrade reruns onCreate and then adds columns one by one, ignoring failures, so
 * one set of steps serves every stored version. Each data method brackets its queries with an
 * acquire/release pair, which counts users and opens or closes the shared SQLiteDatabase handle.
 */
package app.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.cyleno.ApplicationLoader;
import com.cyleno.data_model.City;
import com.cyleno.data_model.Country;
import com.cyleno.data_model.Enum.EFilter;
import com.cyleno.data_model.Enum.EGender;
import com.cyleno.data_model.Enum.ELanguage;
import com.cyleno.data_model.Enum.EPreference;
import com.cyleno.data_model.Enum.ERatingFilter;
import com.cyleno.data_model.Enum.EUserStatus;
import com.cyleno.data_model.Geometry;
import com.cyleno.data_model.Location;
import com.cyleno.data_model.User;
import com.cyleno.data_model.Viewport;

public final class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Opens the database file rateMe at schema version 14 against the context held by
     * ApplicationLoader; raising 14 is what makes SQLiteOpenHelper call onUpgrade on existing
     * databases.
     */
    public DatabaseHelper() {
        super(ApplicationLoader.applicationContext.get(), "rateMe", null, 14);
    }

    /**
     * Names are formatted straight into SQL, so callers pass fixed identifiers; for example,
     * ("user", "verified", "BOOLEAN") runs ALTER TABLE user ADD COLUMN verified BOOLEAN.
     */
    public static void addColumn(SQLiteDatabase database, String tableName, String columnName, String dataType) {
        String queryString = String.format("ALTER TABLE %1$s ADD COLUMN %2$s %3$s", tableName, columnName, dataType);

        // When the column already exists, for example because onCreate just made the full table,
        // ALTER TABLE throws and the exception is swallowed, so rerunning an upgrade does not
        // fail.
        try {
            database.execSQL(queryString);
        } catch (SQLiteException e) {
            // do nothing
        }
    }

    /**
     * Reads an integer column as a boolean: 1 gives true, while 0 or a negative value gives false.
     * Any exception, such as one from an absent column, also yields false instead of aborting the
     * caller's read.
     */
    public static boolean getBoolean(Cursor cursor, String name) {
        try {
            return cursor.getInt(cursor.getColumnIndex(name)) > 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Creates the nine tables only where they are absent, which lets onUpgrade call it to add
     * tables that an older database lacks.
     */
    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE if not exists login(id INTEGER PRIMARY KEY,accessToken TEXT)");
        // Country and city data are flattened into columns here, and getUser rebuilds them into
        // nested objects; getUser reads only the first row.
        database.execSQL("CREATE TABLE if not exists user(email TEXT UNIQUE,username TEXT,gender BOOLEAN,language TEXT,preference INTEGER,show_skipped BOOLEAN,show_only_verified BOOLEAN,show_nude BOOLEAN,isPremium BOOLEAN,premium_expired INTEGER,experience INTEGER,dateOfBirth INTEGER,new_ratings_count INTEGER,unread_chat_messages_count INTEGER,user_android_notification BOOLEAN,created INTEGER,status INTEGER,verified BOOLEAN,rating_filter INTEGER,country_id INTEGER,country_name TEXT,country_lat REAL,country_lng REAL,country_nlat REAL,country_nlng REAL,country_slat REAL,country_slng REAL,city_id INTEGER,city_name TEXT,city_lat REAL,city_lng REAL)");
        database.execSQL("CREATE TABLE if not exists system_message(id INTEGER PRIMARY KEY,message TEXT,created INTEGER)");
        database.execSQL("CREATE TABLE if not exists ad(id INTEGER PRIMARY KEY,interval INTEGER,ad_left INTEGER)");
        // Both guid and number are UNIQUE, so an image row cannot repeat either value.
        database.execSQL("CREATE TABLE if not exists images(guid TEXT UNIQUE,number INTEGER UNIQUE,is_nude BOOLEAN,image BLOB,currentRatingValue REAL,currentRatingVotes INTEGER,currentFemaleRatingValue REAL,currentFemaleRatingVotes INTEGER,currentMaleRatingValue REAL,currentMaleRatingVotes INTEGER,lastRatingValue REAL,lastRatingVotes INTEGER,lastFemaleRatingValue REAL,lastFemaleRatingVotes INTEGER,lastMaleRatingValue REAL,lastMaleRatingVotes INTEGER,status INTEGER,created INTEGER)");
        database.execSQL("CREATE TABLE if not exists rate_user(username TEXT,user_guid TEXT,gender BOOLEAN,city_id INTEGER,date_of_birth INTEGER,language TEXT,preference INTEGER,is_premium BOOLEAN,created INTEGER,guid TEXT UNIQUE,number INTEGER,is_nude BOOLEAN,image BLOB,city_name TEXT,country_name TEXT,added INTEGER,birthday_day INTEGER,birthday_month INTEGER,country_id INTEGER,verified BOOLEAN)");
        database.execSQL("CREATE TABLE if not exists chat_info(id INTEGER UNIQUE,chat_guid TEXT,is_me_owner BOOLEAN,image_guid TEXT,image_byte BLOB,user_guid TEXT,user_username TEXT,user_gender BOOLEAN,user_language TEXT,user_city_name TEXT,user_country_name TEXT,chat_user_verified BOOLEAN)");
        // filter_id is UNIQUE, which lets saveFilter's replace overwrite the row for an existing
        // id instead of adding a second row.
        database.execSQL("CREATE TABLE if not exists filter(filter_id INTEGER UNIQUE,filter_data BLOB)");
        // A row inserted without tutorial_undo_rating starts with the value 1.
        database.execSQL("CREATE TABLE if not exists tutorial(tutorial_undo_rating BOOLEAN DEFAULT 1)");
    }

    /**
     * oldVersion and newVersion are ignored: the same additive steps run from any stored version,
     * with no per-version branches.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // onCreate runs first so each table exists before columns are added to it; for a table it
        // has just created, every addColumn hits an existing column and is skipped.
        onCreate(database);
        DatabaseHelper.addColumn(database, "user", "show_nude", "BOOLEAN");
        DatabaseHelper.addColumn(database, "user", "new_ratings_count", "INTEGER");
        DatabaseHelper.addColumn(database, "user", "unread_chat_messages_count", "INTEGER");
        DatabaseHelper.addColumn(database, "user", "user_android_notification", "BOOLEAN");
        DatabaseHelper.addColumn(database, "user", "show_skipped", "BOOLEAN");
        DatabaseHelper.addColumn(database, "user", "verified", "BOOLEAN");
        DatabaseHelper.addColumn(database, "user", "rating_filter", "INTEGER");
        DatabaseHelper.addColumn(database, "user", "show_only_verified", "BOOLEAN");
        DatabaseHelper.addColumn(database, "images", "currentFemaleRatingValue", "REAL");
        DatabaseHelper.addColumn(database, "images", "currentFemaleRatingVotes", "INTEGER");
        DatabaseHelper.addColumn(database, "images", "currentMaleRatingValue", "REAL");
        DatabaseHelper.addColumn(database, "images", "currentMaleRatingVotes", "INTEGER");
        DatabaseHelper.addColumn(database, "images", "lastFemaleRatingValue", "REAL");
        DatabaseHelper.addColumn(database, "images", "lastFemaleRatingVotes", "INTEGER");
        DatabaseHelper.addColumn(database, "images", "lastMaleRatingValue", "REAL");
        DatabaseHelper.addColumn(database, "images", "lastMaleRatingVotes", "INTEGER");
        DatabaseHelper.addColumn(database, "images", "is_nude", "BOOLEAN");
        DatabaseHelper.addColumn(database, "rate_user", "country_id", "INTEGER");
        DatabaseHelper.addColumn(database, "rate_user", "verified", "BOOLEAN");
        DatabaseHelper.addColumn(database, "chat_info", "chat_user_verified", "BOOLEAN");
        DatabaseHelper.addColumn(database, "ad", "ad_left", "INTEGER");
    }

    /**
     * A null where-clause makes delete remove every row of login.
     */
    public void clearLogin() {
        this.acquireWritableDatabase();
        this.writableDatabase.delete("login", null, null);
        this.releaseWritableDatabase();
    }

    /**
     * Empties all nine tables within one writable acquire but keeps their schema; the deletes are
     * separate statements and are not wrapped in a transaction.
     */
    public void clearUserData() {
        this.acquireWritableDatabase();
        this.writableDatabase.delete("login", null, null);
        this.writableDatabase.delete("user", null, null);
        this.writableDatabase.delete("ad", null, null);
        this.writableDatabase.delete("system_message", null, null);
        this.writableDatabase.delete("images", null, null);
        this.writableDatabase.delete("rate_user", null, null);
        this.writableDatabase.delete("chat_info", null, null);
        this.writableDatabase.delete("filter", null, null);
        this.writableDatabase.delete("tutorial", null, null);
        this.releaseWritableDatabase();
    }

    //////////////////////////////////////////
    // User

    public User getUser() {
        // When the table is empty, this freshly constructed User is returned untouched.
        User user = new User();
        this.acquireReadableDatabase();
        Cursor cursor = this.readableDatabase.rawQuery("SELECT * FROM user", null);
        // The result of moveToFirst is ignored; the count check below decides whether the cursor
        // sits on a row.
        cursor.moveToFirst();

        if (cursor.getCount() > 0) {
            // Each index is looked up once so isNull and getLong use the same column; these fields
            // become null for NULL and a value such as 0L for a stored 0, so the two cases stay
            // distinct.
            final int isPremiumExpiredIndex = cursor.getColumnIndex("premium_expired");
            final int experienceIndex = cursor.getColumnIndex("experience");
            final int dateOfBirthIndex = cursor.getColumnIndex("dateOfBirth");
            final int createdIndex = cursor.getColumnIndex("created");

            user.Username = cursor.getString(cursor.getColumnIndex("username"));
            user.Email = cursor.getString(cursor.getColumnIndex("email"));
            user.Gender = EGender.fromInt(cursor.getInt(cursor.getColumnIndex("gender")));
            user.Preference = EPreference.FromInt(cursor.getInt(cursor.getColumnIndex("preference")));
            // Booleans are stored as integers, and any value above 0 reads as true; unlike
            // getBoolean, these lines let an exception escape to the caller.
            user.ShowSkipped = cursor.getInt(cursor.getColumnIndex("show_skipped")) > 0;
            user.ShowOnlyVerified = cursor.getInt(cursor.getColumnIndex("show_only_verified")) > 0;
            user.ShowNude = cursor.getInt(cursor.getColumnIndex("show_nude")) > 0;
            user.Language = ELanguage.getFromString(cursor.getString(cursor.getColumnIndex("language")));
            user.IsPremium = DatabaseHelper.getBoolean(cursor, "isPremium");
            user.PremiumExpired = cursor.isNull(isPremiumExpiredIndex) ? null : cursor.getLong(isPremiumExpiredIndex);
            user.Experience = cursor.isNull(experienceIndex) ? null : cursor.getLong(experienceIndex);
            user.DateOfBirth = cursor.isNull(dateOfBirthIndex) ? null : cursor.getLong(dateOfBirthIndex);
            // Counts are read as plain ints, not as the nullable values used for the long columns
            // above.
            user.NewRatingsCount = cursor.getInt(cursor.getColumnIndex("new_ratings_count"));
            user.UnreadChatMessagesCount = cursor.getInt(cursor.getColumnIndex("unread_chat_messages_count"));
            user.AndroidNotification = DatabaseHelper.getBoolean(cursor, "user_android_notification");
            user.Created = cursor.isNull(createdIndex) ? null : cursor.getLong(createdIndex);
            user.Status = EUserStatus.fromInt(cursor.getInt(cursor.getColumnIndex("status")));
            user.Verified = DatabaseHelper.getBoolean(cursor, "verified");
            user.RatingFilter = ERatingFilter.fromInt(cursor.getInt(cursor.getColumnIndex("rating_filter")));

            // The country is rebuilt from six coordinate columns: the centre lat/lng plus the
            // viewport's northeast (nlat/nlng) and southwest (slat/slng) corners.
            user.Country = new Country();
            user.Country.Id = cursor.getInt(cursor.getColumnIndex("country_id"));
            user.Country.Name = cursor.getString(cursor.getColumnIndex("country_name"));
            user.Country.Geometry = new Geometry();
            user.Country.Geometry.Location = new Location();
            user.Country.Geometry.Location.Latitude = cursor.getDouble(cursor.getColumnIndex("country_lat"));
            user.Country.Geometry.Location.Longitude = cursor.getDouble(cursor.getColumnIndex("country_lng"));
            user.Country.Geometry.Viewport = new Viewport();
            user.Country.Geometry.Viewport.Northeast = new Location();
            user.Country.Geometry.Viewport.Northeast.Latitude = cursor.getDouble(cursor.getColumnIndex("country_nlat"));
            user.Country.Geometry.Viewport.Northeast.Longitude = cursor.getDouble(cursor.getColumnIndex("country_nlng"));
            user.Country.Geometry.Viewport.Southwest = new Location();
            user.Country.Geometry.Viewport.Southwest.Latitude = cursor.getDouble(cursor.getColumnIndex("country_slat"));
            user.Country.Geometry.Viewport.Southwest.Longitude = cursor.getDouble(cursor.getColumnIndex("country_slng"));

            // The city gets only a centre location; with no viewport columns for it,
            // City.Geometry.Viewport is left unset.
            user.City = new City();
            user.City.Id = cursor.getInt(cursor.getColumnIndex("city_id"));
            user.City.Name = cursor.getString(cursor.getColumnIndex("city_name"));

            user.City.Geometry = new Geometry();
            user.City.Geometry.Location = new Location();
            user.City.Geometry.Location.Latitude = cursor.getDouble(cursor.getColumnIndex("city_lat"));
            user.City.Geometry.Location.Longitude = cursor.getDouble(cursor.getColumnIndex("city_lng"));
        }

        // The cursor is closed before release, which may close the database handle it reads from.
        cursor.close();
        this.releaseReadableDatabase();
        return user;
    }

    //////////////////////////////////////////////////////////////
    // Filter

    public byte[] getFilterData(EFilter filterId) {
        // The id is an int taken from the enum, so concatenation yields, for example, WHERE
        // filter_id = 3 for a filter whose int value is 3.
        String sql = "SELECT filter_data FROM filter WHERE filter_id = " + filterId.getIntValue();
        this.acquireReadableDatabase();
        Cursor cursor = this.readableDatabase.rawQuery(sql, null);
        cursor.moveToFirst();
        byte[] data = null;

        // Returns null when no row exists for the id; filter_id is UNIQUE, so at most one row
        // matches.
        if (cursor.getCount() > 0) {
            data = cursor.getBlob(cursor.getColumnIndex("filter_data"));
        }

        cursor.close();
        this.releaseReadableDatabase();
        return data;
    }

    public void deleteFilter(EFilter filterId) {
        this.acquireWritableDatabase();
        // Deleting an id that has no row affects zero rows and is not an error.
        this.writableDatabase.delete("filter", "filter_id = " + filterId.getIntValue(), null);
        this.releaseWritableDatabase();
    }

    public void saveFilter(EFilter filterId, byte[] data) {
        this.acquireWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("filter_id", filterId.getIntValue());
        cv.put("filter_data", data);
        // On a filter_id conflict, replace deletes the old row and inserts the new one, so saving
        // the same id twice leaves one row holding the latest data.
        this.writableDatabase.replace("filter", null, cv);
        this.releaseWritableDatabase();
    }

    ///////////////////////////////////////////////////////////////
    // Shared database handles, opened on first acquire and closed on last release

    public int readerCount;
    /**
     * Counts outstanding writable acquires; together with readerCount it decides when the shared
     * handle closes, and in this class both counters change only inside synchronized methods.
     */
    public int writerCount;
    /**
     * Set on the first readable acquire; callers use these fields directly between acquire and
     * release and must not use them after the matching release.
     */
    public SQLiteDatabase readableDatabase;
    public SQLiteDatabase writableDatabase;

    /**
     * Only the step from 0 to 1 opens a handle. For example, two readers acquire: count 1 opens
     * and count 2 reuses. Both release: count 1, then 0 closes if no writer holds the handle.
     */
    public synchronized void acquireReadableDatabase() {
        ++this.readerCount;

        if (this.readerCount == 1) {
            this.readableDatabase = this.getReadableDatabase();
        }
    }

    /**
     * Each call must pair one-to-one with acquireReadableDatabase, because the count alone tracks
     * who still uses the handle.
     */
    public synchronized void releaseReadableDatabase() {
        --this.readerCount;

        if (this.readerCount == 0 && this.writerCount == 0) {
            // The last release of either kind closes the handle, which readers and writers share;
            // the field still holds it until the next first acquire reopens it.
            this.readableDatabase.close();
        }
    }

    /**
     * Uses its own counter, so a writer arriving while readers hold the handle still calls
     * getWritableDatabase once, on its own step from 0 to 1.
     */
    public synchronized void acquireWritableDatabase() {
        ++this.writerCount;

        if (this.writerCount == 1) {
            this.writableDatabase = this.getWritableDatabase();
        }
    }

    /**
     * Closes only when neither readers nor writers remain, so a writer that finishes during a read
     * leaves the handle open for the reader.
     */
    public synchronized void releaseWritableDatabase() {
        --this.writerCount;

        if (this.writerCount == 0 && this.readerCount == 0) {
            this.writableDatabase.close();
        }
    }
}
