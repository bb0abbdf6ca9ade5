/*
 * Toggles a RateHistoryFilter on the clicked view through RateHistoryListView.toggleRatingFilter
 * with 10. The list view is stored but unused by onClick.
 */
package app.listeners;

import android.view.View;

import com.cyleno.data_model.Filters.RateHistoryFilter;
import com.cyleno.view.RateHistoryListView;

public final class RateHistoryClickListener implements View.OnClickListener
{
    public final RateHistoryListView listView;
    public final RateHistoryFilter filter;

    @Override
    public final void onClick(View view)
    {
        RateHistoryListView.toggleRatingFilter(filter, view, 10);
    }

    public RateHistoryClickListener(RateHistoryListView ratehistorylistview, RateHistoryFilter ratehistoryfilter)
    {
        this.listView = ratehistorylistview;
        this.filter = ratehistoryfilter;
    }
}
