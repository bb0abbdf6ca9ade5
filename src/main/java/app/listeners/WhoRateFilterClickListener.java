/*
 * Forwards a click to the WhoRateActivity's toggleRatingFilter with the shared filter, the clicked
 * view and the code 9.
 */
package app.listeners;

import com.cyleno.view.WhoRateActivity;

final public class WhoRateFilterClickListener implements android.view.View.OnClickListener {
    public final WhoRateActivity activity;
    public final com.cyleno.data_model.Filters.WhoRateImageFilter filter;

    public WhoRateFilterClickListener(WhoRateActivity activity, com.cyleno.data_model.Filters.WhoRateImageFilter filter) {
        this.activity = activity;
        this.filter = filter;
    }

    @Override
    public final void onClick(android.view.View view) {
        WhoRateActivity activity = this.activity;
        com.cyleno.data_model.Filters.WhoRateImageFilter filter = this.filter;
        // The code 9 is the only value this listener passes; its meaning lies inside
        // toggleRatingFilter.
        activity.toggleRatingFilter(filter, view, 9);
    }
}
