/*
 * Runs one of two jobs, chosen by kind. Kind 0 hands first, second and third to
 * IntentProcessor.processIntent as processor, intent and completion source. Any other kind treats
 * second as a map Cluster and third as its MarkerOptions, and sets an icon on them. The icon's
 * label shows the cluster's average rating and item count, or on April 1 only the count. Its
 * padding and ring width grow with the count, and its inner fill color comes from the average
 * rating.
 */
package app.messaging;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.text.Html;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import app.graphics.ImageUtils;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.ui.IconGenerator;
import com.google.maps.android.ui.SquareTextView;
import com.cyleno.ApplicationLoader;
import com.cyleno.R;
import com.cyleno.data_model.MyItem;

import java.text.DecimalFormat;
import java.util.Collection;

public final class ClusterIconTask implements Runnable {
  /**
   * Selects the branch in run: 0 processes an intent, and any other value builds a cluster icon.
   */
  public final int kind;
  /**
   * Read only when kind is 0, where it is cast to IntentProcessor.
   */
  public final Object first;
  public final Object second;
  public final Object third;

  @Override
  public final void run() {
    switch (kind){
      case 0:
        IntentProcessor.processIntent((IntentProcessor) first, (Intent) second, (TaskCompletionSource<Void>) third);
        return;
      default: {
          Cluster cluster = (Cluster) second;
          MarkerOptions holder = (MarkerOptions) third;

          // The sum of item ratings is divided by the cluster size, giving the average that feeds
          // the label and the fill color.
          float sum = 0f;
          for (MyItem item : (Collection<MyItem>) cluster.getItems()) {
            sum += item.rating;
          }
          Context context = ApplicationLoader.applicationContext.get();
          IconGenerator bubbleIconFactory = new IconGenerator(context);
          int count = cluster.getSize();
          float avgRating = sum / cluster.getSize();
          SquareTextView multiTextView = new SquareTextView(ApplicationLoader.applicationContext.get());
          multiTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                  ViewGroup.LayoutParams.WRAP_CONTENT));
          multiTextView.setId(R.id.text);
          multiTextView.setGravity(Gravity.CENTER);
          multiTextView.setShadowLayer(1.6f, 1.5f, 1.3f, Color.BLACK);

          int size;
          if (ImageUtils.isApril1()){
            // Padding grows by 2.5 pixels per item, capped at 12 items; e.g. 20 items give 20 + 12
            // * 2.5 = 50.
            int diameterWithPadding = (int) (20d + (size = count > 12 ? 12 : count) * 2.5);
            multiTextView.setText(Html.fromHtml("<bold>" + count + "</bold>"));
            multiTextView.setPadding(diameterWithPadding, diameterWithPadding, diameterWithPadding, diameterWithPadding);
          }
          else {
            // Averages below 10 keep one decimal, so 7.26 shows as 7.3, while 12.4 shows as 12.
            String formated = avgRating < 10 ? "#0.0" : "#0";
            DecimalFormat myFormatter = new DecimalFormat(formated);

            multiTextView.setText(Html.fromHtml("<bold>" +
                    myFormatter.format(avgRating)
                    + "</bold><br><sup><small>(" + count + ")</small></sup>"));
            // The base is smaller here than in the April 1 branch; e.g. 5 items give 4 + 5 * 2.5 =
            // 16.5, which is truncated to 16.
            int diameterWithPadding = (int) (4d + (size = count > 12 ? 12 : count) * 2.5);
            multiTextView.setPadding(diameterWithPadding, diameterWithPadding, diameterWithPadding, diameterWithPadding);
          }

          bubbleIconFactory.setContentView(multiTextView);
          bubbleIconFactory.setTextAppearance(context, R.style.MapIconText);

          int iconCount = cluster.getSize();
          float iconRating = sum / cluster.getSize();
          // Reuses size for the ring width, capped at 5 items, which overwrites the padding cap
          // set above.
          size = iconCount > 5 ? 5 : iconCount;

          ShapeDrawable smallDrawable = new ShapeDrawable(new OvalShape());
          smallDrawable.getPaint().setColor(ImageUtils.getColorForValue(iconRating));
          ShapeDrawable bigDrawable = new ShapeDrawable(new OvalShape());
          // This half-transparent white outer oval shows as a ring around the rating-colored inner
          // oval.
          bigDrawable.getPaint().setColor(0x80ffffff);

          LayerDrawable layers = new LayerDrawable(new Drawable[]{bigDrawable, smallDrawable });

          // Insets the inner oval (layer 1) by size + 3 on every side, so 3 items leave a 6-pixel
          // ring and 5 or more items leave 8.
          layers.setLayerInset(1, size + 3, size + 3, size + 3, size + 3);

          bubbleIconFactory.setBackground(layers);

          // Renders the styled text view over the layered background and writes the bitmap into
          // the caller's marker options.
          holder.icon(BitmapDescriptorFactory.fromBitmap(bubbleIconFactory.makeIcon()));
          return;
        }
    }
  }

  public ClusterIconTask(Object first, Object second, Object third, int kind) {
    this.kind = kind;
    this.first = first;
    this.second = second;
    this.third = third;
  }
}
