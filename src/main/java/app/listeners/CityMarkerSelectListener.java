package app.listeners;

import android.widget.Toast;

import app.data.ImageRepository;
import app.data.LanguageManager;
import app.data.LoginStore;
import app.network.ApiClient;
import app.util.ToastUtils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.cyleno.R;
import com.cyleno.data_model.Enum.EPage;
import com.cyleno.data_model.MyItem;
import com.cyleno.view.CityRatingCallback;
import com.cyleno.view.TwoActivity;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * Info-window tap on a map marker. In the country view, finds the country item at the marker's
 * position and loads its cities. In the city view, resets the map, shows the country markers and
 * closes the drawer.
 */
public final class CityMarkerSelectListener implements GoogleMap.OnInfoWindowClickListener {
  private final TwoActivity activity;

  @Override
  public void onInfoWindowClick(final Marker marker) {
    final TwoActivity a = activity;
    if (a.countriesShown) {
      marker.hideInfoWindow();

      MyItem item = null;
      // Positions are compared as text rounded to four decimals. 52.37021 and 52.37024 both give
      // "52.3702" and match. Values on either side of a rounding edge, like 52.37005 and 52.37004,
      // do not.
      final NumberFormat decimalFormat = new DecimalFormat("#0.0000");
      // Find the list item whose position matches to four decimals.
      for (int i = 0; i < a.adapter.items.length; ++i) {
        String itemLatitude = decimalFormat.format(a.adapter.items[i].getPosition().latitude);
        LatLng position;
        // The marker position is read again on every loop pass.
        position = marker.getPosition();
        if (itemLatitude.equals(decimalFormat.format(position.latitude))) {
          String itemLongitude = decimalFormat.format(a.adapter.items[i].getPosition().longitude);
          position = marker.getPosition();
          if (itemLongitude.equals(decimalFormat.format(position.longitude))) {
            item = a.adapter.items[i];
            break;
          }
        }
      }
      // With no matching item, nothing loads and no message is shown.
      if (item == null) {
        return;
      }

      final int selectedImageNumber = ImageRepository.getInstance().getSelectedImageNumber();
      a.getCityRatingInMap(selectedImageNumber, item);
    }
    else {
      // The map is reset before the country markers are added, and the loading dialog closes only
      // after they are shown.
      TwoActivity.mapController.clear();
      TwoActivity.mapController.moveCamera(CameraUpdateFactory.zoomOut());

      a.showCountryMarkers();
      (a.slidingDrawer).close();
      a.countriesShown = true;
    }
  }

  public CityMarkerSelectListener(TwoActivity activity) {
    this.activity = activity;
  }
}
