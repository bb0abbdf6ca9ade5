/*
 * When its dialog is cancelled, clears the verification image and status text references held by
 * the Settings screen, leaving its other state as it was.
 */
package app.listeners;

import android.content.DialogInterface;

import com.cyleno.view.Settings;

public final class SettingsCancelListener implements DialogInterface.OnCancelListener {

    public final Settings settings;

    public SettingsCancelListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        Settings st = settings;
        st.verificationImage = null;
        st.verificationStatusText = null;
    }
}
