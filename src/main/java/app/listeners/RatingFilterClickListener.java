/*
 * Click handler for a rating filter image that forwards the clicked view and a fixed number to a
 * static toggle for either a rate-history filter or a who-rate filter.
 */
package app.listeners;

import android.app.Activity;
import android.view.View;

import com.cyleno.data_model.Filters.RateHistoryFilter;
import com.cyleno.data_model.Filters.WhoRateImageFilter;
import com.cyleno.view.RateHistoryListView;
import com.cyleno.view.WhoRateActivity;

import java.io.Serializable;

public final class RatingFilterClickListener implements View.OnClickListener {

    public final int type;
    public final Activity activity;
    public final Serializable filter;

    public RatingFilterClickListener(Activity activity, Serializable filter, int type) {
        this.type = type;
        this.activity = activity;
        this.filter = filter;
    }

    @Override
    public final void onClick(View view) {
        // Type 0 passes 5 with a RateHistoryFilter and any other type passes 1 with a
        // WhoRateImageFilter, so the stored filter must match the type or the cast throws.
        switch (type) {
            case 0:
                RateHistoryListView.toggleRatingFilter((RateHistoryFilter)filter, view, 5);
                break;
            default:
                WhoRateActivity.toggleRatingFilter((WhoRateImageFilter)filter, view, 1);
                break;
        }
    }
}
