/*
 * Writes the gender picked in a spinner into a shared RateHistoryFilter: position 0 sets FEMALE, 1
 * sets MALE and any other position sets BOTH, so the spinner rows must be listed in that order.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.cyleno.data_model.Enum.EUserGenderFilter;
import com.cyleno.data_model.Filters.RateHistoryFilter;

public final class GenderFilterSelectedListener implements AdapterView.OnItemSelectedListener {

    public final RateHistoryFilter filter;

    public GenderFilterSelectedListener(RateHistoryFilter filter) {
        this.filter = filter;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                filter.Gender = EUserGenderFilter.FEMALE;
                break;
            case 1:
                filter.Gender = EUserGenderFilter.MALE;
                break;
            default:
                filter.Gender = EUserGenderFilter.BOTH;
                break;
        }
    }

    /**
     * Having nothing selected leaves filter.Gender unchanged.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
