/*
 * List adapter that renders an array of MyItem rows, each with its 1-based rank, name and rating.
 * On April 1, as ImageUtils.isApril1 decides, a row swaps its normal RatingBar for a skin image
 * chosen by the rounded rating and shows only the vote count. Otherwise it tints and fills the
 * RatingBar and shows the rating plus the votes.
 */
package app.cyleno.whorate;

import android.annotation.SuppressLint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import app.data.LanguageManager;
import app.graphics.ImageUtils;

import com.cyleno.R;
import com.cyleno.data_model.MyItem;

public final class ItemAdapter extends BaseAdapter
{
    /**
     * Read directly by index: getCount and getView use whatever array is assigned here, so
     * replacing it needs notifyDataSetChanged.
     */
    public MyItem[] items;

    public ItemAdapter(MyItem[] users)
    {
        this.items = users;
    }

    @Override
    public final int getCount()
    {
        return items.length;
    }

    @Override
    public final Object getItem(int i)
    {
        return items[i];
    }

    @Override
    public final long getItemId(int i)
    {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        float stars;

        // Recycled rows are reused as they are. Each branch below sets the visibility of both
        // rating views, so a reused row never keeps the other mode's layout.
        if (convertView == null)
        {
            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.activity_column, parent, false);
        }

        MyItem item = items[position];

        TextView textView = convertView.findViewById(R.id.numText);
        // Position 0 shows "1.", position 9 shows "10.".
        textView.setText(String.format("%1$s.", position + 1));

        textView = convertView.findViewById(R.id.countryText);
        textView.setText(item.name);

        if (ImageUtils.isApril1())
        {
            convertView.findViewById(R.id.ratingBarNormal).setVisibility(View.GONE);
            convertView.findViewById(R.id.ratingBarSkin).setVisibility(View.VISIBLE);
            ImageView img = convertView.findViewById(R.id.ratingSkin);
            stars = (float) item.rating;
            // Math.round picks the skin image: a rating of 3.5 uses image 4, and 3.4 uses image 3.
            Drawable seekbarProgress = ImageUtils.getSeekbarDrawable(Math.round(stars));
            img.setImageDrawable(seekbarProgress);

            textView = convertView.findViewById(R.id.ratingSkinLabel);
            textView.setText(String.format("%1$s %2$s", item.votes,
                    LanguageManager.getInstance().resources.getString(R.string.googleMapVotes)));
        }
        else
        {
            convertView.findViewById(R.id.ratingBarNormal).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.ratingBarSkin).setVisibility(View.GONE);
            RatingBar ratingBar = convertView.findViewById(R.id.rating);
            LayerDrawable stars1 = (LayerDrawable) ratingBar.getProgressDrawable();
            // Only layer 2 of the rating bar's progress drawable gets the tint. mutate() gives
            // this bar its own copy of that layer's state, so the tint does not spread to other
            // bars that share it.
            stars1.getDrawable(2).mutate().setColorFilter(ImageUtils.getColorForValue((float) item.rating),
                    PorterDuff.Mode.SRC_ATOP);
            stars = (float) item.rating;
            ratingBar.setRating(stars);

            textView = convertView.findViewById(R.id.ratingLabel);
            textView.setText(String.format("%1$s (%2$s %3$s)", item.rating, item.votes,
                    LanguageManager.getInstance().resources.getString(R.string.googleMapVotes)));
        }

        return convertView;
    }
}
