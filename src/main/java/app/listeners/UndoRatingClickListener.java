/*
 * Sets the tutorial's UndoRating flag, taking the cached tutorial or a new one, and writes it to
 * the tutorial table with replace between acquiring and releasing the writable database. It then
 * clears the fragment's canUndo and hides its tutorial layout.
 */
package app.listeners;

import android.content.ContentValues;
import android.view.View;

import app.storage.DatabaseHelper;

import com.cyleno.data_model.Tutorial;

public final class UndoRatingClickListener implements View.OnClickListener
{
    public final RateImageFragment fragment;

    @Override
    public final void onClick(View view)
    {
        Tutorial tutorial;
        if (RateImageFragment.getTutorialCache().loadTutorial() != null)
        {
            tutorial = RateImageFragment.getTutorialCache().loadTutorial();
        } else
        {
            tutorial = new Tutorial();
        }
        tutorial.UndoRating = true;
        DatabaseHelper databaseHelper = RateImageFragment.getTutorialCache().database;
        databaseHelper.acquireWritableDatabase();
        ContentValues values = new ContentValues();
        // Only this column goes into the replaced row; the loaded tutorial's other fields are not
        // written.
        values.put("tutorial_undo_rating", Boolean.valueOf(tutorial.UndoRating));
        databaseHelper.writableDatabase.replace("tutorial", null, values);
        databaseHelper.releaseWritableDatabase();
        fragment.canUndo = false;
        fragment.tutorialLayout.setVisibility(View.GONE);
    }

    public UndoRatingClickListener(RateImageFragment rateimagefragment)
    {
        this.fragment = rateimagefragment;
    }
}
