/*
 * Click listener for the ratings checkbox in the filter dialog that switches the rating filter on
 * or off as a whole. When the box is checked, all ten rating images go to full alpha and
 * ShowRatings becomes every rating from 1 to 10; when it is unchecked, they dim to 0.2 and
 * ShowRatings becomes null, the value that means no rating filter.
 */
package app.listeners;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.cyleno.R;
import com.cyleno.data_model.Filters.RateHistoryFilter;

public final class RatingToggleClickListener implements View.OnClickListener {

    /**
     * Root of the dialog content; the checkbox is looked up in it on every click.
     */
    public final View rootView;
    public final ImageView rating1Image;
    public final ImageView rating2Image;
    public final ImageView rating3Image;
    public final ImageView rating4Image;
    public final ImageView rating5Image;
    public final ImageView rating6Image;
    public final ImageView rating7Image;
    public final ImageView rating8Image;
    public final ImageView rating9Image;
    public final ImageView rating10Image;
    public final RateHistoryFilter filter;

    public RatingToggleClickListener(View rootView, ImageView rating1Image, ImageView rating2Image, ImageView rating3Image, ImageView rating4Image, ImageView rating5Image, ImageView rating6Image, ImageView rating7Image, ImageView rating8Image, ImageView rating9Image, ImageView rating10Image, RateHistoryFilter filter) {
        this.rootView = rootView;
        this.rating1Image = rating1Image;
        this.rating2Image = rating2Image;
        this.rating3Image = rating3Image;
        this.rating4Image = rating4Image;
        this.rating5Image = rating5Image;
        this.rating6Image = rating6Image;
        this.rating7Image = rating7Image;
        this.rating8Image = rating8Image;
        this.rating9Image = rating9Image;
        this.rating10Image = rating10Image;
        this.filter = filter;
    }

    @Override
    public void onClick(View v) {
        // A CheckBox has already toggled when its click listener runs, so isChecked gives the new
        // state. Turning the box off and on again replaces any partial selection with all ten
        // ratings.
        if (((CheckBox) rootView.findViewById(R.id.specifiedRatingFilterCheckBox)).isChecked()) {
            rating1Image.setAlpha(1f);
            rating2Image.setAlpha(1f);
            rating3Image.setAlpha(1f);
            rating4Image.setAlpha(1f);
            rating5Image.setAlpha(1f);
            rating6Image.setAlpha(1f);
            rating7Image.setAlpha(1f);
            rating8Image.setAlpha(1f);
            rating9Image.setAlpha(1f);
            rating10Image.setAlpha(1f);
            filter.ShowRatings = new Integer[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
        } else {
            rating1Image.setAlpha(0.2f);
            rating2Image.setAlpha(0.2f);
            rating3Image.setAlpha(0.2f);
            rating4Image.setAlpha(0.2f);
            rating5Image.setAlpha(0.2f);
            rating6Image.setAlpha(0.2f);
            rating7Image.setAlpha(0.2f);
            rating8Image.setAlpha(0.2f);
            rating9Image.setAlpha(0.2f);
            rating10Image.setAlpha(0.2f);
            filter.ShowRatings = null;
        }
    }
}
