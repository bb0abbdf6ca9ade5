/*
 * Confirms a rating: a click on any button this listener is attached to passes the stored request
 * to the fragment's submitRating, whichever button it was.
 */
package app.listeners;

import android.content.DialogInterface;

import com.cyleno.data_model.Request.RateImageRequest;

public final class RateImageConfirmListener implements DialogInterface.OnClickListener {
	public final RateImageFragment fragment;
	public final RateImageRequest request;

	public RateImageConfirmListener(RateImageFragment fragment, RateImageRequest request) {
		this.fragment = fragment;
		this.request = request;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		fragment.submitRating(request);
	}
}
