/*
 * Retrofit callback for a full-size image request made from a rate-history thumbnail. While the
 * history list view is alive, a successful reply with status OK is decoded to the screen width and
 * shown in a full-screen, transparent-background dialog that closes on tap. Any other outcome
 * shows a toast. The adapter's spinner, started before the request, is turned off at the end of
 * every path where the view is still alive.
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

public final class ImageCallback implements Callback<ImageResponse>
{

    /**
     * Supplies both the weak reference to the hosting list view and the spinner, which the
     * adapter's getView fills in.
     */
    public final RateHistoryAdapter adapter;

    public ImageCallback(RateHistoryAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    @SuppressWarnings("all")
    public final void onResponse(Call<ImageResponse> call, Response<ImageResponse> response)
    {
        // A cleared weak reference or a finishing activity returns early and leaves the spinner
        // untouched, since there is no screen to update.
        if (adapter.listViewRef.get() != null && !adapter.listViewRef.get().isFinishing())
        {
            if (response.isSuccessful())
            {
                // Only StatusCode OK shows the image; every other code gets the generic network
                // error toast.
                switch (response.body().StatusCode)
                {
                    case OK:
                        if (adapter.listViewRef.get() != null && !adapter.listViewRef.get().isFinishing())
                        {
                            Dialog attachDialog = new Dialog(adapter.listViewRef.get());
                            attachDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            LayoutInflater inflater = LayoutInflater.from(adapter.listViewRef.get());
                            @SuppressLint("InflateParams")
                            View layout = inflater.inflate(R.layout.sample, null);
                            ImageView largeImage = layout.findViewById(R.id.largeImage);
                            DisplayMetrics displayMetrics = new DisplayMetrics();
                            // The screen width in pixels is the target width for decoding the
                            // Base64 image.
                            adapter.listViewRef.get().getWindowManager().getDefaultDisplay()
                            .getMetrics(displayMetrics);
                            largeImage.setImageBitmap(ImageUtils
                            .decodeBase64Bitmap(displayMetrics.widthPixels, response.body().Image.Base64));
                            attachDialog.setContentView(layout);
                            WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();

                            Window window = attachDialog.getWindow();
                            if (window != null)
                            {
                                // Copying the window's own attributes first means only width and
                                // height change, and they are applied after show(). With no window
                                // the dialog is built but never shown.
                                wmlp.copyFrom(window.getAttributes());
                                wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
                                wmlp.height = WindowManager.LayoutParams.MATCH_PARENT;
                                window.setBackgroundDrawable(new ColorDrawable(0));
                                attachDialog.show();
                                window.setAttributes(wmlp);
                            }

                            // Tapping the large image dismisses the dialog through mode 0 of
                            // DismissOrLocateListener.
                            largeImage.setOnClickListener(new DismissOrLocateListener(0, attachDialog));
                        }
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

        adapter.spinner.setLoading(false, EPage.RATE_HISTORY);
    }

    @Override
    @SuppressWarnings("all")
    public final void onFailure(Call<ImageResponse> call, Throwable t)
    {
        // Called when the request produced no response. It shows the unable-to-connect text and
        // clears the spinner, under the same check that the view is alive.
        if (adapter.listViewRef.get() != null && !adapter.listViewRef.get().isFinishing())
        {
            ToastUtils.showToastMessage(Toast.LENGTH_SHORT,
            LanguageManager.getInstance().resources.getString(R.string.networkUnableToConnect));
        }
        else
        {
            return;
        }

        adapter.spinner.setLoading(false, EPage.RATE_HISTORY);
    }
}
