/*
 * Copies the clicked checkbox's checked state into the rate-history filter's ShowSkipped flag. The
 * clicked view must be a CheckBox, and nothing here reloads the list.
 */
package app.listeners;

import android.view.View;
import android.widget.CheckBox;

import com.cyleno.data_model.Filters.RateHistoryFilter;

public final class ShowSkippedListener implements View.OnClickListener {

    public final RateHistoryFilter filter;

    public ShowSkippedListener(final RateHistoryFilter filter) {
        this.filter = filter;
    }

    @Override
    public final void onClick(final View view) {
        this.filter.ShowSkipped = ((CheckBox) view).isChecked();
    }
}
