/*
 * Finishes an image upload. On an OK status it combines the server's Image record with the locally
 * compressed bytes and the requested image number, saves it, deducts 20 experience and refreshes
 * the fragment and the header state. IMAGE_ALREADY_EXISTS shows an error and offers a retry of
 * processUploadImage with the same bitmap. Unsuccessful responses, and exceptions while handling a
 * successful one, fall through to a shared error path that shows the edit toolbar again.
 */
package com.cyleno.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import app.data.LanguageManager;
import app.data.ImageRepository;
import app.util.ToastUtils;
import com.cyleno.R;
import com.cyleno.data_model.Enum.EPage;
import com.cyleno.data_model.Image;
import com.cyleno.data_model.ImageAndRating;
import com.cyleno.data_model.ImageCompress;
import com.cyleno.data_model.Request.UploadImageRequest;
import com.cyleno.data_model.Response.UploadImageResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class UploadImageCallback implements Callback<UploadImageResponse>
{
    public final OneActivity activity;
    /**
     * Its Bytes are stored with the saved image.
     */
    public final ImageCompress compress;
    /**
     * Its Image.Number is copied onto the saved image, so the local record keeps the requested
     * number.
     */
    public final UploadImageRequest request;
    /**
     * Kept only for the retry on IMAGE_ALREADY_EXISTS.
     */
    public final Bitmap bitmap;

    public UploadImageCallback(final OneActivity activity, final ImageCompress compress, final UploadImageRequest request, final Bitmap bitmap)
    {
        this.activity = activity;
        this.compress = compress;
        this.request = request;
        this.bitmap = bitmap;
    }

    @Override
    public void onFailure(Call<UploadImageResponse> apiCall, Throwable t)
    {
        ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkUnableToConnect));
        activity.loadingSpinner.setLoading(false, EPage.MY_PHOTO);
        // Makes the edit toolbar visible again after the failed request.
        activity.editToolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResponse(Call<UploadImageResponse> apiCall, Response<UploadImageResponse> apiResponse)
    {
        if(apiResponse.isSuccessful())
        {
            try
            {
                switch (apiResponse.body().StatusCode)
                {
                    case OK:
                        final ImageAndRating uploaded = new ImageAndRating();
                        final Image image = apiResponse.body().Image;
                        uploaded.Image = image;
                        // The server's Image object is changed in place: the locally compressed
                        // bytes and the request's number overwrite its fields before it is saved.
                        uploaded.Image.ImageBytes = compress.Bytes;
                        uploaded.Image.Number = request.Image.Number;

                        //saves the uploaded image in database (adding the imageBytes value)
                        ImageRepository.getInstance().saveImageRating(uploaded);

                        //an upload spends 20 experience
                        activity.experience -= 20;

                        //reloads the page with the correct parameters
                        activity.getCurrentFragment().updateUploadLimit(activity.experience);
                        // Runs after updateUploadLimit has received the reduced experience; for
                        // example, 100 becomes 80 before either call.
                        activity.getCurrentFragment().refreshPhoto();

                        //update the state of the header buttons, status overlay and block overlay
                        activity.updateActionButton();
                        activity.updateStatusOverlay();
                        activity.updateBlockOverlay();
                        break;

                    case IMAGE_ALREADY_EXISTS:
                        ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkError));
                        // The retry is registered by method name with a single Bitmap parameter
                        // and the original bitmap.
                        activity.showRetry("processUploadImage", new Class<?>[]{Bitmap.class}, bitmap);
                        break;

                    default:
                        ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkError));
                }
                // Reached by every handled status; the return stops the shared error path below
                // from also running.
                activity.loadingSpinner.setLoading(false, EPage.MY_PHOTO);
                return;
            }
            catch (Exception ignored) { }
        }
        // Unsuccessful responses end here, as do exceptions thrown while handling a body, such as
        // a null body.
        ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkError));
        activity.editToolbar.setVisibility(View.VISIBLE);
        activity.loadingSpinner.setLoading(false, EPage.MY_PHOTO);
    }
}
