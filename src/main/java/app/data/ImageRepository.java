/*
 * Stores the one current user and the rated images in the database behind DatabaseHelper, and
 * keeps the selected image number in shared preferences. Every write goes between
 * acquireWritableDatabase and releaseWritableDatabase, and every read between the readable pair,
 * with cursors closed before release. Saving an image also stores combined ratings worked out from
 * the female and male figures, and the read methods return those stored values as CurrentRating
 * and LastRating. saveUser resets the selected image number, which getSelectedImageNumber reads
 * back.
 */
package app.data;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import app.storage.DatabaseHelper;
import com.cyleno.ApplicationLoader;
import com.cyleno.data_model.Enum.EImageStatus;
import com.cyleno.data_model.Image;
import com.cyleno.data_model.ImageAndRating;
import com.cyleno.data_model.Rating;
import com.cyleno.data_model.User;

public final class ImageRepository
{
    /**
     * Created lazily by getInstance, the only place that also sets preferences.
     */
    public static ImageRepository instance;

    public DatabaseHelper database = new DatabaseHelper();

    /**
     * Null on any instance not made through getInstance, so saveUser and getSelectedImageNumber
     * need the singleton.
     */
    public SharedPreferences preferences;

    /**
     * Synchronized so two first callers cannot each build an instance; the preferences are
     * attached before the instance is returned.
     */
    public static synchronized ImageRepository getInstance()
    {
        if (instance == null)
        {
            instance = new ImageRepository();
            instance.preferences = ApplicationLoader.applicationContext.get().getSharedPreferences("MY_PHOTO_PREF", Context.MODE_PRIVATE);
        }

        return instance;
    }

    public final User getUser()
    {
        return database.getUser();
    }

    /**
     * Flattens the user, including nested country and city geometry, into one row of columns.
     * Every nested object read here (Gender, Status, Country with its viewport, City and so on)
     * must be non-null, since each is dereferenced.
     */
    public final void saveUser(User user)
    {
        DatabaseHelper db = database;
        db.acquireWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("email", user.Email);
        values.put("username", user.Username);
        values.put("gender", user.Gender.getBoolValue());
        values.put("language", user.getLanguage().getStringValue());
        values.put("preference", user.Preference.getIntValue());
        values.put("show_skipped", user.ShowSkipped);
        values.put("show_only_verified", user.ShowOnlyVerified);
        values.put("show_nude", user.ShowNude);
        values.put("isPremium", user.IsPremium);
        values.put("premium_expired", user.PremiumExpired);
        values.put("experience", user.Experience);
        values.put("dateOfBirth", user.DateOfBirth);
        values.put("new_ratings_count", user.NewRatingsCount);
        values.put("unread_chat_messages_count", user.UnreadChatMessagesCount);
        values.put("user_android_notification", user.AndroidNotification);
        values.put("created", user.Created);
        values.put("status", user.Status.getIntValue());
        values.put("verified", user.Verified);
        values.put("rating_filter", user.RatingFilter.getIntValue());
        values.put("country_id", user.Country.Id);
        values.put("country_name", user.Country.Name);
        values.put("country_lat", user.Country.Geometry.Location.Latitude);
        values.put("country_lng", user.Country.Geometry.Location.Longitude);
        values.put("country_nlat", user.Country.Geometry.Viewport.Northeast.Latitude);
        values.put("country_nlng", user.Country.Geometry.Viewport.Northeast.Longitude);
        values.put("country_slat", user.Country.Geometry.Viewport.Southwest.Latitude);
        values.put("country_slng", user.Country.Geometry.Viewport.Southwest.Longitude);
        values.put("city_id", user.City.Id);
        values.put("city_name", user.City.Name);
        values.put("city_lat", user.City.Geometry.Location.Latitude);
        values.put("city_lng", user.City.Geometry.Location.Longitude);

        // Only one user is stored at a time
        db.writableDatabase.delete("user", null, null);
        db.writableDatabase.insert("user", null, values);
        db.releaseWritableDatabase();

        // After every saved user the selected image number is 1, replacing the -1 default or any
        // earlier value.
        preferences.edit()
                .putInt("com.cyleno.selectedImageNumber", 1)
                .apply();
    }

    /**
     * Writes one image row with its current and last ratings per gender, plus combined figures
     * derived from them. The combined CurrentRating and LastRating on the argument are not read;
     * they are recomputed here.
     */
    public final void saveImageRating(ImageAndRating imageRating)
    {
        DatabaseHelper db = database;
        db.acquireWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("guid", imageRating.Image.Guid);
        values.put("number", imageRating.Image.Number);
        values.put("is_nude", imageRating.Image.IsNude);
        values.put("image", imageRating.Image.ImageBytes);
        values.put("created", imageRating.Image.Created);
        values.put("status", imageRating.Image.Status.getIntValue());

        // The overall rating is the vote-weighted average of the female and male ratings
        Rating currentFemale = imageRating.CurrentFemaleRating;
        Rating currentMale = imageRating.CurrentMaleRating;
        values.put("currentRatingValue",
                (currentFemale.RatingVotes + currentMale.RatingVotes) == 0 ? 0f :
                (currentMale.RatingValue * currentMale.RatingVotes + currentFemale.RatingValue * currentFemale.RatingVotes)
                        / (currentFemale.RatingVotes + currentMale.RatingVotes));
        // Combined vote count is the plain sum, 10 + 30 = 40 in the example above.
        values.put("currentRatingVotes",
                imageRating.CurrentFemaleRating.RatingVotes + imageRating.CurrentMaleRating.RatingVotes);
        values.put("currentFemaleRatingValue", imageRating.CurrentFemaleRating.RatingValue);
        values.put("currentFemaleRatingVotes", imageRating.CurrentFemaleRating.RatingVotes);
        values.put("currentMaleRatingValue", imageRating.CurrentMaleRating.RatingValue);
        values.put("currentMaleRatingVotes", imageRating.CurrentMaleRating.RatingVotes);

        // Same weighting as the current figures, applied to the last-period ratings.
        Rating lastFemale = imageRating.LastFemaleRating;
        Rating lastMale = imageRating.LastMaleRating;
        values.put("lastRatingValue",
                (lastFemale.RatingVotes + lastMale.RatingVotes) == 0 ? 0f :
                (lastMale.RatingValue * lastMale.RatingVotes + lastFemale.RatingValue * lastFemale.RatingVotes)
                        / (lastFemale.RatingVotes + lastMale.RatingVotes));
        values.put("lastRatingVotes",
                imageRating.LastFemaleRating.RatingVotes + imageRating.LastMaleRating.RatingVotes);
        values.put("lastFemaleRatingValue", imageRating.LastFemaleRating.RatingValue);
        values.put("lastFemaleRatingVotes", imageRating.LastFemaleRating.RatingVotes);
        values.put("lastMaleRatingValue", imageRating.LastMaleRating.RatingValue);
        values.put("lastMaleRatingVotes", imageRating.LastMaleRating.RatingVotes);

        // replace rather than insert, so a row clashing on a unique constraint of the images table
        // is overwritten instead of failing.
        db.writableDatabase.replace("images", null, values);
        db.releaseWritableDatabase();
    }

    /**
     * Reads one image by its number. If no row matches, the result comes back as the
     * ImageAndRating constructor left it, with none of the fields below assigned.
     */
    public final ImageAndRating getImageRating(int imageNumber)
    {
        DatabaseHelper db = database;
        ImageAndRating rating = new ImageAndRating();
        String query = "SELECT * FROM images WHERE number=" + imageNumber;

        db.acquireReadableDatabase();
        Cursor cursor = db.readableDatabase.rawQuery(query, null);
        // Only the first row is read; getCount is what tells a match from none.
        cursor.moveToFirst();
        if (cursor.getCount() > 0)
        {
            rating.Image = new Image();
            rating.Image.Guid = cursor.getString(cursor.getColumnIndex("guid"));
            rating.Image.Number = cursor.getInt(cursor.getColumnIndex("number"));
            rating.Image.IsNude = DatabaseHelper.getBoolean(cursor, "is_nude");
            rating.Image.ImageBytes = cursor.getBlob(cursor.getColumnIndex("image"));
            rating.Image.Status = EImageStatus.FromInt(cursor.getInt(cursor.getColumnIndex("status")));
            rating.Image.Created = cursor.getLong(cursor.getColumnIndex("created"));

            // These combined values are the weighted figures saveImageRating computed, not
            // separate inputs.
            rating.CurrentRating = new Rating();
            rating.CurrentRating.RatingValue = cursor.getFloat(cursor.getColumnIndex("currentRatingValue"));
            rating.CurrentRating.RatingVotes = cursor.getInt(cursor.getColumnIndex("currentRatingVotes"));
            rating.CurrentFemaleRating = new Rating();
            rating.CurrentFemaleRating.RatingValue = cursor.getFloat(cursor.getColumnIndex("currentFemaleRatingValue"));
            rating.CurrentFemaleRating.RatingVotes = cursor.getInt(cursor.getColumnIndex("currentFemaleRatingVotes"));
            rating.CurrentMaleRating = new Rating();
            rating.CurrentMaleRating.RatingValue = cursor.getFloat(cursor.getColumnIndex("currentMaleRatingValue"));
            rating.CurrentMaleRating.RatingVotes = cursor.getInt(cursor.getColumnIndex("currentMaleRatingVotes"));

            rating.LastRating = new Rating();
            rating.LastRating.RatingValue = cursor.getFloat(cursor.getColumnIndex("lastRatingValue"));
            rating.LastRating.RatingVotes = cursor.getInt(cursor.getColumnIndex("lastRatingVotes"));
            rating.LastFemaleRating = new Rating();
            rating.LastFemaleRating.RatingValue = cursor.getFloat(cursor.getColumnIndex("lastFemaleRatingValue"));
            rating.LastFemaleRating.RatingVotes = cursor.getInt(cursor.getColumnIndex("lastFemaleRatingVotes"));
            rating.LastMaleRating = new Rating();
            rating.LastMaleRating.RatingValue = cursor.getFloat(cursor.getColumnIndex("lastMaleRatingValue"));
            rating.LastMaleRating.RatingVotes = cursor.getInt(cursor.getColumnIndex("lastMaleRatingVotes"));
        }
        cursor.close();
        db.releaseReadableDatabase();

        return rating;
    }

    /**
     * Returns six slots indexed by image number, with rows read in ascending number order. A slot
     * whose number has no row stays null; for example, rows numbered 1 and 3 fill ratings[0] and
     * ratings[2] and leave the other four null.
     */
    public final ImageAndRating[] getImageRatings()
    {
        DatabaseHelper db = database;
        ImageAndRating[] ratings = new ImageAndRating[6];

        db.acquireReadableDatabase();
        Cursor cursor = db.readableDatabase.rawQuery("SELECT * FROM images ORDER BY number ASC", null);
        cursor.moveToFirst();
        if (cursor.getCount() > 0)
        {
            int count = 0;
            do
            {
                ImageAndRating rating = new ImageAndRating();
                rating.Image = new Image();
                rating.Image.Guid = cursor.getString(cursor.getColumnIndex("guid"));
                rating.Image.Number = cursor.getInt(cursor.getColumnIndex("number"));
                rating.Image.IsNude = DatabaseHelper.getBoolean(cursor, "is_nude");
                rating.Image.ImageBytes = cursor.getBlob(cursor.getColumnIndex("image"));
                rating.Image.Status = EImageStatus.FromInt(cursor.getInt(cursor.getColumnIndex("status")));
                rating.Image.Created = cursor.getLong(cursor.getColumnIndex("created"));

                rating.CurrentRating = new Rating();
                rating.CurrentRating.RatingValue = cursor.getFloat(cursor.getColumnIndex("currentRatingValue"));
                rating.CurrentRating.RatingVotes = cursor.getInt(cursor.getColumnIndex("currentRatingVotes"));
                rating.CurrentFemaleRating = new Rating();
                rating.CurrentFemaleRating.RatingValue = cursor.getFloat(cursor.getColumnIndex("currentFemaleRatingValue"));
                rating.CurrentFemaleRating.RatingVotes = cursor.getInt(cursor.getColumnIndex("currentFemaleRatingVotes"));
                rating.CurrentMaleRating = new Rating();
                rating.CurrentMaleRating.RatingValue = cursor.getFloat(cursor.getColumnIndex("currentMaleRatingValue"));
                rating.CurrentMaleRating.RatingVotes = cursor.getInt(cursor.getColumnIndex("currentMaleRatingVotes"));

                rating.LastRating = new Rating();
                rating.LastRating.RatingValue = cursor.getFloat(cursor.getColumnIndex("lastRatingValue"));
                rating.LastRating.RatingVotes = cursor.getInt(cursor.getColumnIndex("lastRatingVotes"));
                rating.LastFemaleRating = new Rating();
                rating.LastFemaleRating.RatingValue = cursor.getFloat(cursor.getColumnIndex("lastFemaleRatingValue"));
                rating.LastFemaleRating.RatingVotes = cursor.getInt(cursor.getColumnIndex("lastFemaleRatingVotes"));
                rating.LastMaleRating = new Rating();
                rating.LastMaleRating.RatingValue = cursor.getFloat(cursor.getColumnIndex("lastMaleRatingValue"));
                rating.LastMaleRating.RatingVotes = cursor.getInt(cursor.getColumnIndex("lastMaleRatingVotes"));

                // Image numbers start at 1
                ratings[rating.Image.Number - 1] = rating;
                count++;
            }
            while (cursor.moveToNext() && count < 6);
        }
        cursor.close();
        db.releaseReadableDatabase();

        return ratings;
    }

    /**
     * Empties only the images table; the stored user and the selected image number are left as
     * they were.
     */
    public final void clearImages()
    {
        DatabaseHelper db = database;
        db.acquireWritableDatabase();
        db.writableDatabase.delete("images", null, null);
        db.releaseWritableDatabase();
    }

    /**
     * Gives -1 until a value has been stored, for example the 1 that saveUser writes.
     */
    public final int getSelectedImageNumber()
    {
        return preferences.getInt("com.cyleno.selectedImageNumber", -1);
    }
}
