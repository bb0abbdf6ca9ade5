/*
 * Dialog button listener whose action is chosen by kind, with the payload cast to the object that
 * action needs.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import app.data.FilterStorage;

import com.cyleno.data_model.Enum.EFilter;
import com.cyleno.view.WhoRateActivity;

import java.util.ArrayList;

public final class DialogClickListener implements DialogInterface.OnClickListener {
	/* 0: moves the first launch date back and commits it
	 * other: resets the who-rated filter and reloads the list
	 */
	public final int kind;
	public final Object payload;
	public DialogClickListener(final int kind, final Object payload) {
		this.kind = kind;
		this.payload = payload;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch(this.kind) {
			case 0: {
				// A payload of the wrong type for its kind fails here with a ClassCastException.
				final SharedPreferences.Editor editor = (SharedPreferences.Editor)payload;
				editor.putLong("com.cyleno.dateFirstLaunch", System.currentTimeMillis() - 86400000L); // decrease by 24 hours
				editor.commit();
				break;
			}
			default: {
				// The filter is deleted and the list emptied and scrolled to the top before
				// loadWhoRate(null) runs, so the reload starts from an empty list.
				final WhoRateActivity activity = (WhoRateActivity)payload;
				FilterStorage.getInstance().database.deleteFilter(EFilter.WHORATE);
				activity.whoRates = new ArrayList<>();
				activity.adapter.notifyDataSetChanged();
				activity.listView.setSelection(0);
				activity.loadWhoRate(null);
				break;
			}
		}
	}
}
