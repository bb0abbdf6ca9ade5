/*
 * Redraws one map marker for an item: its icon, title and snippet. It opens the info window if
 * that item is the activity's selected one. When ImageUtils.isApril1() is true, the icon is a
 * seekbar drawable chosen by the rounded rating and scaled to 60%, and the title shows votes only.
 * Otherwise an IconGenerator bubble with a rating view on a star background is used, and the title
 * adds the rating. Maps SDK marker methods must be called on the main thread, so this Runnable has
 * to run there.
 */
package app.listeners;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.ui.IconGenerator;
import com.cyleno.ApplicationLoader;
import com.cyleno.R;
import com.cyleno.data_model.MyItem;
import com.cyleno.view.TwoActivity;

import app.data.LanguageManager;
import app.graphics.ImageUtils;

public final class MapMarkerUpdater implements Runnable {
    public final TwoActivity.CountryClusterRenderer host;
    public final MyItem item;
    public final Marker marker;

    public MapMarkerUpdater(TwoActivity.CountryClusterRenderer host, MyItem item, Marker marker) {
        this.host = host;
        this.item = item;
        this.marker = marker;
    }

    @Override
    public void run() {
        final TwoActivity.CountryClusterRenderer host = this.host;
        final MyItem item = this.item;
        final Marker marker = this.marker;
        try {
            BitmapDescriptor icon;
            String title;

            if (ImageUtils.isApril1()) {
                // Math.round picks the drawable, so a rating of 3.6 or 3.5 selects drawable 4, and
                // 3.4 selects drawable 3.
                final Drawable drawable = ImageUtils.getSeekbarDrawable(Math.round(item.rating));

                // Render the drawable at 60% of its intrinsic size
                Canvas canvas = new Canvas();
                // Example: a 100×50 drawable gives a 60×30 bitmap, and setBounds scales the
                // drawing into it. A drawable with no intrinsic size reports -1, which gives a
                // negative size, so createBitmap throws and the catch leaves the marker unchanged.
                int width = Math.round(drawable.getIntrinsicWidth() * 0.6f);
                int height = Math.round(drawable.getIntrinsicHeight() * 0.6f);
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                canvas.setBitmap(bitmap);
                drawable.setBounds(0, 0, width, height);
                drawable.draw(canvas);
                icon = BitmapDescriptorFactory.fromBitmap(bitmap);

                // Example: name A with 120 votes gives "A - 120 " followed by the localized votes
                // word.
                title = item.name + " - " + item.votes + " "
                        + LanguageManager.getInstance().resources.getString(R.string.googleMapVotes);
            } else {
                Context context = ApplicationLoader.applicationContext.get();
                IconGenerator iconFactory = new IconGenerator(context);

                iconFactory.setContentView(TwoActivity.CountryClusterRenderer.createRatingBubble(item.rating));
                iconFactory.setTextAppearance(context, R.style.MapIconText);
                iconFactory.setBackground(TwoActivity.CountryClusterRenderer.createStarDrawable(item.rating));

                Bitmap bitmap = iconFactory.makeIcon();
                icon = BitmapDescriptorFactory.fromBitmap(bitmap);

                // Example: name A, rating 4.5 and 120 votes give "A - 4.5 (120 " plus the votes
                // word and ")". The rating uses Java's default number formatting.
                title = item.name + " - " + item.rating + " (" + item.votes + " "
                        + LanguageManager.getInstance().resources.getString(R.string.googleMapVotes) + ")";
            }

            // The title is set before the icon, so an exception at setIcon leaves the new title
            // with the old icon.
            marker.setTitle(title);

            marker.setIcon(icon);

            String snippet;
            if (item.isCountry) {
                snippet = LanguageManager.getInstance().resources.getString(R.string.googleMapListCities);
            } else {
                snippet = LanguageManager.getInstance().resources.getString(R.string.googleMapListCountries);
            }

            marker.setSnippet(snippet);

            MyItem selectedItem = host.activity.selectedItem;
            // Identity comparison: only the exact object stored by AdapterItemClickListener
            // matches. Clearing the field makes the window open once, not on every redraw.
            if (selectedItem != null && selectedItem == item) {
                marker.showInfoWindow();
                host.activity.selectedItem = null;
            }
        } catch (Exception e) {
            //ignored
        }
    }
}
