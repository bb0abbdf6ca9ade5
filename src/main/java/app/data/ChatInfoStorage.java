/*
 * Reads the stored chat info from the "chat_info" table into a ChatInfo, building its thumbnail
 * Image and its User, with city and country, from one flat row. The read is bracketed by an
 * acquire and a release on the helper. getInstance lazily creates one shared instance.
 */
package app.data;

import android.database.Cursor;

import app.storage.DatabaseHelper;

import com.cyleno.data_model.ChatInfo;
import com.cyleno.data_model.City;
import com.cyleno.data_model.Country;
import com.cyleno.data_model.Enum.EGender;
import com.cyleno.data_model.Enum.ELanguage;
import com.cyleno.data_model.Image;
import com.cyleno.data_model.User;

public final class ChatInfoStorage {
    public DatabaseHelper database = new DatabaseHelper();
    public static ChatInfoStorage instance = null;

    public final ChatInfo loadChatInfo() {
        Cursor cursor;

        ChatInfo info = new ChatInfo();

        this.database.acquireReadableDatabase();
        cursor = this.database.readableDatabase.rawQuery("SELECT * FROM chat_info",null);
        cursor.moveToFirst();

        // Check if database is empty
        if (cursor.getCount() > 0) {
            // Only the first row is read. On an empty table the ChatInfo is returned with Thumb
            // and User left as its constructor sets them.
            info.Guid = cursor.getString(cursor.getColumnIndex("chat_guid"));
            // Boolean columns go through DatabaseHelper.getBoolean, which takes the column name
            // rather than an index.
            info.IsMeOwner = DatabaseHelper.getBoolean(cursor, "is_me_owner");
            info.Thumb = new Image();
            info.Thumb.Guid = cursor.getString(cursor.getColumnIndex("image_guid"));
            info.Thumb.ImageBytes = cursor.getBlob(cursor.getColumnIndex("image_byte"));
            info.User = new User();
            info.User.Guid = cursor.getString(cursor.getColumnIndex("user_guid"));
            info.User.Username = cursor.getString(cursor.getColumnIndex("user_username"));
            // Gender is stored as an int and language as a string, and each is mapped back by its
            // enum's own factory method.
            info.User.Gender = EGender.fromInt(cursor.getInt(cursor.getColumnIndex("user_gender")));
            info.User.Language = ELanguage.getFromString(cursor.getString(cursor.getColumnIndex("user_language")));
            info.User.Verified = DatabaseHelper.getBoolean(cursor, "chat_user_verified");

            info.User.City = new City();
            info.User.City.Name = cursor.getString(cursor.getColumnIndex("user_city_name"));

            info.User.Country = new Country();
            info.User.Country.Name = cursor.getString(cursor.getColumnIndex("user_country_name"));
        }

        cursor.close();

        this.database.releaseReadableDatabase();

        return info;
    }

    public static synchronized ChatInfoStorage getInstance() {
        if (instance == null) {
            instance = new ChatInfoStorage();
        }

        return instance;
    }
}
