/*
 * Toggles a rating filter on the clicked view, chosen by filterType. A filterType of 0 casts the
 * filter to RateHistoryFilter for RateHistoryListView.toggleRatingFilter with 9. Any other value
 * casts it to WhoRateImageFilter for WhoRateActivity.toggleRatingFilter with 8, so a mismatched
 * filter fails with ClassCastException on click. The activity is stored but unused by onClick.
 */
package app.listeners;

import android.app.Activity;
import android.view.View;

import com.cyleno.data_model.Filters.RateHistoryFilter;
import com.cyleno.data_model.Filters.WhoRateImageFilter;
import com.cyleno.view.RateHistoryListView;
import com.cyleno.view.WhoRateActivity;

import java.io.Serializable;

public final class FilterClickListener implements View.OnClickListener
{
    public final int filterType;
    public final Activity activity;
    public final Serializable filter;

    @Override
    public final void onClick(View view)
    {
        switch (filterType)
        {
        case 0:
            RateHistoryListView.toggleRatingFilter((RateHistoryFilter)filter, view, 9);
            break;
        
        default:
            WhoRateActivity.toggleRatingFilter((WhoRateImageFilter)filter, view, 8);
            break;
        }
    }

    public FilterClickListener(Activity activity, Serializable serializable, int i1)
    {
        this.filterType = i1;
        this.activity = activity;
        this.filter = serializable;
    }
}
