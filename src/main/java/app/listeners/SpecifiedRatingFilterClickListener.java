/*
 * Click handler for the specified-rating row of the who-rated filter dialog. It mirrors the row's
 * checkbox into the alpha of the ten rating icons and into the filter's ShowRatings. The icons'
 * alpha is the only visual sign of the state. The filter object is the caller's own, so the caller
 * sees the change without any return value.
 */
package app.listeners;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.cyleno.R;
import com.cyleno.data_model.Filters.WhoRateImageFilter;

/**
 * Toggles the specified-rating filter. It reads the checkbox inside ratingFilterView, then sets
 * the alpha of all ten rating images and imageFilter.ShowRatings to match.
 */
public final class SpecifiedRatingFilterClickListener implements View.OnClickListener 
{
	public final View ratingFilterView;
	/**
	 * Ten separate fields, one per rating from 1 to 10; both branches treat all of them alike, so
	 * their order only matters to callers.
	 */
	public final ImageView ratingImage1;
	public final ImageView ratingImage2;
	public final ImageView ratingImage3;
	public final ImageView ratingImage4;
	public final ImageView ratingImage5;
	public final ImageView ratingImage6;
	public final ImageView ratingImage7;
	public final ImageView ratingImage8;
	public final ImageView ratingImage9;
	public final ImageView ratingImage10;

	/**
	 * Held by reference and changed in place; the caller sees the change through its own reference
	 * to this object.
	 */
	public final WhoRateImageFilter imageFilter;

	public SpecifiedRatingFilterClickListener(View ratingFilterView, ImageView ratingImage1, ImageView ratingImage2, ImageView ratingImage3, ImageView ratingImage4, ImageView ratingImage5, ImageView ratingImage6, ImageView ratingImage7, ImageView ratingImage8, ImageView ratingImage9, ImageView ratingImage10, WhoRateImageFilter imageFilter) 
	{
		this.ratingFilterView = ratingFilterView;
		this.ratingImage1 = ratingImage1;
		this.ratingImage2 = ratingImage2;
		this.ratingImage3 = ratingImage3;
		this.ratingImage4 = ratingImage4;
		this.ratingImage5 = ratingImage5;
		this.ratingImage6 = ratingImage6;
		this.ratingImage7 = ratingImage7;
		this.ratingImage8 = ratingImage8;
		this.ratingImage9 = ratingImage9;
		this.ratingImage10 = ratingImage10;

		this.imageFilter = imageFilter;
	}

	@Override
	public void onClick(View v) 
	{
		// The clicked view v is ignored. The state comes only from the checkbox, which is looked
		// up on every click.
		View ratingFilterView = this.ratingFilterView;
		// The locals are typed as View; only setAlpha is called on them, and View provides it.
		View ratingImage1 = this.ratingImage1;
		View ratingImage2 = this.ratingImage2;
		View ratingImage3 = this.ratingImage3;
		View ratingImage4 = this.ratingImage4;
		View ratingImage5 = this.ratingImage5;
		View ratingImage6 = this.ratingImage6;
		View ratingImage7 = this.ratingImage7;
		View ratingImage8 = this.ratingImage8;
		View ratingImage9 = this.ratingImage9;
		View ratingImage10 = this.ratingImage10;

		WhoRateImageFilter imageFilter = this.imageFilter;

		//CHECK if the filter is enabled
		if (((CheckBox)ratingFilterView.findViewById(R.id.specifiedRatingFilterCheckBox)).isChecked()) 
		{
			//If enabled, set the rating filter to all ratings shown and enable the filter ui
			ratingImage1.setAlpha(1.0f);
			// Fully opaque marks the images as active. The disabled branch uses 0.2, so both
			// branches must touch all ten images to keep them consistent.
			ratingImage2.setAlpha(1.0f);
			// Each icon needs its own call because there is no group container. An eleventh rating
			// would need a new field, a constructor argument and a call in both branches.
			ratingImage3.setAlpha(1.0f);
			ratingImage4.setAlpha(1.0f);
			ratingImage5.setAlpha(1.0f);
			ratingImage6.setAlpha(1.0f);
			ratingImage7.setAlpha(1.0f);
			ratingImage8.setAlpha(1.0f);
			ratingImage9.setAlpha(1.0f);
			ratingImage10.setAlpha(1.0f);

			// A new array on every enable, so any earlier per-rating choice is reset to all ten
			// ratings.
			Integer[] ShowRatings = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10 };
			imageFilter.ShowRatings = ShowRatings;
		} 
		else 
		{
			//disable image rating UI
			ratingImage1.setAlpha(0.2f);
			// Dimmed, not hidden; alpha does not block touches, so the icons still receive clicks.
			ratingImage2.setAlpha(0.2f);
			ratingImage3.setAlpha(0.2f);
			ratingImage4.setAlpha(0.2f);
			ratingImage5.setAlpha(0.2f);
			ratingImage6.setAlpha(0.2f);
			ratingImage7.setAlpha(0.2f);
			ratingImage8.setAlpha(0.2f);
			ratingImage9.setAlpha(0.2f);
			// ShowRatings becomes null, not an empty array. Null is the disabled state; enabled
			// always starts from all ten.
			ratingImage10.setAlpha(0.2f);
			//disable rating filter
			imageFilter.ShowRatings = null;
		}
	}
}
