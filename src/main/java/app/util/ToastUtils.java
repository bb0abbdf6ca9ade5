/*
 * Static helpers that use the application context from ApplicationLoader to show toasts, check
 * connectivity and read the device's Android ID.
 */
package app.util;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.widget.Toast;

import com.cyleno.ApplicationLoader;

public final class ToastUtils {

    public static void showToastResource(int resId) {
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast toast = Toast.makeText(ApplicationLoader.applicationContext.get(), resId, 0);
        if (toast != null)
            toast.show();
    }

    public static void showToastMessage(int duration, String message) {
        Toast toast = Toast.makeText(ApplicationLoader.applicationContext.get(), message, duration);
        if (toast != null)
            toast.show();
    }

    public static boolean isNetworkAvailable() {
        // Reports true only when an active network exists and is both available and connected; no
        // active network gives false.
        NetworkInfo networkInfo = ((ConnectivityManager)ApplicationLoader.applicationContext.get().getSystemService("connectivity")).getActiveNetworkInfo();
        boolean available = true;
        if (networkInfo == null || !networkInfo.isAvailable() || !networkInfo.isConnected())
            available = false;
        return available;
    }

    public static String getAndroidId() {
        // Reads Settings.Secure.ANDROID_ID through the application's content resolver.
        return Settings.Secure.getString(ApplicationLoader.applicationContext.get().getContentResolver(), "android_id");
    }
}
