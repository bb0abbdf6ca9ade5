/*
 * Takes a one-off reading of the device location. requestLocation checks location permissions and
 * asks for them when neither is held. Otherwise it registers this listener with the enabled
 * providers, copies the last known fix into lastLocation, latitude and longitude, and unregisters
 * at the end. The listener callbacks are empty, so only cached fixes are used.
 * showLocationSettingsDialog offers a way to open the system location settings.
 */
package app.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.cyleno.ApplicationLoader;
import com.cyleno.R;

import app.data.LanguageManager;

public final class LocationHelper implements LocationListener {
    /**
     * Stays null until a cached fix is read; later calls without a fix keep the old value.
     */
    public Double latitude;

    public Location lastLocation;

    public LocationManager locationManager;

    public boolean permissionGranted = false;

    /**
     * Only ever set to true here, once either provider is on.
     */
    public boolean providersEnabled = false;

    public Double longitude;

    public static void showLocationSettingsDialog(FragmentActivity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(LanguageManager.getInstance().resources.getString(R.string.registrationGpsTitle));
        builder.setMessage(LanguageManager.getInstance().resources.getString(R.string.registrationGpsText));
        builder.setPositiveButton(LanguageManager.getInstance().resources.getString(R.string.registrationSettings), new OpenLocationSettingsListener(activity));
        builder.setNegativeButton(LanguageManager.getInstance().resources.getString(R.string.registrationCancel), new CancelClickListener());
        builder.show();
    }



    public final void requestLocation(FragmentActivity activity) {
        try {
            Context context = ApplicationLoader.applicationContext.get();
            // Either fine or coarse permission is enough; permissions are requested only when both
            // are missing.
            if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                this.permissionGranted = false;
                // This path reads nothing, so a location needs another call after the user answers
                // request code 9103.
                ActivityCompat.requestPermissions(activity, new String[] { "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION" }, 9103);
            } else {
                this.permissionGranted = true;
                this.locationManager = (LocationManager) ApplicationLoader.applicationContext.get().getSystemService("location");
                boolean gpsEnabled = this.locationManager.isProviderEnabled("gps");
                boolean networkEnabled = this.locationManager.isProviderEnabled("network");
                if (gpsEnabled || networkEnabled) {
                    this.providersEnabled = true;
                    this.lastLocation = null;
                    if (gpsEnabled) {
                        // Asks for updates at most every 120000 ms (two minutes) or 10 m, though
                        // the cached fix is read right after.
                        this.locationManager.requestLocationUpdates("gps", 120000L, 10.0F, this);
                        LocationManager locationManager = this.locationManager;
                        if (locationManager != null) {
                            this.lastLocation = locationManager.getLastKnownLocation("gps");
                        }
                    }
                    // The network provider is used only when GPS is off or had no cached fix.
                    if (networkEnabled && this.lastLocation == null) {
                        LocationManager locationManager = this.locationManager;
                        if (locationManager != null)
                            locationManager.requestLocationUpdates("network", 120000L, 10.0F, this);
                        locationManager = this.locationManager;
                        if (locationManager != null)
                            this.lastLocation = locationManager.getLastKnownLocation("network");
                    }
                    Location location = this.lastLocation;
                    // With no cached fix from either provider, latitude and longitude keep their
                    // earlier values.
                    if (location != null) {
                        this.latitude = location.getLatitude();
                        this.longitude = this.lastLocation.getLongitude();
                    }
                }
            }
        } catch (Exception exception) {
        } finally {
            // Runs on every path, including exceptions swallowed by the empty catch, so no
            // registration outlives this call.
            stopLocationUpdates();
        }
    }


    public final Double getLongitude() {
        Location location = this.lastLocation;
        // Refreshes the stored longitude from the last fix; without one, it returns the stored
        // value, which may be null.
        if (location != null)
            this.longitude = Double.valueOf(location.getLongitude());
        return this.longitude;
    }

    public final void stopLocationUpdates() {
        LocationManager locationManager = this.locationManager;
        // Null until requestLocation reaches the granted branch, so calling this earlier removes
        // nothing.
        if (locationManager != null)
            locationManager.removeUpdates(this);
    }

    /**
     * Live updates are ignored; only fixes read in requestLocation reach the fields.
     */
    @Override
    public final void onLocationChanged(Location location) {}

    @Override
    public final void onProviderDisabled(String provider) {

    }

    @Override
    public final void onProviderEnabled(String provider) {

    }

    @Override
    public final void onStatusChanged(String provider, int status,
                       Bundle extras) { }
}
