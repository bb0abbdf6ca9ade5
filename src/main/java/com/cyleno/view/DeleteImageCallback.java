/*
 * Completes an image deletion. When the server reports OK, it deletes the row with the image's
 * number from the local images table and refreshes the current photo fragment. It then updates the
 * action button and the status and block overlays. Any exception while handling a successful
 * response falls through to the same error path as an unsuccessful response. A connection failure
 * instead makes the action button visible again and updates the status overlay.
 */
package com.cyleno.view;

import android.view.View;
import android.widget.Toast;

import app.data.LanguageManager;
import app.data.ImageRepository;
import app.storage.DatabaseHelper;
import app.util.ToastUtils;
import com.cyleno.R;
import com.cyleno.data_model.Enum.EPage;
import com.cyleno.data_model.Response.DeleteImageResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class DeleteImageCallback implements Callback<DeleteImageResponse>
{
    public final OneActivity activity;
    /**
     * Selects the row to delete through the number column.
     */
    public final int imageNumber;

    public DeleteImageCallback(final OneActivity activity, final int imageNumber)
    {
        this.activity = activity;
        this.imageNumber = imageNumber;
    }

    @Override
    public void onFailure(Call<DeleteImageResponse> apiCall, Throwable t)
    {
        ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkUnableToConnect));
        // Makes the action button visible again after the failed request.
        activity.imageActionButton.setVisibility(View.VISIBLE);
        activity.updateStatusOverlay();
        activity.loadingSpinner.setLoading(false, EPage.MY_PHOTO);
    }

    @Override
    public void onResponse(Call<DeleteImageResponse> apiCall, Response<DeleteImageResponse> apiResponse)
    {
        if(apiResponse.isSuccessful())
        {
            try
            {
                switch (apiResponse.body().StatusCode)
                {
                    case OK:
                        //deletes image from database and updates the list to reflect that change
                        final DatabaseHelper databaseHelper = ImageRepository.getInstance().database;
                        // Acquire and release bracket a single delete of the rows whose number
                        // equals imageNumber; for example, image 3 gives the clause number=3.
                        databaseHelper.acquireWritableDatabase();
                        databaseHelper.writableDatabase.delete("images", "number=" + imageNumber, null);
                        databaseHelper.releaseWritableDatabase();
                        // The fragment reloads its photo so that the page reflects the deleted
                        // row.
                        activity.getCurrentFragment().refreshPhoto();
                        break;

                    default:
                        ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkError));
                }
                // The return below keeps the error toast at the end from also showing after a
                // handled response.
                activity.loadingSpinner.setLoading(false, EPage.MY_PHOTO);
                activity.updateActionButton();
                activity.updateStatusOverlay();
                activity.updateBlockOverlay();
                return;
            }
            catch (Exception ignored){}
        }
        // Reached after an unsuccessful response, or when handling a successful one threw, for
        // example on a null body.
        ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkError));
        activity.loadingSpinner.setLoading(false, EPage.MY_PHOTO);
        activity.updateActionButton();
        activity.updateStatusOverlay();
        activity.updateBlockOverlay();
    }
}
