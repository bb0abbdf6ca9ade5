/*
 * Binds each rating record in a shared list to a reused list row, showing the rater's name,
 * gender, country and language, the date, a thumbnail, and either a tinted rating bar or a skipped
 * message. getView looks up the row's views and picks the rating bar style from
 * ImageUtils.isApril1. It then fills the views from the record at that position. The count, item
 * and id methods read the same list. The activity is held weakly, and its page spinner is copied
 * into a field each time a row is bound.
 */
package app.cyleno.whorate;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyleno.ApplicationLoader;
import com.cyleno.R;
import com.cyleno.custom_components.Spinner;
import com.cyleno.data_model.Enum.EGender;
import com.cyleno.data_model.WhoRate;
import com.cyleno.view.WhoRateActivity;

import app.data.ImageRepository;
import app.data.LanguageManager;
import app.graphics.ImageUtils;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public final class WhoRateAdapter extends BaseAdapter
{
    /**
     * Set from the activity's pageSpinner on every getView call, so it holds whatever spinner the
     * activity had at the last bind.
     */
    public Spinner spinner;

    /**
     * This is the caller's list itself, not a copy; getCount, getItem and getView all index into
     * it, so positions must stay within its size.
     */
    public ArrayList<WhoRate> rates;
    
    /**
     * Held weakly so the adapter does not keep the activity alive; getView dereferences it without
     * a check, so rows must only be bound while the activity is still reachable.
     */
    public final WeakReference<WhoRateActivity> activityRef;
    
    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent)
    {
        View view = convertView;
        
        // Rows are recycled, so inflation happens only for a fresh row; every view state set below
        // has to be set again on each pass, because a reused row keeps the values of its last
        // item.
        if (view == null)
        {
            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(R.layout.whoratelist_row, parent, false);
        }

        spinner = activityRef.get().pageSpinner;

        final RelativeLayout relative = view.findViewById(R.id.relative);
        final TextView name = view.findViewById(R.id.name);
        final TextView messageText = view.findViewById(R.id.messageText);
        final TextView date = view.findViewById(R.id.date);
        final ImageView listImage = view.findViewById(R.id.list_image);
        final TextView gender = view.findViewById(R.id.gender);
        final TextView details = view.findViewById(R.id.details);
        final TextView ratingLabel = view.findViewById(R.id.ratingLabel);
        final RatingBar rating = view.findViewById(R.id.ratingStars);
        final ImageView actionIcon = view.findViewById(R.id.iconAction);
        
        final WhoRate item = rates.get(position);
        
        int lefti, wh;
        final float density = ApplicationLoader.applicationContext.get().getResources().getDisplayMetrics().density;

        // Both branches set both bar containers, so a recycled row never keeps the other style's
        // visibility; the SKIPPED case below then hides both.
        if (ImageUtils.isApril1())
        {
            wh = (int) (85 * density + 0.5f);

            view.findViewById(R.id.ratingBarNormal).setVisibility(View.GONE);
            view.findViewById(R.id.ratingBarSkin).setVisibility(View.VISIBLE);
        }
        else
        {
            // The minimum ratio bar width converts dp to pixels, rounded to nearest: at density
            // 2.0, 175 dp gives 175 * 2 + 0.5 = 350.5, truncated to 350.
            wh = (int) (175 * density + 0.5f);

            view.findViewById(R.id.ratingBarNormal).setVisibility(View.VISIBLE);
            view.findViewById(R.id.ratingBarSkin).setVisibility(View.GONE);
        }

        view.findViewById(R.id.ratioBar).setMinimumWidth(wh);

        // Only OK and SKIPPED change the rating views and the message; any other status leaves
        // them as set above.
        switch (item.Status)
        {
            case OK:
                {
                    // The April style shows an image chosen by the whole-number rating. Otherwise
                    // layer 2 of the bar's progress drawable is tinted from the rating, and mutate
                    // gives this row its own state for that layer so the tint does not reach other
                    // bars built from the same resource.
                    if (ImageUtils.isApril1())
                    {
                        ((ImageView) view.findViewById(R.id.ratingSkin)).setImageDrawable(ImageUtils.getSeekbarDrawable(item.Rating.intValue()));
                    }
                    else
                    {
                        ((LayerDrawable)rating.getProgressDrawable()).getDrawable(2).mutate().setColorFilter(ImageUtils.getColorForValue(item.Rating), PorterDuff.Mode.SRC_ATOP);

                        ratingLabel.setText(String.valueOf(item.Rating));
                        rating.setRating(item.Rating);
                    }

                    // INVISIBLE rather than GONE, so the message still takes its space in the row
                    // layout.
                    messageText.setVisibility(View.INVISIBLE);
                }
                break;

            case SKIPPED:
                {
                    // Overrides the visibility chosen above, so a skipped rate shows only the
                    // message.
                    view.findViewById(R.id.ratingBarNormal).setVisibility(View.GONE);
                    view.findViewById(R.id.ratingBarSkin).setVisibility(View.GONE);

                    messageText.setVisibility(View.VISIBLE);
                    messageText.setTextColor(Color.WHITE);
                    messageText.setText(LanguageManager.getInstance().resources.getString(R.string.rateHistorySkipped));
                }
                break;

            default: break;
        }

        // Unseen rates get a tinted background and the new-item icon; lefti carries the visibility
        // applied to actionIcon after either branch.
        if (!item.See)
        {
            relative.setBackgroundColor(0x99343434);

            ((ImageView)view.findViewById(R.id.iconAction)).setImageBitmap(BitmapFactory.decodeResource(ApplicationLoader.applicationContext.get().getResources(), R.drawable.icon_new));

            lefti = View.VISIBLE;
        }
        else
        {
            relative.setBackgroundColor(Color.TRANSPARENT);

            lefti = View.GONE;
        }
    
        actionIcon.setVisibility(lefti);

        name.setText(item.User.Username);

        // Any gender other than MALE shows the female label.
        gender.setText(item.User.Gender == EGender.MALE ? LanguageManager.getInstance().resources.getString(R.string.whoRateMale) : LanguageManager.getInstance().resources.getString(R.string.whoRateFemale));

        // Renders as the country name followed by the language name in parentheses.
        details.setText(String.format("%1$s (%2$s)", item.User.Country.Name, LanguageManager.getInstance().resources.getString(item.User.getLanguageDisplayName())));

        final Calendar calendar = Calendar.getInstance();
        // WhoRateDate is in ticks and is converted to a Date first; the long date style then uses
        // the locale of the repository's current user.
        calendar.setTime(ImageUtils.dateFromTicks(item.WhoRateDate));

        date.setText(DateFormat.getDateInstance(DateFormat.LONG, ImageRepository.getInstance().getUser().getLocale()).format(calendar.getTime()));

        // A thumbnail needs both a Guid and Base64 data; if either is empty, the gender
        // placeholder is shown and the image is made not clickable.
        if (TextUtils.isEmpty(item.Thumb.Guid) || TextUtils.isEmpty(item.Thumb.Base64))
        {
            listImage.setImageBitmap(BitmapFactory.decodeResource(parent.getResources(), item.User.Gender == EGender.MALE ? R.drawable.no_photo_m : R.drawable.no_photo_w));
            listImage.setClickable(false);
        }
        else
        {
            listImage.setImageBitmap(ImageUtils.decodeBase64Bitmap(72, item.Thumb.Base64));
            // Only a real thumbnail gets a click listener, built with this adapter and the row's
            // record.
            listImage.setOnClickListener(new WhoRatePhotoOrInviteClickListener(0, this, item));
        }

        return view;
    }
    
    /**
     * Stores the list and wraps the activity in a weak reference; the spinner field stays null
     * until the first row is bound.
     */
    public WhoRateAdapter(final ArrayList<WhoRate> items, final WhoRateActivity activity)
    {
        rates = items;
        activityRef = new WeakReference<>(activity);
    }
    
    @Override
    public final int getCount()
    {
        return rates.size();
    }
    
    @Override
    public final Object getItem(final int position)
    {
        return rates.get(position);
    }
    
    @Override
    public final long getItemId(final int position)
    {
        // Ids are the positions themselves, so an item's id changes if the list is reordered.
        return position;
    }
}
