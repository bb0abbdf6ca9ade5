package app.listeners;

import android.os.RemoteException;
import android.widget.Toast;

import app.data.ImageRepository;
import app.data.LanguageManager;
import app.data.LoginStore;
import app.network.ApiClient;
import app.util.ToastUtils;
import com.google.android.gms.maps.model.LatLng;
import com.cyleno.R;
import com.cyleno.data_model.Enum.EPage;
import com.cyleno.data_model.MyItem;
import com.cyleno.view.CityRatingCallback;
import com.cyleno.view.TwoActivity;
import ads.injection.uz1;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * On the first call, resets the map, shows the country markers and closes the loading dialog.
 * Afterwards, finds the city item at the given position and loads its rating.
 */
public final class CityMarkerSelectListener implements t5.a_2.b_2 {
  private final TwoActivity activity;

  @Override
  public void c(final v5.b_2 map) {
    final TwoActivity a = activity;
    // The first call finds markersLoaded false and sets it, so later calls take this selection
    // branch.
    if (a.markersLoaded) {
      try { map.a.n(); } catch (RemoteException re) { throw new uz1(re); }

      MyItem item = null;
      // Positions are compared as text rounded to four decimals. 52.37021 and 52.37024 both give
      // "52.3702" and match. Values on either side of a rounding edge, like 52.37005 and 52.37004,
      // do not.
      final NumberFormat decimalFormat = new DecimalFormat("#0.0000");
      // Find the city item whose position matches to four decimals.
      for (int i = 0; i < a.cityItems.items.length; ++i) {
        String itemLatitude = decimalFormat.format(a.cityItems.items[i].getPosition().latitude);
        LatLng position;
        // The map position is read again on every loop pass.
        try { position = map.a.h(); } catch (RemoteException re) { throw new uz1(re); }
        if (itemLatitude.equals(decimalFormat.format(position.latitude))) {
          String itemLongitude = decimalFormat.format(a.cityItems.items[i].getPosition().longitude);
          try { position = map.a.h(); } catch (RemoteException re) { throw new uz1(re); }
          if (itemLongitude.equals(decimalFormat.format(position.longitude))) {
            item = a.cityItems.items[i];
            break;
          }
        }
      }
      // With no matching item, nothing loads and no message is shown.
      if (item == null) {
        return;
      }

      final int selectedImageNumber = ImageRepository.getInstance().getSelectedImageNumber();
      if (!ToastUtils.isNetworkAvailable()) {
        ToastUtils.showToastMessage(Toast.LENGTH_SHORT,
                LanguageManager.getInstance().resources.getString(R.string.networkConnection));
        // The retry arguments must match the (int, MyItem) types, because the retry is invoked by
        // reflection.
        a.setRetryAction("getCityRatingInMap", new Class[] { int.class, MyItem.class }, selectedImageNumber, item);
        return;
      }

      a.loadingSpinner.show(true, EPage.MY_PHOTO);
      int countryId = item.countryId;
      ApiClient.getInstance().service.GetImageCityRating(LoginStore.getInstance().getAccessToken(), ToastUtils.getAndroidId(), selectedImageNumber, countryId)
              .y(new CityRatingCallback(a, item, selectedImageNumber));
    }
    else {
      // The map is reset before the country markers are added, and the loading dialog closes only
      // after they are shown.
      TwoActivity.mapController.b();
      TwoActivity.mapController.a(b7.a_2.z());

      a.showCountryMarkers();
      (a.loadingDialog).close();
      a.markersLoaded = true;
    }
  }

  public CityMarkerSelectListener(TwoActivity activity) {
    this.activity = activity;
  }
}
