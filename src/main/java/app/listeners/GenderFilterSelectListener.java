/*
 * Writes the spinner's selection into a WhoRateImageFilter's Gender: position 0 sets FEMALE, 1
 * sets MALE and any other position BOTH. Clearing the selection leaves the filter unchanged.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.cyleno.data_model.Enum.EUserGenderFilter;
import com.cyleno.data_model.Filters.WhoRateImageFilter;

public final class GenderFilterSelectListener implements AdapterView.OnItemSelectedListener
{
    public final WhoRateImageFilter filter;

    @Override
    public final void onItemSelected(AdapterView<?> adapterview, View view, int i1, long l1)
    {
        switch (i1)
        {
            // Though listed first, default matches only positions other than 0 and 1; the return
            // in case 0 acts like a break.
            default:
            filter.Gender = EUserGenderFilter.BOTH;
            break;

            case 0:
            filter.Gender = EUserGenderFilter.FEMALE;
            return;

            case 1:
            filter.Gender = EUserGenderFilter.MALE;
            break;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterview)
    {
    }

    public GenderFilterSelectListener(WhoRateImageFilter whorateimagefilter)
    {
        filter = whorateimagefilter;
    }
}
