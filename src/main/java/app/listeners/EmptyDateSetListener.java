/*
 * Date-set listener that ignores the chosen year, month and day, so setting a date does nothing
 * here.
 */
package app.listeners;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

public final class EmptyDateSetListener implements DatePickerDialog.OnDateSetListener {

    @Override
    public final void onDateSet(final DatePicker datePicker, final int year, final int month, final int dayOfMonth) {
    }
}
