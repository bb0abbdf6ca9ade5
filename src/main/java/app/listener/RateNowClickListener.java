/*
 * One DialogInterface click handler serving three dialogs, chosen by kind. Target and payload are
 * cast differently per kind, so the caller must pass the matching pair.
 */
package app.listener;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import app.data.FilterStorage;
import app.network.UpdateDownloadTask;

import com.cyleno.data_model.Enum.EFilter;
import com.cyleno.data_model.Filters.WhoRateImageFilter;
import com.cyleno.data_model.Response.UpdateResponse;
import com.cyleno.view.WhoRateActivity;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * Dialog button handler, by kind. Kind 0: the update dialog's Update button starts downloading the
 * file named in the update reply, passing its length as text. Kind 1: the rate-the-app prompt's
 * Rate now button stores the don't-show-again flag and opens the app's store page. Kind 2: the
 * who-rated filter dialog's Filter button saves the filter and reloads the list from the start.
 */
public final class RateNowClickListener implements DialogInterface.OnClickListener {
	public final int kind;
	public final Object target;
	public final Object payload;

	public RateNowClickListener(int kind, Object target, Object payload) {
		this.kind = kind;
		this.target = target;
		this.payload = payload;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (kind) {
			case 0: {
				Activity host = (Activity) target;
				UpdateResponse response = (UpdateResponse) payload;
				// Both values are passed as strings; UpdateDownloadTask parses the length and
				// skips the size check when it is 0.
				new UpdateDownloadTask(host).execute(new String[]{response.FileName, String.valueOf(response.Length)});
				break;
			}
			case 1: {
				SharedPreferences.Editor editor = (SharedPreferences.Editor) target;
				Activity host = (Activity) payload;
				editor.putBoolean("com.cyleno.dontShowAgain", true);
				// commit writes synchronously, so the flag is saved before the store page opens
				// and the app goes to the background.
				editor.commit();
				// The store page is chosen by this app's own package name.
				host.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + host.getPackageName())));
				break;
			}
			case 2: {
				WhoRateActivity host = (WhoRateActivity) target;
				WhoRateImageFilter filter = (WhoRateImageFilter) payload;
				try {
					// A serialization or save failure is ignored, and the list still reloads.
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					// The filter is stored as a Java-serialized byte array under EFilter.WHORATE.
					new ObjectOutputStream(stream).writeObject(filter);
					FilterStorage.getInstance().database.saveFilter(EFilter.WHORATE, stream.toByteArray());
				} catch (Exception e) {
					//ignored
				}
				// The old results are dropped, and the view is shown empty and scrolled to the top
				// before loadWhoRate(null) refills it.
				host.whoRates = new ArrayList<>();
				host.adapter.notifyDataSetChanged();
				host.listView.setSelection(0);
				host.loadWhoRate(null);
				break;
			}
		}
	}
}
