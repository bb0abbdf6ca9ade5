/*
 * Shows a full-screen image dialog over ChatView from an image reply. On OK it builds an untitled
 * Dialog from the sample layout and decodes the reply's Base64 image using the screen width. It
 * then gives the window a transparent background, sizes it to match the parent, shows it, and
 * makes a tap on the image close the dialog. A non-OK status or an HTTP error shows a
 * network-error toast and a transport failure a connection toast. Once the activity is finishing,
 * no dialog or toast is made, but both methods still clear the spinner for EPage.WHO_RATE.
 */
package com.cyleno.view;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import app.data.LanguageManager;
import app.graphics.ImageUtils;
import app.cyleno.whorate.CloseDialogListener;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.util.ToastUtils;

import com.cyleno.R;
import com.cyleno.data_model.Enum.EPage;
import com.cyleno.data_model.Response.ImageResponse;

public final class ShowImageCallback implements Callback<ImageResponse>
{
    public final ChatView chatView;

    public ShowImageCallback(final ChatView chatView)
    {
        this.chatView = chatView;
    }

    @Override
    public final void onResponse(Call<ImageResponse> call, Response<ImageResponse> response)
    {
        // A reply that arrives after the activity started finishing builds no dialog and shows no
        // toast; only the spinner line below still runs.
        if(!chatView.isFinishing())
        {
            if (response.isSuccessful())
            {
                switch (response.body().StatusCode)
                {
                    case OK:
                        final Dialog dialog = new Dialog(chatView);
                        // The no-title feature is requested before setContentView, which Dialog
                        // requires.
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        final View dialogView = LayoutInflater.from(chatView).inflate(R.layout.sample, null);
                        final ImageView imageView = (ImageView) dialogView.findViewById(R.id.largeImage);

                        final DisplayMetrics metrics = new DisplayMetrics();
                        // Fills metrics from the default display so the screen width in pixels can
                        // go to the decoder.
                        chatView.getWindowManager().getDefaultDisplay().getMetrics(metrics);

                        // ImageUtils.decodeBase64Bitmap receives the screen width together with
                        // the Base64 data from the reply.
                        imageView.setImageBitmap(ImageUtils.decodeBase64Bitmap(metrics.widthPixels, response.body().Image.Base64));
                        dialog.setContentView(dialogView);

                        final WindowManager.LayoutParams dialogParams = new WindowManager.LayoutParams();
                        final Window window = dialog.getWindow();
                        if(window != null)
                        {
                            // Starts from the window's current attributes so only width and height
                            // change.
                            dialogParams.copyFrom(window.getAttributes());
                            dialogParams.width  = ViewGroup.LayoutParams.MATCH_PARENT;
                            dialogParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                            // The attributes are applied after show(); when getWindow() returns
                            // null the dialog is never shown, although the click listener is still
                            // attached.
                            dialog.show();
                            window.setAttributes(dialogParams);
                        }

                        // A tap on the image closes the dialog through CloseDialogListener with
                        // argument 1.
                        imageView.setOnClickListener(new CloseDialogListener(dialog, 1));
                        break;
                    default:
                        ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkError));
                        break;
                }
            }
            else
            {
                ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkError));
            }
        }
        // Cleared for EPage.WHO_RATE, not for the chat page that SendMessageCallback uses.
        chatView.loadingSpinner.setLoading(false, EPage.WHO_RATE);
    }

    @Override
    public final void onFailure(Call<ImageResponse> call, Throwable t)
    {
        if(!chatView.isFinishing())
        {
            ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkUnableToConnect));
        }
        chatView.loadingSpinner.setLoading(false, EPage.WHO_RATE);
    }
}
