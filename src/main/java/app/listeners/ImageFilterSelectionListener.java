/*
 * Writes the spinner row the user picks into the ShowUser field of the WhoRateImageFilter it was
 * given, changing that shared object in place.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.cyleno.data_model.Enum.EUserImageFilter;
import com.cyleno.data_model.Filters.WhoRateImageFilter;

public final class ImageFilterSelectionListener implements AdapterView.OnItemSelectedListener 
{
	public final WhoRateImageFilter filter;

	public ImageFilterSelectionListener(WhoRateImageFilter filter) 
	{
		this.filter = filter;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) 
	{
		WhoRateImageFilter filter = this.filter;

		// Position 0 maps to WITH_IMAGE and 1 to WITHOUT_IMAGE; any other position, such as 2,
		// falls back to BOTH.
		switch (position) 
		{
		case 0:
			filter.ShowUser = EUserImageFilter.WITH_IMAGE;
			break;

		case 1:
			filter.ShowUser = EUserImageFilter.WITHOUT_IMAGE;
			break;

		default:
			filter.ShowUser = EUserImageFilter.BOTH;
			break;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) 
	{
		//nothing to do
	}
}
