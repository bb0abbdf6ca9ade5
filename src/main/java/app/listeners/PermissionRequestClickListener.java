/*
 * On click, asks the system to grant the given permissions on behalf of the barcode capture
 * activity.
 */
package app.listeners;

import android.view.View;

import com.cyleno.view.BarcodeCaptureActivity;

import androidx.core.app.ActivityCompat;

public final class PermissionRequestClickListener implements View.OnClickListener {
    public final String[] permissions;
    public final BarcodeCaptureActivity activity;

    public PermissionRequestClickListener(BarcodeCaptureActivity activity, String[] permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    @Override
    public void onClick(View v) {
        // The result arrives in the activity's onRequestPermissionsResult with request code 2.
        ActivityCompat.requestPermissions(activity, permissions, 2);
    }
}
