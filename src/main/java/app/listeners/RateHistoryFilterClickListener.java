/*
 * Handles a click on a rating-filter view by calling the static
 * RateHistoryListView.toggleRatingFilter with the stored filter, the clicked view and the fixed
 * value 4.
 */
package app.listeners;

import android.view.View;

import com.cyleno.data_model.Filters.RateHistoryFilter;
import com.cyleno.view.RateHistoryListView;

public final class RateHistoryFilterClickListener implements View.OnClickListener {
	public final RateHistoryListView listView;
	public final RateHistoryFilter filter;

	public RateHistoryFilterClickListener(RateHistoryListView listView, RateHistoryFilter filter) {
		this.listView = listView;
		this.filter = filter;
	}

	@Override
	public final void onClick(View v) {
		RateHistoryFilter f = this.filter;
		Integer s = 4;
		RateHistoryListView.toggleRatingFilter(f, v, s);
	}
}
