/*
 * Handles the reply to the full-image request started from a chat-list thumbnail. An OK status
 * shows the decoded picture in a full-screen dialog with no title and a transparent background,
 * and a tap on the picture closes it through CloseDialogListener. Every other outcome shows a
 * short toast whose text comes from LanguageManager's resources. Both callbacks check the weak
 * reference to the chat list view first, and they stop the CHAT_LIST spinner once a message or
 * dialog has been handled.
 */
package app.cyleno.whorate;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import app.graphics.ImageUtils;
import app.data.LanguageManager;
import app.util.ToastUtils;

import com.cyleno.R;
import com.cyleno.data_model.Enum.EPage;
import com.cyleno.data_model.Response.ImageResponse;

public final class ChatImageCallback implements retrofit2.Callback<ImageResponse> {
	public final ChatListAdapter owner;

	public ChatImageCallback(ChatListAdapter owner){
		this.owner = owner;
	}

	@Override public final void onFailure(retrofit2.Call<ImageResponse> call, Throwable t) {
		// A missing or finishing view ends the call here, so no toast or spinner change is
		// attempted on a screen that is gone or closing.
		if (owner.listRef.get() == null || owner.listRef.get().isFinishing()) return;
		ToastUtils.showToastMessage(Toast.LENGTH_SHORT,
				LanguageManager.getInstance().resources.getString(R.string.networkUnableToConnect));
		owner.spinner.setLoading(false, EPage.CHAT_LIST);
	}

	@Override public final void onResponse(retrofit2.Call<ImageResponse> call, retrofit2.Response<ImageResponse> response) {
		if (owner.listRef.get() == null || owner.listRef.get().isFinishing()) return;
		// response.isSuccessful only reflects the HTTP status. An app-level StatusCode other than
		// OK still counts as an error and shows networkError.
		if (response.isSuccessful()) {
			ImageResponse ir = response.body();
			switch (ir.StatusCode) {
				case OK:
					Dialog dialog = new Dialog(owner.listRef.get());
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					LayoutInflater inflater = LayoutInflater.from(owner.listRef.get());
					View view = inflater.inflate(R.layout.sample, null);
					ImageView largeImage = (ImageView)view.findViewById(R.id.largeImage);

					DisplayMetrics metrics = new DisplayMetrics();
					owner.listRef.get().getWindowManager().getDefaultDisplay().getMetrics(metrics);

					// Decoded against the screen width in pixels, while the list rows use 72 for
					// thumbnails.
					largeImage.setImageBitmap(ImageUtils.decodeBase64Bitmap(metrics.widthPixels, ir.Image.Base64));

					dialog.setContentView(view);
					WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
					Window window = dialog.getWindow();
					// With a null window the dialog is not shown, but the click listener is still
					// set on the image.
					if (window != null) {
						// copyFrom keeps the window's own attributes; only width and height are
						// then widened to MATCH_PARENT.
						lp.copyFrom(window.getAttributes());
						lp.width = WindowManager.LayoutParams.MATCH_PARENT;
						lp.height = WindowManager.LayoutParams.MATCH_PARENT;
						window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
						dialog.show();
						window.setAttributes(lp);
					}
					largeImage.setOnClickListener(new CloseDialogListener(dialog, 0));
					break;
				default:
					ToastUtils.showToastMessage(Toast.LENGTH_SHORT,
							LanguageManager.getInstance().resources.getString(R.string.networkError));
					break;
			}
		} else {
			ToastUtils.showToastMessage(Toast.LENGTH_SHORT,
					LanguageManager.getInstance().resources.getString(R.string.networkError));
		}
		// Runs after both the success and error branches, ending the loading state that
		// ChatRowClickListener started.
		owner.spinner.setLoading(false, EPage.CHAT_LIST);
	}
}
