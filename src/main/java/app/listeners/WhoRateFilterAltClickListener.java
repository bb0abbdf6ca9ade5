/*
 * Forwards a click to the WhoRateActivity's toggleRatingFilter with the shared filter, the clicked
 * view and the code 10.
 */
package app.listeners;

final public class WhoRateFilterAltClickListener implements android.view.View.OnClickListener {
    public final com.cyleno.view.WhoRateActivity activity;
    public final com.cyleno.data_model.Filters.WhoRateImageFilter filter;

    public WhoRateFilterAltClickListener(com.cyleno.view.WhoRateActivity activity, com.cyleno.data_model.Filters.WhoRateImageFilter filter) {
        this.activity = activity;
        this.filter = filter;
    }

    @Override
    public final void onClick(android.view.View view) {
        com.cyleno.view.WhoRateActivity activity = this.activity;
        com.cyleno.data_model.Filters.WhoRateImageFilter filter = this.filter;
        // The only difference from WhoRateFilterClickListener is the code passed here, 10 instead
        // of 9.
        activity.toggleRatingFilter(filter, view, 10);
    }
}
