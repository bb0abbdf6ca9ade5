/*
 * Click listener that, outside mode 0, reads the device location for the registration screen and
 * asks the server for the nearest location. The lookup must pass a chain of checks: permission,
 * enabled providers, a known longitude and network. Only when all of them pass does it start the
 * registration spinner and enqueue the request, whose reply RegistrationNearestLocationCallback
 * handles.
 */
package app.cyleno.whorate;

import android.app.Dialog;
import android.location.Location;
import android.view.View;
import android.widget.Toast;

import app.network.ApiClient;
import app.data.LanguageManager;
import app.util.LocationHelper;
import app.util.ToastUtils;

import com.cyleno.R;
import com.cyleno.data_model.Enum.EPage;
import com.cyleno.view.RegistrationNearestLocationCallback;
import com.cyleno.view.Registration;

public final class DismissOrLocateListener implements View.OnClickListener
{
    public final Object target;
    public final int mode;

    public DismissOrLocateListener(int mode, Object target)
    {
        this.mode = mode;
        this.target = target;
    }

    // Mode 0 dismisses the dialog, any other mode looks up the nearest location for registration
    @Override
    public final void onClick(View v)
    {
        switch (mode)
        {
            case 0:
                ((Dialog) target).dismiss();
                break;
            default:
            {
                // In any mode other than 0 the target must be the Registration screen, or this
                // cast throws.
                Registration registration = (Registration) target;
                LocationHelper helper = new LocationHelper();
                helper.requestLocation(registration);
                // Without permission nothing further happens in this method.
                if (helper.permissionGranted)
                {
                    if (helper.providersEnabled)
                    {
                        if (helper.getLongitude() != null)
                        {
                            // Latitude comes from the last fix when there is one; otherwise it
                            // stays whatever requestLocation left in helper.latitude. Longitude is
                            // always read through getLongitude.
                            Location location = helper.lastLocation;
                            if (location != null)
                            {
                                helper.latitude = location.getLatitude();
                            }
                            Double latitude = helper.latitude;
                            Double longitude = helper.getLongitude();
                            if (!ToastUtils.isNetworkAvailable())
                            {
                                ToastUtils.showToastMessage(Toast.LENGTH_SHORT,
                                LanguageManager.getInstance().resources.getString(R.string.networkConnection));
                            }
                            else
                            {
                                // pendingCityName is cleared and the spinner started before
                                // enqueuing. The callback receives the registration itself so it
                                // can report back to it.
                                registration.pendingCityName = null;
                                registration.spinner.setLoading(true, EPage.REGISTRATION);
                                ApiClient.getInstance().service.GetNearestLocationByLatLong(latitude, longitude)
                                .enqueue(new RegistrationNearestLocationCallback(registration));
                            }
                        }
                        else
                        {
                            // A null longitude is reported with the network error text, not a
                            // location-specific one.
                            ToastUtils.showToastMessage(Toast.LENGTH_SHORT,
                            LanguageManager.getInstance().resources.getString(R.string.networkError));
                        }
                    }
                    else
                    {
                        // Permission granted but providers off sends the user to location settings
                        // instead of doing a lookup.
                        LocationHelper.showLocationSettingsDialog(registration);
                    }
                }
                break;
            }
        }
    }
}
