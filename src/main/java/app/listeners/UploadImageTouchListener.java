/*
 * On release of the upload button, takes the bitmap shown in OneActivity's current fragment and
 * compresses it with ImageUtils. When compression succeeds and the network is up, it sends the
 * image as a Base64 UploadImageRequest. It shows the spinner and hides the edit toolbar while
 * UploadImageCallback waits for the reply. Each failure path ends in a toast and still clears the
 * button tint.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import app.data.LanguageManager;
import app.data.LoginStore;
import app.graphics.ImageUtils;
import app.network.ApiClient;
import app.util.Base64Util;
import app.util.ToastUtils;
import com.cyleno.R;
import com.cyleno.data_model.Enum.EPage;
import com.cyleno.data_model.ImageCompress;
import com.cyleno.data_model.Request.UploadImageRequest;
import com.cyleno.view.OneActivity;
import com.cyleno.view.UploadImageCallback;

/** Compresses the shown photo and uploads it when the button is released. */
public final class UploadImageTouchListener implements View.OnTouchListener {
  private final OneActivity activity;

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    OneActivity a = activity;
    // Tint the button while pressed.
    if (event.getAction() == MotionEvent.ACTION_DOWN) { ((ImageButton) view).getBackground().setColorFilter(0x33CCCCCC, PorterDuff.Mode.SRC_OVER); }
    else {
      if (event.getAction() == MotionEvent.ACTION_UP) {
        Bitmap imageBitmap = ((BitmapDrawable) a.getCurrentFragment().myImage.getDrawable()).getBitmap();
        // Compression runs before the network check, so an offline tap still does that work. A
        // null result means compression failed and leads to the compress-error toast.
        ImageCompress imageCompress = ImageUtils.compressImage(imageBitmap);
        UploadImageRequest request = new UploadImageRequest();
        if (imageCompress != null) {
          if (!ToastUtils.isNetworkAvailable()) {
            ToastUtils.showToastMessage(Toast.LENGTH_SHORT,
                LanguageManager.getInstance().resources.getString(R.string.networkConnection));
          }
          else {
            request.Image.Base64 = Base64Util.encode(imageCompress.Bytes);
            // Image numbers count from 1 while pager pages count from 0, so page 2 uploads as
            // image 3.
            request.Image.Number = a.pager.getCurrentItem() + 1;

            a.loadingSpinner.setLoading(true, EPage.MY_PHOTO);
            a.editToolbar.setVisibility(View.INVISIBLE);
            // The callback receives the compressed data, the request and the original bitmap for
            // use when the reply arrives.
            ApiClient.getInstance().service.UploadImage(LoginStore.getInstance().getAccessToken(),
                ToastUtils.getAndroidId(), request)
                .enqueue(new UploadImageCallback(a, imageCompress, request, imageBitmap));
          }
        }
        else
          ToastUtils.showToastMessage(Toast.LENGTH_SHORT,
              LanguageManager.getInstance().resources.getString(R.string.myPhotoCompressError));
      }
      else { if (event.getAction() != 3) return true; }
      ((ImageButton) view).getBackground().clearColorFilter();
    }

    view.invalidate();

    return true;
  }

  public UploadImageTouchListener(OneActivity activity) {
    this.activity = activity;
  }
}
