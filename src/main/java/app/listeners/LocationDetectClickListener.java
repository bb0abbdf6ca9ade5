/*
 * Fills the settings' country and city spinners from the device location. It requests a location
 * through a new LocationHelper. It stops quietly if permission is missing, or opens the location
 * settings dialog if the providers are off. With a longitude and a working network, it shows the
 * loading spinner and asks the server for the nearest location, and NearestLocationCallback then
 * updates the spinners. Without a longitude, it shows a network error toast.
 */
package app.listeners;

import android.location.Location;
import android.view.View;
import android.widget.Spinner;
import android.widget.Toast;

import com.cyleno.R;
import com.cyleno.data_model.Enum.EPage;
import com.cyleno.view.NearestLocationCallback;
import com.cyleno.view.Settings;

import app.data.LanguageManager;
import app.network.ApiClient;
import app.util.LocationHelper;
import app.util.ToastUtils;

public final class LocationDetectClickListener implements View.OnClickListener {
    public final Settings settings;
    public final Spinner countrySpinner;
    public final Spinner citySpinner;

    public LocationDetectClickListener(Settings settings, Spinner countrySpinner, Spinner citySpinner) {
        this.settings = settings;
        this.countrySpinner = countrySpinner;
        this.citySpinner = citySpinner;
    }

    @Override
    public void onClick(View v) {
        Settings settings = this.settings;
        Spinner countrySpinner = this.countrySpinner;
        Spinner citySpinner = this.citySpinner;

        final LocationHelper locationHelper = new LocationHelper();
        // The permission and provider flags are read immediately after this call.
        locationHelper.requestLocation(settings);

        // Without permission the click simply ends, and no message is shown here.
        if (!locationHelper.permissionGranted) {
            return;
        }
        if (!locationHelper.providersEnabled) {
            LocationHelper.showLocationSettingsDialog(settings);
            return;
        }

        // A longitude gates the request. When lastLocation is set, its latitude overwrites the
        // helper's stored one, and the longitude comes from getLongitude() in either case.
        if (locationHelper.getLongitude() != null) {
            Location lastLocation = locationHelper.lastLocation;
            if (lastLocation != null) {
                locationHelper.latitude = lastLocation.getLatitude();
            }
            Double latitude = locationHelper.latitude;
            Double longitude = locationHelper.getLongitude();
            if (!ToastUtils.isNetworkAvailable()) {
                ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkConnection));
                return;
            }
            // The pending city name is cleared before the request, as CityChangeClickListener also
            // does.
            settings.pendingCityName = null;
            settings.loadingSpinner.setLoading((Boolean) true, EPage.SETTINGS);
            ApiClient.getInstance().service.GetNearestLocationByLatLong(latitude, longitude).enqueue(new NearestLocationCallback(settings, countrySpinner, citySpinner));
        } else {
            ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkError));
        }
    }
}
