/*
 * Retrofit callback that shows a full-size image for the WHO_RATE page. While the owner's activity
 * is alive, an OK status decodes the Base64 image to the screen width and shows it in a
 * full-screen dialog with a transparent background that closes on tap. A non-OK status or a failed
 * HTTP response shows the network error toast. The owner's spinner is cleared afterwards on every
 * path where the activity is alive.
 */
package app.cyleno.whorate;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import app.data.LanguageManager;
import app.graphics.ImageUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.util.ToastUtils;

import com.cyleno.R;
import com.cyleno.data_model.Enum.EPage;
import com.cyleno.data_model.Response.ImageResponse;

public final class WhoRateImageCallback implements Callback<ImageResponse>
{

    /**
     * Provides the weak activity reference that is checked before any UI work, and the spinner
     * that is stopped at the end.
     */
    public final WhoRateAdapter owner;

    public WhoRateImageCallback(WhoRateAdapter owner)
    {
        this.owner = owner;
    }

    @Override
    @SuppressLint("DefaultLocale")
    @SuppressWarnings("all")
    public final void onResponse(Call<ImageResponse> call, Response<ImageResponse> response)
    {
        // A cleared reference or a finishing activity returns at once, skipping the spinner too,
        // since no UI remains to update.
        if (owner.activityRef.get() != null && !owner.activityRef.get().isFinishing())
        {
            if (response.isSuccessful())
            {
                switch (response.body().StatusCode)
                {
                    case OK:
                        // The dialog and the inflater take the activity as their context, fetched
                        // from the weak reference on each use.
                        Dialog attachDialog = new Dialog(owner.activityRef.get());
                        attachDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        LayoutInflater inflater = LayoutInflater.from(owner.activityRef.get());
                        @SuppressLint("InflateParams")
                        View layout = inflater.inflate(R.layout.sample, null);
                        ImageView largeImage = layout.findViewById(R.id.largeImage);
                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        // The display width in pixels is the target width for decoding.
                        owner.activityRef.get().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                        largeImage.setImageBitmap(ImageUtils
                        .decodeBase64Bitmap(displayMetrics.widthPixels, response.body().Image.Base64));
                        attachDialog.setContentView(layout);
                        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();

                        Window window = attachDialog.getWindow();
                        if (window != null)
                        {
                            // Width and height are the only attributes changed from the window's
                            // own, and they are set after show(). Without a window nothing is
                            // shown.
                            wmlp.copyFrom(window.getAttributes());
                            wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
                            wmlp.height = WindowManager.LayoutParams.MATCH_PARENT;
                            window.setBackgroundDrawable(new ColorDrawable(0));
                            attachDialog.show();
                            window.setAttributes(wmlp);
                        }
                        // Mode 0 of DialogOrIntentListener only dismisses, so tapping the image
                        // closes the dialog.
                        largeImage.setOnClickListener(new DialogOrIntentListener(0, attachDialog));
                        break;
                    default:
                        ToastUtils.showToastMessage(Toast.LENGTH_SHORT,
                        LanguageManager.getInstance().resources.getString(R.string.networkError));
                        break;
                }
            }
            else
            {
                ToastUtils.showToastMessage(Toast.LENGTH_SHORT,
                LanguageManager.getInstance().resources.getString(R.string.networkError));
            }
        }
        else
        {
            return;
        }

        owner.spinner.setLoading(false, EPage.WHO_RATE);
    }

    @Override
    @SuppressWarnings("all")
    public final void onFailure(Call<ImageResponse> call, Throwable t)
    {
        // Called when the request produced no response. It shows the unable-to-connect text and
        // clears the spinner, again only if the activity is alive.
        if (owner.activityRef.get() != null && !owner.activityRef.get().isFinishing())
        {
            ToastUtils.showToastMessage(Toast.LENGTH_SHORT,
            LanguageManager.getInstance().resources.getString(R.string.networkUnableToConnect));
        }
        else
        {
            return;
        }

        owner.spinner.setLoading(false, EPage.WHO_RATE);
    }
}
