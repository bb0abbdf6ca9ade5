/*
 * Touch listener for image buttons that selects one of two behaviors by mode: mode 0 empties the
 * current fragment's image in a OneActivity, and any other mode opens the rate-history filter
 * dialog in a RateHistoryListView. Both paths tint the button's background on ACTION_DOWN, remove
 * the tint on ACTION_UP or ACTION_CANCEL, and return true for every event. The filter dialog is
 * built around one RateHistoryFilter, f, which the spinner, checkboxes, rating images and the
 * positive button's listener all receive, so choices made in the dialog build up in that one
 * object.
 */
package app.listeners;

import android.app.Activity;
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
import app.data.LanguageManager;
import app.graphics.ImageUtils;
import app.cyleno.whorate.ChatRowClickListener;

import com.cyleno.R;
import com.cyleno.data_model.Filters.RateHistoryFilter;
import com.cyleno.view.OneActivity;
import com.cyleno.view.RateHistoryListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ButtonTouchHandler implements View.OnTouchListener {

    /**
     * 0 picks the delete path; every other value picks the filter path, and this also fixes which
     * activity subtype onTouch expects.
     */
    public final int mode;
    /**
     * Must be a OneActivity when mode is 0 and a RateHistoryListView otherwise; onTouch casts it
     * on each event, and a mismatch throws ClassCastException.
     */
    public final Activity activity;

    public ButtonTouchHandler(Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (mode) {
            case 0:
                return deleteOnTouch((OneActivity) activity, v, event);
            default:
                return filterOnTouch((RateHistoryListView) activity, v, event);
        }
    }

    /**
     * On release, empties the current fragment's image, makes its add button clickable, hides the
     * edit toolbar and content frame and shows the image counter, then falls through to remove the
     * tint. Other actions, such as moves, match no case but are still consumed.
     */
    private static boolean deleteOnTouch(OneActivity a, View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ((ImageButton) v).getBackground().setColorFilter(0x33CCCCCC, PorterDuff.Mode.SRC_OVER);
                v.invalidate();
                break;
            case MotionEvent.ACTION_UP:
                a.getCurrentFragment().myImage.setImageBitmap(null);
                a.getCurrentFragment().addImageButton.setClickable(true);
                a.editToolbar.setVisibility(View.INVISIBLE);
                a.imageNumberText.setVisibility(View.VISIBLE);
                a.contentFrame.setVisibility(View.INVISIBLE);
                // falls through to reset the pressed state
            case MotionEvent.ACTION_CANCEL:
                ((ImageButton) v).getBackground().clearColorFilter();
                v.invalidate();
                break;
        }
        // Returning true consumes every event of the gesture, so an OnClickListener on v never
        // runs; all the work happens here.
        return true;
    }

    /**
     * On release, builds the filter dialog from a stored or fresh filter, fills its labels and
     * widgets from f, wires listeners to f and shows it, then falls through to clear the tint.
     */
    private static boolean filterOnTouch(RateHistoryListView a, View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ((ImageButton) v).getBackground().setColorFilter(0x33CCCCCC, PorterDuff.Mode.SRC_OVER);
                v.invalidate();
                break;
            case MotionEvent.ACTION_UP:
                RateHistoryFilter f;

                // A stored filter, when one exists, seeds the dialog; otherwise a new
                // RateHistoryFilter with its default field values does.
                if (FilterStorage.getInstance().loadRateHistoryFilter() != null)
                    f = FilterStorage.getInstance().loadRateHistoryFilter();
                else
                    f = new RateHistoryFilter();

                AlertDialog.Builder alert = new AlertDialog.Builder(a);
                alert.setTitle(LanguageManager.getInstance().resources.getString(R.string.rateHistoryTitleFilter));
                alert.setNegativeButton(LanguageManager.getInstance().resources.getString(R.string.rateHistoryCancel), new NoopDialogListener(0));

                // Inflated with no parent and used as the dialog's content; every findViewById
                // below searches this view, not the activity.
                View vv = LayoutInflater.from(a).inflate(R.layout.dialog_historyrate_filter, null);
                alert.setView(vv);

                ((TextView) vv.findViewById(R.id.genderFilterText)).setText(LanguageManager.getInstance().resources.getString(R.string.rateHistoryGenderFilter));
                ((TextView) vv.findViewById(R.id.reportedFilterText)).setText(LanguageManager.getInstance().resources.getString(R.string.rateHistoryReportsFilter));
                ((TextView) vv.findViewById(R.id.skippedFilterText)).setText(LanguageManager.getInstance().resources.getString(R.string.rateHistorySkippedFilter));
                ((TextView) vv.findViewById(R.id.specifiedRatingFilterText)).setText(LanguageManager.getInstance().resources.getString(R.string.rateHistoryRatingFilter));

                // Image iN stands for rating N: it gets seekbar drawable N and is matched against
                // N in f.ShowRatings.
                ImageView i1 = (ImageView) vv.findViewById(R.id.imageRating1);
                ImageView i2 = (ImageView) vv.findViewById(R.id.imageRating2);
                ImageView i3 = (ImageView) vv.findViewById(R.id.imageRating3);
                ImageView i4 = (ImageView) vv.findViewById(R.id.imageRating4);
                ImageView i5 = (ImageView) vv.findViewById(R.id.imageRating5);
                ImageView i6 = (ImageView) vv.findViewById(R.id.imageRating6);
                ImageView i7 = (ImageView) vv.findViewById(R.id.imageRating7);
                ImageView i8 = (ImageView) vv.findViewById(R.id.imageRating8);
                ImageView i9 = (ImageView) vv.findViewById(R.id.imageRating9);
                ImageView i10 = (ImageView) vv.findViewById(R.id.imageRating10);

                i1.setImageDrawable(ImageUtils.getSeekbarDrawable(1));
                i2.setImageDrawable(ImageUtils.getSeekbarDrawable(2));
                i3.setImageDrawable(ImageUtils.getSeekbarDrawable(3));
                i4.setImageDrawable(ImageUtils.getSeekbarDrawable(4));
                i5.setImageDrawable(ImageUtils.getSeekbarDrawable(5));
                i6.setImageDrawable(ImageUtils.getSeekbarDrawable(6));
                i7.setImageDrawable(ImageUtils.getSeekbarDrawable(7));
                i8.setImageDrawable(ImageUtils.getSeekbarDrawable(8));
                i9.setImageDrawable(ImageUtils.getSeekbarDrawable(9));
                i10.setImageDrawable(ImageUtils.getSeekbarDrawable(10));

                // Row order must match GenderFilterSelectedListener, which maps position 0 to
                // FEMALE, 1 to MALE and any other position to BOTH.
                List<String> items = new ArrayList<String>();
                items.add(LanguageManager.getInstance().resources.getString(R.string.rateHistoryFemale));
                items.add(LanguageManager.getInstance().resources.getString(R.string.rateHistoryMale));
                items.add(LanguageManager.getInstance().resources.getString(R.string.rateHistoryFemaleAndMale));

                final Spinner spinner = (Spinner) vv.findViewById(R.id.genderFilterSpinner);
                ArrayAdapter<String> adapter = new ArrayAdapter<>(a, R.layout.spinner_item, items);
                adapter.setDropDownViewResource(R.layout.spinner_item);
                spinner.setAdapter(adapter);
                spinner.setOnItemSelectedListener(new GenderFilterSelectedListener(f));

                // Listeners are set before the checkboxes are restored, but setChecked does not
                // call an OnClickListener, so restoring the saved values leaves f as loaded.
                vv.findViewById(R.id.reportedFilterCheckBox).setOnClickListener(new MultiActionClickListener(2, f));
                vv.findViewById(R.id.skippedFilterCheckBox).setOnClickListener(new ShowSkippedListener(f));

                ((CheckBox) vv.findViewById(R.id.reportedFilterCheckBox)).setChecked(f.ShowReported);
                ((CheckBox) vv.findViewById(R.id.skippedFilterCheckBox)).setChecked(f.ShowSkipped);

                // Inverse of the spinner listener's mapping: FEMALE selects row 0, MALE row 1, and
                // any other Gender row 2, which the listener reads back as BOTH.
                switch (f.Gender) {
                    case FEMALE:
                        spinner.setSelection(0);
                        break;
                    case MALE:
                        spinner.setSelection(1);
                        break;
                    default:
                        spinner.setSelection(2);
                        break;
                }

                // Toggling this checkbox switches between all ten ratings shown and no rating
                // filter, updating the ten images to match.
                vv.findViewById(R.id.specifiedRatingFilterCheckBox).setOnClickListener(new RatingToggleClickListener(vv, i1, i2, i3, i4, i5, i6, i7, i8, i9, i10, f));

                // A null ShowRatings means no rating filter: the box is unchecked and all ten
                // images are dimmed to 0.2 alpha.
                if (f.ShowRatings == null) {
                    ((CheckBox) vv.findViewById(R.id.specifiedRatingFilterCheckBox)).setChecked(false);
                    i1.setAlpha(0.2f);
                    i2.setAlpha(0.2f);
                    i3.setAlpha(0.2f);
                    i4.setAlpha(0.2f);
                    i5.setAlpha(0.2f);
                    i6.setAlpha(0.2f);
                    i7.setAlpha(0.2f);
                    i8.setAlpha(0.2f);
                    i9.setAlpha(0.2f);
                    i10.setAlpha(0.2f);
                } else {
                    ((CheckBox) vv.findViewById(R.id.specifiedRatingFilterCheckBox)).setChecked(true);

                    // With a filter set, each image is full alpha only if its rating is listed;
                    // for ShowRatings {3, 7}, i3 and i7 get 1 and the other eight get 0.2. The int
                    // literal is boxed, so contains compares it with the listed values by equals.
                    if (Arrays.asList(f.ShowRatings).contains(1))
                        i1.setAlpha(1f);
                    else
                        i1.setAlpha(0.2f);

                    if (Arrays.asList(f.ShowRatings).contains(2))
                        i2.setAlpha(1f);
                    else
                        i2.setAlpha(0.2f);

                    if (Arrays.asList(f.ShowRatings).contains(3))
                        i3.setAlpha(1f);
                    else
                        i3.setAlpha(0.2f);

                    if (Arrays.asList(f.ShowRatings).contains(4))
                        i4.setAlpha(1f);
                    else
                        i4.setAlpha(0.2f);

                    if (Arrays.asList(f.ShowRatings).contains(5))
                        i5.setAlpha(1f);
                    else
                        i5.setAlpha(0.2f);

                    if (Arrays.asList(f.ShowRatings).contains(6))
                        i6.setAlpha(1f);
                    else
                        i6.setAlpha(0.2f);

                    if (Arrays.asList(f.ShowRatings).contains(7))
                        i7.setAlpha(1f);
                    else
                        i7.setAlpha(0.2f);

                    if (Arrays.asList(f.ShowRatings).contains(8))
                        i8.setAlpha(1f);
                    else
                        i8.setAlpha(0.2f);

                    if (Arrays.asList(f.ShowRatings).contains(9))
                        i9.setAlpha(1f);
                    else
                        i9.setAlpha(0.2f);

                    if (Arrays.asList(f.ShowRatings).contains(10))
                        i10.setAlpha(1f);
                    else
                        i10.setAlpha(0.2f);
                }

                // Each rating image gets a separate listener object; all of them receive the same
                // activity a and filter f.
                i1.setOnClickListener(new RateHistoryFilterOneClickListener(a, f));
                i2.setOnClickListener(new RateHistoryFilterTwoClickListener(a, f));
                i3.setOnClickListener(new RateHistoryFilterThreeClickListener(a, f));
                i4.setOnClickListener(new RateHistoryFilterClickListener(a, f));
                i5.setOnClickListener(new RatingFilterClickListener(a, f, 0));
                i6.setOnClickListener(new RatingFilterAltClickListener(a, f, 0));
                i7.setOnClickListener(new RatingFilterSecondaryClickListener(a, f, 0));
                i8.setOnClickListener(new ChatRowClickListener(1, a, f));
                i9.setOnClickListener(new FilterClickListener(a, f, 0));
                i10.setOnClickListener(new RateHistoryClickListener(a, f));

                // The positive button's listener receives f, which carries the dialog's edits; the
                // neutral button's listener gets only the activity.
                alert.setPositiveButton(LanguageManager.getInstance().resources.getString(R.string.rateHistoryFilter), new ConfirmDialogClickListener(1, a, f));

                alert.setNeutralButton(LanguageManager.getInstance().resources.getString(R.string.rateHistoryReset), new ClearHistoryListener(a));

                AlertDialog ad = alert.create();
                ad.show();
                // Setting the dismiss listener right after show still takes effect, since the
                // dialog cannot be dismissed by the user before this handler returns to the UI
                // thread.
                ad.setOnDismissListener(new DismissListener());
                // falls through to reset the pressed state
            case MotionEvent.ACTION_CANCEL:
                ((ImageButton) v).getBackground().clearColorFilter();
                // Shared end of UP and CANCEL: the tint from DOWN is removed even when the dialog
                // has just been opened.
                v.invalidate();
                break;
        }
        return true;
    }

}
