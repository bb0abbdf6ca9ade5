/*
 * Click handler for the second rating filter control. It passes the filter, the clicked view and
 * the value 2 to the static RateHistoryListView.toggleRatingFilter, which does the work.
 */
package app.listeners;

import android.view.View;

import com.cyleno.data_model.Filters.RateHistoryFilter;
import com.cyleno.view.RateHistoryListView;

public final class RateHistoryFilterTwoClickListener implements View.OnClickListener {
    public final RateHistoryListView historyList;
    public final RateHistoryFilter filter;

    public RateHistoryFilterTwoClickListener(RateHistoryListView historyList, RateHistoryFilter filter) {
        this.historyList = historyList;
        this.filter = filter;
    }

    @Override
    public void onClick(View v) {
        RateHistoryFilter filter = this.filter;
        // The One and Three listeners differ from this one only in this constant, which they pass
        // as 1 and 3.
        RateHistoryListView.toggleRatingFilter(filter, v, 2);
    }
}
