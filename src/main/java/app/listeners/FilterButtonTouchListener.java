/*
 * Touch handler for the filter button of the who-rate screen: pressing tints the button, and
 * releasing it opens a dialog for editing a WhoRateImageFilter. The dialog is filled from the
 * stored filter, or from a new one when none is stored, and that one filter object is handed to
 * every spinner, checkbox, rating image and button listener, so they all work on the same
 * instance. Applying, resetting or discarding the edits is left to the three dialog button
 * listeners. Release and cancel both remove the press tint before the event is consumed.
 */
package app.listeners;

import android.app.AlertDialog;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import app.data.FilterStorage;
import app.data.ImageRepository;
import app.data.LanguageManager;
import app.listener.RateNowClickListener;
import app.graphics.ImageUtils;
import app.cyleno.whorate.ChatRowClickListener;
import app.cyleno.whorate.VerifiedBadgeListener;

import com.cyleno.R;
import com.cyleno.data_model.Enum.ERatingFilter;
import com.cyleno.data_model.Filters.WhoRateImageFilter;
import com.cyleno.view.WhoRateActivity;

import java.util.Arrays;

public final class FilterButtonTouchListener implements View.OnTouchListener {

    /**
     * Screen that hosts the dialog; it is also passed to the rating image and dialog button
     * listeners.
     */
    public final WhoRateActivity activity;

    public FilterButtonTouchListener(WhoRateActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event)
    {
        final WhoRateActivity activity = this.activity;
        // Action codes: 0 is ACTION_DOWN, 1 is ACTION_UP and 3 is ACTION_CANCEL; every other
        // action, such as a move, is consumed without any visual change.
        int i = event.getAction();
        if(i != 0 && i != 1 && i != 3)
            return true;
        // On press the button background gets a translucent tint, and the view is invalidated so
        // the change is drawn at once.
        if(i == 0)
        {
            ((ImageButton) v).getBackground().setColorFilter(0x33CCCCCC, PorterDuff.Mode.SRC_OVER);
            v.invalidate();
            return true;
        }
        // On release the dialog is built and shown, then control falls through to the tint removal
        // shared with cancel.
        if (i == 1) {
            WhoRateImageFilter filter;
            // A stored filter is used when present; otherwise a new WhoRateImageFilter with its
            // default values is edited.
            if (FilterStorage.getInstance().loadWhoRateImageFilter() != null) {
                filter = FilterStorage.getInstance().loadWhoRateImageFilter();
            } else {
                filter = new WhoRateImageFilter();
            }
            AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
            dialog.setTitle(LanguageManager.getInstance().resources.getString(R.string.whoRateTitleFilter));
            LayoutInflater inflater = LayoutInflater.from(activity);
            // Inflated with a null parent because the AlertDialog supplies the container once
            // setView attaches the view.
            final View dialogView = inflater.inflate(R.layout.dialog_whorate_filter, null);
            dialog.setView(dialogView);

            TextView userFilterText = dialogView.findViewById(R.id.userFilterText);
            userFilterText.setText(LanguageManager.getInstance().resources.getString(R.string.whoRateUserImageFilter));

            TextView skippedFilterText = dialogView.findViewById(R.id.skippedFilterText);
            skippedFilterText.setText(LanguageManager.getInstance().resources.getString(R.string.whoRateSkippedFilter));

            TextView ratingFilterText = dialogView.findViewById(R.id.specifiedRatingFilterText);
            ratingFilterText.setText(LanguageManager.getInstance().resources.getString(R.string.whoRateRatingFilter));

            // Ten images stand for the values 1 to 10; each shows the seekbar drawable for its
            // number and is later faded or made opaque to show whether that value is selected.
            final ImageView rating1 = dialogView.findViewById(R.id.imageRating1);
            final ImageView rating2 = dialogView.findViewById(R.id.imageRating2);
            final ImageView rating3 = dialogView.findViewById(R.id.imageRating3);
            final ImageView rating4 = dialogView.findViewById(R.id.imageRating4);
            final ImageView rating5 = dialogView.findViewById(R.id.imageRating5);
            final ImageView rating6 = dialogView.findViewById(R.id.imageRating6);
            final ImageView rating7 = dialogView.findViewById(R.id.imageRating7);
            final ImageView rating8 = dialogView.findViewById(R.id.imageRating8);
            final ImageView rating9 = dialogView.findViewById(R.id.imageRating9);
            final ImageView rating10 = dialogView.findViewById(R.id.imageRating10);
            rating1.setImageDrawable(ImageUtils.getSeekbarDrawable(1));
            rating2.setImageDrawable(ImageUtils.getSeekbarDrawable(2));
            rating3.setImageDrawable(ImageUtils.getSeekbarDrawable(3));
            rating4.setImageDrawable(ImageUtils.getSeekbarDrawable(4));
            rating5.setImageDrawable(ImageUtils.getSeekbarDrawable(5));
            rating6.setImageDrawable(ImageUtils.getSeekbarDrawable(6));
            rating7.setImageDrawable(ImageUtils.getSeekbarDrawable(7));
            rating8.setImageDrawable(ImageUtils.getSeekbarDrawable(8));
            rating9.setImageDrawable(ImageUtils.getSeekbarDrawable(9));
            rating10.setImageDrawable(ImageUtils.getSeekbarDrawable(10));



            // The order of this array fixes the index mapping used below: 0 means with image, 1
            // without image, 2 all users.
            String[] userFilterSpinner = new String[]{
                    LanguageManager.getInstance().resources.getString(R.string.whoRateWithImageFilter),
                    LanguageManager.getInstance().resources.getString(R.string.whoRateNoImageFilter),
                    LanguageManager.getInstance().resources.getString(R.string.whoRateAllmageFilter)
            };

            Spinner spinnerUserFilter = (Spinner) dialogView.findViewById(R.id.userFilterSpinner);
            ArrayAdapter adapterUserFilter = new ArrayAdapter<String>(activity, R.layout.spinner_item, userFilterSpinner);
            adapterUserFilter.setDropDownViewResource(R.layout.spinner_item);
            spinnerUserFilter.setAdapter(adapterUserFilter);
            // The selection listener holds the filter; the setSelection calls below may fire it
            // with the value already stored there.
            spinnerUserFilter.setOnItemSelectedListener(new ImageFilterSelectionListener(filter));

            // Maps the stored ShowUser value to a spinner index; any value other than WITH_IMAGE
            // or WITHOUT_IMAGE selects index 2, all users.
            switch (filter.ShowUser) {
                case WITHOUT_IMAGE:
                    spinnerUserFilter.setSelection(1);
                    break;
                case WITH_IMAGE:
                    spinnerUserFilter.setSelection(0);
                    break;
                default:
                    spinnerUserFilter.setSelection(2);
                    break;
            }

            // The gender filter is shown only when the user's own RatingFilter is BOTH; otherwise
            // its label and spinner are hidden and the filter's Gender is left as it is.
            if (ImageRepository.getInstance().getUser().RatingFilter != ERatingFilter.BOTH) {
                final TextView genderFilterText = dialogView.findViewById(R.id.genderFilterText);
                genderFilterText.setVisibility(View.GONE);

                final Spinner genderFilterSpinner = dialogView.findViewById(R.id.genderFilterSpinner);
                genderFilterSpinner.setVisibility(View.GONE);
            } else {
                TextView genderFilterText = dialogView.findViewById(R.id.genderFilterText);
                genderFilterText.setText(LanguageManager.getInstance().resources.getString(R.string.whoRateGenderFilter));

                // Index mapping: 0 female, 1 male, 2 both, matching the switch below.
                String[] genderFilterSpinner = new String[]{
                        LanguageManager.getInstance().resources.getString(R.string.whoRateFemale),
                        LanguageManager.getInstance().resources.getString(R.string.whoRateMale),
                        LanguageManager.getInstance().resources.getString(R.string.whoRateFemaleAndMale)
                };

                Spinner spinnerGenderFilter = (Spinner) dialogView.findViewById(R.id.genderFilterSpinner);
                ArrayAdapter adapterGenderFilter = new ArrayAdapter<String>(activity, R.layout.spinner_item, genderFilterSpinner);
                adapterGenderFilter.setDropDownViewResource(R.layout.spinner_item);
                spinnerGenderFilter.setAdapter(adapterGenderFilter);
                spinnerGenderFilter.setOnItemSelectedListener(new GenderFilterSelectListener(filter));

                // Any Gender other than MALE or FEMALE selects index 2, female and male.
                switch (filter.Gender) {
                    case MALE:
                        spinnerGenderFilter.setSelection(1);
                        break;
                    case FEMALE:
                        spinnerGenderFilter.setSelection(0);
                        break;
                    default:
                        spinnerGenderFilter.setSelection(2);
                        break;
                }
            }

            // The click listener is attached before ShowSkipped sets the checkbox state;
            // setChecked does not fire an OnClickListener, so loading the state does not edit the
            // filter.
            dialogView.findViewById(R.id.skippedFilterCheckBox).setOnClickListener(new RegistrationClickListener(2, filter));
            ((CheckBox) dialogView.findViewById(R.id.skippedFilterCheckBox)).setChecked(filter.ShowSkipped);

            // The rating checkbox listener receives the dialog view, all ten images and the
            // filter, so it can change their opacity when toggled.
            dialogView.findViewById(R.id.specifiedRatingFilterCheckBox).setOnClickListener(new SpecifiedRatingFilterClickListener(dialogView, rating1, rating2, rating3, rating4, rating5, rating6, rating7, rating8, rating9, rating10, filter));
            // A null ShowRatings means no rating restriction: the checkbox is cleared and every
            // rating image is faded to 20% opacity.
            if (filter.ShowRatings == null) {
                ((CheckBox) dialogView.findViewById(R.id.specifiedRatingFilterCheckBox)).setChecked(false);
                rating1.setAlpha(0.2f);
                rating2.setAlpha(0.2f);
                rating3.setAlpha(0.2f);
                rating4.setAlpha(0.2f);
                rating5.setAlpha(0.2f);
                rating6.setAlpha(0.2f);
                rating7.setAlpha(0.2f);
                rating8.setAlpha(0.2f);
                rating9.setAlpha(0.2f);
                rating10.setAlpha(0.2f);
            } else {
                ((CheckBox) dialogView.findViewById(R.id.specifiedRatingFilterCheckBox)).setChecked(true);

                // Each image is opaque when its number is in ShowRatings and faded otherwise; for
                // example, ShowRatings holding 3 and 7 leaves only the third and seventh images at
                // full opacity.
                if (Arrays.asList(filter.ShowRatings).contains(1)) {
                    rating1.setAlpha(1.0f);
                } else {
                    rating1.setAlpha(0.2f);
                }

                if (Arrays.asList(filter.ShowRatings).contains(2)) {
                    rating2.setAlpha(1.0f);
                } else {
                    rating2.setAlpha(0.2f);
                }

                if (Arrays.asList(filter.ShowRatings).contains(3)) {
                    rating3.setAlpha(1.0f);
                } else {
                    rating3.setAlpha(0.2f);
                }

                if (Arrays.asList(filter.ShowRatings).contains(4)) {
                    rating4.setAlpha(1.0f);
                } else {
                    rating4.setAlpha(0.2f);
                }

                if (Arrays.asList(filter.ShowRatings).contains(5)) {
                    rating5.setAlpha(1.0f);
                } else {
                    rating5.setAlpha(0.2f);
                }

                if (Arrays.asList(filter.ShowRatings).contains(6)) {
                    rating6.setAlpha(1.0f);
                } else {
                    rating6.setAlpha(0.2f);
                }

                if (Arrays.asList(filter.ShowRatings).contains(7)) {
                    rating7.setAlpha(1.0f);
                } else {
                    rating7.setAlpha(0.2f);
                }

                if (Arrays.asList(filter.ShowRatings).contains(8)) {
                    rating8.setAlpha(1.0f);
                } else {
                    rating8.setAlpha(0.2f);
                }

                if (Arrays.asList(filter.ShowRatings).contains(9)) {
                    rating9.setAlpha(1.0f);
                } else {
                    rating9.setAlpha(0.2f);
                }

                if (Arrays.asList(filter.ShowRatings).contains(10)) {
                    rating10.setAlpha(1.0f);
                } else {
                    rating10.setAlpha(0.2f);
                }
            }
            // Each rating image gets its own click listener, and all of them share this activity
            // and the same filter instance.
            rating1.setOnClickListener(new RatingFilterClickListener(activity, filter, 1));
            rating2.setOnClickListener(new RatingFilterAltClickListener(activity, filter, 1));
            rating3.setOnClickListener(new RatingFilterSecondaryClickListener(activity, filter, 1));
            rating4.setOnClickListener(new ActionClickListener(1, activity, filter));
            rating5.setOnClickListener(new app.cyleno.whorate.ActionClickListener(2, activity, filter));
            rating6.setOnClickListener(new VerifiedBadgeListener(1, activity, filter));
            rating7.setOnClickListener(new ChatRowClickListener(2, activity, filter));
            rating8.setOnClickListener(new FilterClickListener(activity, filter, 1));
            rating9.setOnClickListener(new WhoRateFilterClickListener(activity, filter));
            rating10.setOnClickListener(new WhoRateFilterAltClickListener(activity, filter));

            // The buttons use localized labels; the positive listener receives the edited filter,
            // the neutral one only the activity, and the negative one neither.
            dialog.setPositiveButton(LanguageManager.getInstance().resources.getString(R.string.whoRateFilter), new RateNowClickListener(2, activity, filter));
            dialog.setNeutralButton(LanguageManager.getInstance().resources.getString(R.string.whoRateReset), new DialogClickListener(1, activity));
            dialog.setNegativeButton(LanguageManager.getInstance().resources.getString(R.string.whoRateCancel), new SettingsClickListener(2));
            AlertDialog alert = dialog.create();
            alert.show();
            // The dismiss listener is attached after show and runs however the dialog closes,
            // including through the buttons.
            alert.setOnDismissListener(new WhoRateDismissListener());
        }
        // Reached for release and cancel: the press tint is removed and the button is redrawn
        // without it.
        ImageButton iv = (ImageButton)v;
        iv.getBackground().clearColorFilter();
        v.invalidate();

        // Returning true consumes every touch event, so the button's own click and long-press
        // handling never runs.
        return true;
    }
}
