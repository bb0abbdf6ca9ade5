/*
 * Handles the confirm click of a date-picker dialog in Settings. It hides the dialog and reads the
 * picked day. If that day differs from the stored birth date, it sends a change-date-of-birth
 * request with the new date in epoch milliseconds. ChangeDateOfBirthCallback gets the screen, the
 * milliseconds and the dialog.
 */
package app.listeners;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.Toast;

import app.network.ApiClient;
import app.data.LanguageManager;
import app.data.LoginStore;
import app.util.ToastUtils;
import com.cyleno.R;
import com.cyleno.data_model.Enum.EPage;
import com.cyleno.view.ChangeDateOfBirthCallback;
import com.cyleno.view.Settings;

import java.util.Calendar;
import java.util.Date;

public final class DateOfBirthListener implements DialogInterface.OnClickListener {

    public final Settings settings;
    /**
     * Stored birth date. Its getYear() counts from 1900: a stored 95 matches a picked 1995. Both
     * month values start at 0, so they are compared directly.
     */
    public final Date date;

    public DateOfBirthListener(final Settings settings, final Date date) {
        this.settings = settings;
        this.date = date;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int id) {
        final Settings settings = this.settings;
        Date date = this.date;
        final DatePickerDialog alertDialog = (DatePickerDialog) dialogInterface;
        alertDialog.hide();
        DatePicker datePicker = alertDialog.getDatePicker();
        Calendar instance = Calendar.getInstance();
        // Only year, month and day are set, so the current hour, minute and second stay in the
        // milliseconds that are sent.
        instance.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        // only send a request when the picked date differs from the stored one
        if (date.getYear() + 1900 != datePicker.getYear() || date.getMonth() != datePicker.getMonth() || date.getDate() != datePicker.getDayOfMonth()) {
            final long timeInMillis = instance.getTimeInMillis();
            // With no connection, only a toast is shown. The dialog is already hidden and no
            // request is made.
            if (!ToastUtils.isNetworkAvailable()) {
                ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkConnection));
            } else {
                // The spinner is turned on before the request is enqueued.
                settings.loadingSpinner.setLoading(Boolean.TRUE, EPage.SETTINGS);
                ApiClient.getInstance().service.ChangeDateOfBirth(LoginStore.getInstance().getAccessToken(), ToastUtils.getAndroidId(), timeInMillis).enqueue(new ChangeDateOfBirthCallback(settings, timeInMillis, dialogInterface));
            }
        }
    }
}
