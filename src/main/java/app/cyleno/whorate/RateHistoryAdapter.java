/*
 * List adapter that draws the rate history. Each row shows a date, a thumbnail and either a rating
 * or a skipped/reported message, plus the name, gender and country of the entry's user when the
 * current user is premium. It keeps only a weak reference to the RateHistoryListView and copies
 * that view's spinner into a public field on each getView. ThumbClickListener and ImageCallback
 * later use that spinner. Tapping a thumbnail that has both an id and data starts a full-image
 * request.
 */
package app.cyleno.whorate;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import app.data.ImageRepository;
import app.data.LanguageManager;
import app.graphics.ImageUtils;

import com.cyleno.ApplicationLoader;
import com.cyleno.R;
import com.cyleno.custom_components.Spinner;
import com.cyleno.data_model.Enum.EGender;
import com.cyleno.data_model.RateHistory;
import com.cyleno.view.RateHistoryListView;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public final class RateHistoryAdapter extends BaseAdapter
{
    /**
     * Weak, so a finished screen can be collected; the image callback checks it for null and
     * isFinishing before touching the UI.
     */
    public final WeakReference<RateHistoryListView> listViewRef;
    public ArrayList<RateHistory> histories;

    public RateHistoryAdapter(ArrayList<RateHistory> users, RateHistoryListView listView)
    {
        this.histories = users;
        this.listViewRef = new WeakReference<>(listView);
    }

    @Override
    public final int getCount()
    {
        return histories.size();
    }

    @Override
    public final Object getItem(int i)
    {
        return histories.get(i);
    }

    @Override
    public final long getItemId(int i)
    {
        return i;
    }

    /**
     * Null until the first getView. A thumbnail click can only come from a drawn row, so it is set
     * by the time ThumbClickListener uses it.
     */
    public Spinner spinner;

    @SuppressLint("SetTextI18n")
    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        View v;
        if (convertView == null)
        {
            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            v = inflater.inflate(R.layout.ratehistorylist_row, parent, false);
        }
        else
        {
            v = convertView;
        }

        // getView needs the list view alive; a cleared reference makes this line throw.
        spinner = listViewRef.get().spinner;

        TextView nameTextView = v.findViewById(R.id.name);
        TextView messageText = v.findViewById(R.id.messageText);
        TextView dateTextView = v.findViewById(R.id.date);
        ImageView imageView = v.findViewById(R.id.list_image);
        TextView genderTextView = v.findViewById(R.id.gender);
        TextView detailsTextView = v.findViewById(R.id.details);

        TextView ratingLabel = v.findViewById(R.id.ratingLabel);
        RatingBar ratingBar = v.findViewById(R.id.ratingStars);

        int imageWidth;
        RateHistory item = histories.get(position);

        Resources r = ApplicationLoader.applicationContext.get().getResources();
        // Density turns dp into pixels, rounded by the +0.5f: 85 dp at density 2.0 gives (int)
        // 170.5 = 170 px, and 175 dp at 1.5 gives 263 px.
        float px = r.getDisplayMetrics().density;

        if (ImageUtils.isApril1())
        {
            imageWidth = (int) (85 * px + 0.5f);
            v.findViewById(R.id.ratingBarNormal).setVisibility(View.GONE);
            v.findViewById(R.id.ratingBarSkin).setVisibility(View.VISIBLE);
        }
        else
        {
            imageWidth = (int) (175 * px + 0.5f);
            v.findViewById(R.id.ratingBarNormal).setVisibility(View.VISIBLE);
            v.findViewById(R.id.ratingBarSkin).setVisibility(View.GONE);
        }

        View ratio = v.findViewById(R.id.ratioBar);
        ratio.setMinimumWidth(imageWidth);

        // SKIPPED and REPORTED hide both rating views, overriding the choice just made, and show a
        // white or red message. Any other status besides OK changes nothing here, so messageText
        // keeps whatever state the row view had.
        switch (item.Status)
        {
            case SKIPPED:
                v.findViewById(R.id.ratingBarNormal).setVisibility(View.GONE);
                v.findViewById(R.id.ratingBarSkin).setVisibility(View.GONE);
                messageText.setVisibility(View.VISIBLE);
                messageText.setTextColor(0xFFFFFFFF);
                messageText.setText(LanguageManager.getInstance().resources.getString(R.string.rateHistorySkipped));
                break;
            case REPORTED:
                v.findViewById(R.id.ratingBarNormal).setVisibility(View.GONE);
                v.findViewById(R.id.ratingBarSkin).setVisibility(View.GONE);
                messageText.setVisibility(View.VISIBLE);
                messageText.setTextColor(0xFFFF0000);
                messageText.setText(LanguageManager.getInstance().resources.getString(R.string.rateHistoryReported));
                break;
            case OK:
                if (ImageUtils.isApril1())
                {
                    ImageView img = v.findViewById(R.id.ratingSkin);
                    // intValue truncates, so a rating of 3.9 picks skin image 3.
                    int stars = item.Rating.intValue();
                    Drawable seekbarProgress = ImageUtils.getSeekbarDrawable(stars);
                    img.setImageDrawable(seekbarProgress);
                }
                else
                {
                    // The tint goes on layer 2 only, after mutate(), so the color stays on this
                    // bar's own drawable state.
                    LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
                    stars.getDrawable(2).mutate().setColorFilter(ImageUtils.getColorForValue(item.Rating),
                    PorterDuff.Mode.SRC_ATOP);
                    ratingLabel.setText(String.valueOf(item.Rating));
                    ratingBar.setRating(item.Rating);
                }
                // INVISIBLE rather than GONE keeps the message's space in the layout.
                messageText.setVisibility(View.INVISIBLE);
                break;
        }

        // Name, gender and country come from the history item's user; nothing is set for non-premium
        // users.
        if (ImageRepository.getInstance().getUser().getIsPremium())
        {
            // A null username blanks all three fields, so a reused row does not show an earlier
            // entry's user.
            if (item.User.Username != null)
            {
                nameTextView.setText(item.User.Username);

                // Any gender other than MALE gets the female label.
                genderTextView.setText(item.User.Gender == EGender.MALE
                ? LanguageManager.getInstance().resources.getString(R.string.rateHistoryMale)
                : LanguageManager.getInstance().resources.getString(R.string.rateHistoryFemale));

                // The language text is looked up from the resource id that getLanguageDisplayName
                // returns. The result reads as the country name followed by the language in
                // parentheses.
                detailsTextView.setText(String.format("%1$s (%2$s)", item.User.Country.Name,
                LanguageManager.getInstance().resources.getString(item.User.getLanguageDisplayName())));
            }
            else
            {
                nameTextView.setText("");
                genderTextView.setText("");
                detailsTextView.setText("");
            }
        }

        Calendar startCalendar = Calendar.getInstance();
        // RateHistoryDate holds ticks, which ImageUtils.dateFromTicks converts. The date is then
        // formatted in the long style of the current user's locale, not the device's.
        startCalendar.setTime(ImageUtils.dateFromTicks(item.RateHistoryDate));
        final java.text.DateFormat dateFormat = java.text.DateFormat
        .getDateInstance(DateFormat.LONG, ImageRepository.getInstance().getUser().getLocale());
        final String strDate = dateFormat.format(startCalendar.getTime());
        dateTextView.setText(strDate);

        // TextUtils.isEmpty treats null and an empty string alike. If either the id or the data is
        // missing, a placeholder matching the gender is shown and the image is made unclickable.
        if (TextUtils.isEmpty(item.Thumb.Guid) || TextUtils.isEmpty(item.Thumb.Base64))
        {
            imageView.setImageBitmap(BitmapFactory.decodeResource(parent.getResources(),
            item.User.Gender == EGender.MALE ? R.drawable.no_photo_m : R.drawable.no_photo_w));
            imageView.setClickable(false);
        }
        else
        {
            // Thumbnails are decoded with 72 as the size argument, where the full image uses the
            // screen width; the listener fetches that full image by Guid.
            imageView.setImageBitmap(ImageUtils.decodeBase64Bitmap(72, item.Thumb.Base64));
            imageView.setOnClickListener(new ThumbClickListener(this, item));
        }

        return v;
    }
}
