/*
 * Dialog button listener that, on any click, opens the system location source settings screen from
 * the stored activity; the dialog itself is not touched here.
 */
package app.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

public final class OpenLocationSettingsListener implements  DialogInterface.OnClickListener {

    public final Activity activity;

    public OpenLocationSettingsListener(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
        this.activity.startActivity(intent);
    }
}
