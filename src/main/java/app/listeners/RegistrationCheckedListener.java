/*
 * Reacts to the checkbox on the registration screen. Unchecking empties both password fields, and
 * in either case the password views and then the submit button are refreshed, so both updates see
 * the cleared fields.
 */
package app.listeners;

import android.widget.CompoundButton;

import com.cyleno.view.Registration;

public final class RegistrationCheckedListener implements CompoundButton.OnCheckedChangeListener {
  private final Registration registration;

  @Override
  public void onCheckedChanged(CompoundButton button, boolean isChecked) {
    Registration r = registration;
    if (isChecked == false) {
      r.passwordInput.setText(null);
      r.repasswordInput.setText(null);
    }
    r.updatePasswordVisibility();
    r.updateSubmitButton();
  }

  public RegistrationCheckedListener(Registration registration) {
    this.registration = registration;
  }
}
