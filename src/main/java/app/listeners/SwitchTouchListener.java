/*
 * Shared touch handler whose mode, fixed at construction, decides how target is cast and used.
 * Mode 0 rotates the photo of OneActivity's current fragment, and mode 1 forwards events to a
 * RateImageFragment's gesture detector. Any other value reloads rate statistics for a
 * RateHistoryListView. The two button modes act on release and consume every event they receive. A
 * target of the wrong class for the mode throws a ClassCastException at the first touch.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import app.graphics.ImageUtils;
import app.data.LanguageManager;
import app.data.LoginStore;
import app.data.RatedUserCache;
import app.network.ApiClient;
import app.util.ToastUtils;
import com.cyleno.R;
import com.cyleno.data_model.Enum.EPage;
import com.cyleno.view.Main;
import com.cyleno.view.OneActivity;
import com.cyleno.view.RateHistoryListView;
import com.cyleno.view.RateStatisticsCallback;

/** Touch listener whose mode selects the action: rotate the photo, forward rating gestures, or reload rate statistics. */
public final class SwitchTouchListener implements View.OnTouchListener {
  private final int mode;
  private final Object target;

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    switch (mode) {
      case 0: {
        OneActivity target = (OneActivity) this.target;
        // The button is tinted while pressed and cleared on up or cancel.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
          ((ImageButton) view).getBackground().setColorFilter(0x33CCCCCC, PorterDuff.Mode.SRC_OVER);
        }
        else {
          if (event.getAction() == MotionEvent.ACTION_UP) {
            // The drawable must be a BitmapDrawable. The rotated bitmap replaces it, so each
            // release turns the current image a further 90 degrees.
            Bitmap imageBitmap = ((BitmapDrawable) target.getCurrentFragment().myImage.getDrawable()).getBitmap();
            imageBitmap = ImageUtils.rotateBitmap(imageBitmap, 90);
            target.getCurrentFragment().myImage.setImageBitmap(imageBitmap);
          }
          else {
            // Other actions, such as moves, are consumed without clearing the tint or redrawing.
            if (event.getAction() != 3)
              return true;
          }
          ((ImageButton) view).getBackground().clearColorFilter();
        }

        view.invalidate();

        return true;
      }
      case 1: {
        RateImageFragment target = (RateImageFragment) this.target;
        // Gestures are only handled while a user is shown on the first page.
        if (RatedUserCache.getInstance().lastRatedUser != null && ((Main) target.getActivity()).pager.getCurrentItem() == 0) {
          // Returning the detector's result, or false below, lets the view's own touch handling
          // run whenever the gesture is not consumed.
          return target.gestureDetector.onTouchEvent(event);
        }

        return false;
      }
      default: {
        RateHistoryListView target = (RateHistoryListView) this.target;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
          ((ImageButton) view).getBackground().setColorFilter(0x33CCCCCC, PorterDuff.Mode.SRC_OVER);
        }
        else {
          if (event.getAction() == MotionEvent.ACTION_UP) {
            if (ToastUtils.isNetworkAvailable()) {
              // The spinner is switched on before the request is queued, and
              // RateStatisticsCallback receives the list view to act on the reply.
              target.spinner.setLoading(true, EPage.RATE_HISTORY);
              ApiClient.getInstance().service.GetRateStatistics(
                  LoginStore.getInstance().getAccessToken(),
                  ToastUtils.getAndroidId())
                  .enqueue(new RateStatisticsCallback(target));
            }
            else {
              ToastUtils.showToastMessage(Toast.LENGTH_SHORT,
                  LanguageManager.getInstance().resources.getString(R.string.networkConnection));
            }
          }
          else {
            if (event.getAction() != 3)
              return true;
          }
          ((ImageButton) view).getBackground().clearColorFilter();
        }

        // Redraws the view so the tint change is shown.
        view.invalidate();

        return true;
      }
    }
  }

  public SwitchTouchListener(int mode, Object target) {
    this.mode = mode;
    this.target = target;
  }
}
